package com.midevio.net;

/**
 * Outcome of a network request: the response body, or the error that ended it.
 */
public interface RequestCallback {
    /**
     * The body arrives as text; ConfigResponseHandler parses it as JSON.
     */
    void onResponse(String response);

    void onError(Exception ex);
}
