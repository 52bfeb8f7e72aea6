package com.anythink.core.api;

/**
 * Stand-in for the TopOn ad SDK's entry class; left out of the packaged jar.
 */
public class ATSDK {
    public static String getSDKVersionName() {
        // Fixed value, unlike the real SDK's actual version.
        return "stub-topon-1.0";
    }
}
