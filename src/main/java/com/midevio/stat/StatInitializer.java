package com.midevio.stat;

import android.content.Context;

import app.midevio.ads.util.SnAdsUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Start of the stat module: the host app calls init once, after setting ChannelConfig.channel.
 */
public class StatInitializer {

    /**
     * Seconds between two device-activity reports.
     */
    public static final long REPORT_INTERVAL_SECONDS = 60;

    public static boolean initialized;
    /**
     * Client that sends the reports; one the host app sets before init is kept.
     */
    public static OkHttpClient httpClient;

    public static synchronized void init(Context context) {
        // The lock and this flag make repeated or concurrent calls return without starting a
        // second reporter.
        if (initialized) {
            return;
        }
        // Statics keep only the application context, so no Activity is held.
        Context appContext = context.getApplicationContext();
        SnAdsUtils.appContext = appContext;
        if (httpClient == null) {
            httpClient = SnAdsUtils.createHttpClient();
        }
        initialized = true;
        // The first report runs at once. If a run throws, the executor suppresses all later runs.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(
                new DeviceActiveReporter(appContext), 0, REPORT_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }
}
