package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK's entry class, with only the member this library calls; the host app
 * brings the real SDK, and this is left out of the packaged jar.
 */
public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
