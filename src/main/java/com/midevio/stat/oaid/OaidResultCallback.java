/*
 * Copies a finished IdResult into a shared OaidResult and records the time the lookup took since
 * the given start.
 */
package com.midevio.stat.oaid;

import com.midevio.stat.oaid.callback.IdCallback;

/**
 * 标识id的获取结果回调
 */
public class OaidResultCallback implements IdCallback {

    public final OaidResult result;
    public final long startTime;

    public OaidResultCallback(OaidResult result, long startTime) {
        this.result = result;
        this.startTime = startTime;

    }

    @Override
    public void onResult(IdResult idResult) {
        // A null or unsupported result leaves the identifiers and flag unchanged, but takeMs is
        // still set; a start of 1000 and a call at 1250 give 250.
        if (idResult != null && idResult.isSupported()) {
            result.oaid = idResult.getOAID();
            result.vaid = idResult.getVAID();
            result.aaid = idResult.getAAID();
            result.isSupported = idResult.isSupported();
        }
        result.takeMs = System.currentTimeMillis() - startTime;
    }
}
