/*
 * Static helpers for the mediation layer: dp-to-pixel conversion, ad SDK version strings gathered
 * into JSON, a day stamp, strings kept in one private SharedPreferences file, MD5 hashing and
 * manifest meta-data lookup. Version lookups catch Throwable, so an absent SDK class gives an
 * empty string rather than a crash. The preference helpers read SnAdsUtils.appContext, which must
 * be set before they are called.
 */
package com.midevio.x2.mediation.util;

import app.midevio.ads.util.SnAdsUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MediationUtils {

    private static final String PREF_NAME = "sn_mediation";

    public static int dpToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds positive values to the nearest pixel, so 10dp at density 2.75 gives
        // 27.5 + 0.5 and truncates to 28.
        return (int) (dip * density + 0.5f);
    }

    public static String getGdtSdkVersion() {
        String version = "";
        try {
            version = com.qq.e.comm.managers.status.SDKStatus.getSDKVersion();
        } catch (Throwable ignore) {
        }
        return version;
    }

    /**
     * 获取各个sdk版本
     */
    public static JSONObject getAllSdkVersions() throws JSONException {
        // A key gets an empty string when its lookup throws.
        JSONObject versions = new JSONObject();

        String csjSdk = "";
        try {
            csjSdk = TTAdSdk.getAdManager().getSDKVersion();
        } catch (Throwable ignore) {
        }
        versions.put("CSJ", csjSdk);


        // The lookup goes through reflection, so a missing class or method is caught here and
        // leaves the value empty.
        String csjPlugin = "";
        try {
            Class<?> clazz = Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            Method method = clazz.getMethod("getAdManager");
            Object adManager = method.invoke(null);

            clazz = Class.forName("com.bytedance.sdk.openadsdk.TTAdManager");
            method = clazz.getMethod("getPluginVersion");
            csjPlugin = (String) method.invoke(adManager);
        } catch (Exception ignore) {
        }
        versions.put("CSJ_PLUGIN", csjPlugin);



        String gdt = getGdtSdkVersion();
        versions.put("YLH", gdt);

        String ks = "";
        try {
            ks = com.kwad.sdk.api.KsAdSDK.getSDKVersion();
        } catch (Throwable ignore) {
        }
        versions.put("KUAISHOU", ks);

        String tpo = "";
        try {
            tpo = com.anythink.core.api.ATSDK.getSDKVersionName();
        } catch (Throwable ignore) {
        }
        versions.put("TOPON", tpo);

        return versions;
    }

    public static String getCurrentDate() {
        Date date = new Date();
        // Formats with the default locale and time zone, so the day changes at local midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static void putPrefString(String name, String value) {
        SharedPreferences pref = SnAdsUtils.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but getPrefString already sees the value from
        // memory.
        pref.edit().putString(name, value).apply();
    }

    public static String getPrefString(String name, String def) {
        SharedPreferences pref = SnAdsUtils.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getString(name, def);
    }

    /**
     * Returns the raw 16-byte digest, or null if MD5 is unavailable.
     */
    public static byte[] md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which decides the digest for non-ASCII
            // text.
            md.update(text.getBytes());
            return md.digest();
        } catch (NoSuchAlgorithmException ignore) {
        }
        return null;
    }

    public static String getMetaData(Context context, String name) {
        // Returns null for a null context, an empty name, a missing key or an unknown package.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null) {
                    Bundle metaData = info.metaData;
                    if (metaData != null) {
                        // A non-string value, such as an integer entry, makes this cast throw
                        // ClassCastException to the caller.
                        return (String) metaData.get(name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
