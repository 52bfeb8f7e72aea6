package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's entry class; left out of the packaged jar.
 */
public class KsAdSDK {
    public static String getSDKVersion() {
        // Fixed value, unlike the real SDK's actual version.
        return "stub-kuaishou-1.0";
    }
}
