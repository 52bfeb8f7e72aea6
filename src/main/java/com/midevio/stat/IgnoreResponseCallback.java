package com.midevio.stat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Ends a report's call: a failed report is dropped, since the reporter's next run reports again.
 */
public class IgnoreResponseCallback implements Callback {

    public final DeviceActiveReporter reporter;

    public IgnoreResponseCallback(DeviceActiveReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The body is closed unread; OkHttp needs every response closed to free its connection.
        response.close();
    }
}
