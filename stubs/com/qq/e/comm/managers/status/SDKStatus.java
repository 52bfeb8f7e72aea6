package com.qq.e.comm.managers.status;

/**
 * Stand-in for the YLH (GDT) ad SDK's status class; left out of the packaged jar.
 */
public class SDKStatus {
    public static String getSDKVersion() {
        // Fixed value, unlike the real SDK's actual version.
        return "stub-ylh-1.0";
    }
}
