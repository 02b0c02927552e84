package com.example.cool_core.config;

/**
 * Per-page request settings: whether the page's request has succeeded.
 */
public class PublicConfig {
    private boolean httpSuccess;

    public void setHttpSuccess(boolean httpSuccess) {
        this.httpSuccess = httpSuccess;
    }

    public boolean isHttpSuccess() {
        return httpSuccess;
    }
}
