/*
 * Method-free marker for the parsed payloads that BTResponse wraps.
 */
package com.dravitro.bluetooth.bean;

public interface IResponse {

}
