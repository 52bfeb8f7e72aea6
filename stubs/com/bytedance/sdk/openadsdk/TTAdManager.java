package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK's manager; it has no getPluginVersion, which the library looks up by
 * reflection. Left out of the packaged jar.
 */
public class TTAdManager {
    public String getSDKVersion() {
        // Fixed value, unlike the real SDK's actual version.
        return "stub-csj-1.0";
    }
}
