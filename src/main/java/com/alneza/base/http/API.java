/*
 * Declares no methods or constants for implementers.
 */
package com.alneza.base.http;

public interface API {
}
