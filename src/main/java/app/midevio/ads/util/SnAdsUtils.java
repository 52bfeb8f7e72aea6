package app.midevio.ads.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import okhttp3.OkHttpClient;

public class SnAdsUtils {

    /**
     * The host app's application context, set by StatInitializer.init.
     */
    public static Context appContext;

    /**
     * Null when no running process has this process's pid.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager.RunningAppProcessInfo process = getCurrentProcess(context);
        return process == null ? null : process.processName;
    }

    /**
     * False when no process matches. Only IMPORTANCE_FOREGROUND counts, so visible or service
     * importance reads as background.
     */
    public static boolean isForegroundProcess(Context context) {
        ActivityManager.RunningAppProcessInfo process = getCurrentProcess(context);
        return process != null
                && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Each call builds a new client with default settings; StatInitializer calls it only when no
     * client was set.
     */
    public static OkHttpClient createHttpClient() {
        return new OkHttpClient();
    }

    /**
     * The running app process whose pid is this process's; null when none matches.
     */
    private static ActivityManager.RunningAppProcessInfo getCurrentProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process;
                }
            }
        }
        return null;
    }
}
