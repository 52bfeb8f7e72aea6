package com.sn.android;

/**
 * Receives the outcome of a config request: success() after the config is stored, or onError on
 * any failure.
 */
public interface ConfigCallback {
    void success();

    void onError(Exception ex);
}
