package app.sdk.ads.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.midevio.ads.util.SnAdsUtils;
import com.sn.android.entity.InitConfig;

public class AdsUtils {

    /**
     * Config stored by ConfigResponseHandler; null until a config arrives.
     */
    public static InitConfig initConfig;

    /**
     * True when the host app is debuggable; false while the app context is not set.
     */
    public static boolean isDebugBuild() {
        Context context = SnAdsUtils.appContext;
        // Masks out FLAG_DEBUGGABLE alone, so other set bits in flags never make this true.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
