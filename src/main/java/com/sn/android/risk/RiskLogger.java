package com.sn.android.risk;

import app.sdk.ads.core.util.AdsUtils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 输出日志时携带当前classloader的标识作为前缀，便于区分不同classloader输出的日志
 */
public class RiskLogger {
    /**
     * Class name plus hex identity hash of the loader that loaded this class, so logs from the
     * same code under different loaders stay distinguishable.
     */
    public static final String classLoaderTag = RiskLogger.class.getClassLoader().getClass().getName() +
            "@" + Integer.toHexString(RiskLogger.class.getClassLoader().hashCode());

    /**
     * Logs only in debug builds and carries no class tag.
     */
    public static void logDebug(String message) {
        if (AdsUtils.isDebugBuild()) {
            Log.d("SNADS.LogExt", formatMessage(null, message));
        }
    }

    public static void logError(String classTag, String message) {
        if (AdsUtils.isDebugBuild()) {
            Log.e("SNADS.LogExt", formatMessage(classTag, message));
        }
    }

    public static String formatMessage(String classTag, String message) {
        StringBuilder builder = new StringBuilder();

        builder.append("[").append(classLoaderTag).append("]");
        if (!TextUtils.isEmpty(classTag)) {
            builder.append("#").append(classTag);
        }

        builder.append(": " + message);

        return builder.toString();
    }
}
