package com.midevio.stat.hardware;

import android.content.Context;
import android.provider.Settings;

public class ChannelConfig {

    /**
     * The host app's channel name, set before StatInitializer.init.
     */
    public static String channel = "";

    public static String getDeviceId(Context context) {
        // Settings.Secure.getString gives null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
