package com.sn.android.risk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.midevio.ads.ISNADS;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON snapshot of device risk signals: dex versions, root, emulator, VPN, ADB, API
 * level, and which listed packages are installed.
 */
public class RiskCollector {
    /**
     * Package names checked against the installed apps. Every entry ends up in exactly one of
     * "have_packages" or "no_packages".
     */
    public static final List<String> riskPackages = new ArrayList<>();
    static {
        riskPackages.add("com.tencent.mm");
        riskPackages.add("com.eg.android.AlipayGphone");
        riskPackages.add("com.xunmeng.pinduoduo");
        riskPackages.add("com.taobao.taobao");
        riskPackages.add("com.baidu.searchbox");
        riskPackages.add("com.tencent.mobileqq");
        riskPackages.add("com.tencent.mtt");
        riskPackages.add("com.ss.android.ugc.aweme");
        riskPackages.add("com.snda.wifilocating");
        riskPackages.add("com.autonavi.minimap");
        riskPackages.add("com.smile.gifmaker");
        riskPackages.add("com.tencent.qqlive");
        riskPackages.add("com.sankuai.meituan");
        riskPackages.add("com.jingdong.app.mall");
        riskPackages.add("com.qiyi.video");

        riskPackages.add("com.bytedance.ad.deliver");
        riskPackages.add("com.bytedance.ad.videotool");
        riskPackages.add("com.ss.android.lark");
        riskPackages.add("com.taou.maimai");
        riskPackages.add("com.kwad.demo");
        riskPackages.add("com.union_test.toutiao");
        riskPackages.add("com.qq.e.union.demo");
    }

    /**
     * 原始dex版本号
     */
    private static final int OriginalDexVer = 3360;

    public static JSONObject buildRiskInfo(Context context, ISNADS tobeLoadedDexApi) throws JSONException {
        JSONObject riskObject = new JSONObject();

        // 1 获取当前安装的包的dex版本号
        final int currentDexVer = tobeLoadedDexApi.getVersion();
        riskObject.put("original_dex_version", OriginalDexVer);
        riskObject.put("current_dex_version", currentDexVer);

        // 2 安装的apk的包版本
        try {
            // If the own package cannot be found, "package_version" is left out instead of failing
            // the whole object.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            riskObject.put("package_version", packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // 3 root
        boolean isRooted = isRootedByWhich();
        // The file check runs only when "which su" finds nothing.
        if (!isRooted) {
            isRooted = isRootedBySuFile();
        }
        riskObject.put("root", isRooted);

        // 4 模拟器
        boolean isSimulator = isRunningSimulator(context);
        riskObject.put("simulate", isSimulator);

        // 5 vpn
        boolean isVpnEnabled = false;
        try {
            String lastTunName = "";
            // lastTunName keeps the name of the most recent interface that was up. A down
            // interface is therefore judged by the previous up interface's name. Matching is by
            // substring, so any name containing "tun" counts.
            List<NetworkInterface> netInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface netInterface : netInterfaces) {
                if (netInterface.isUp()) {
                    lastTunName = netInterface.getName();
                }

                if (lastTunName.contains("tun") || lastTunName.contains("ppp") || lastTunName.contains("pptp")) {
                    isVpnEnabled = true;
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        riskObject.put("vpn", isVpnEnabled);

        // 6 adb enabled
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            boolean isDebugEnabled = "1".equals(Settings.Global.getString(context.getContentResolver(),
                    Settings.Global.ADB_ENABLED));
            riskObject.put("adb", isDebugEnabled);
        } else {
            boolean isDebugEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Global.ADB_ENABLED, 0) > 0;
            riskObject.put("adb", isDebugEnabled);
        }

        riskObject.put("api_level", Build.VERSION.SDK_INT);

        // 7 包名
        JSONObject pkgObject = new JSONObject();

        List<String> hasRiskPackages = new ArrayList<>();
        List<String> noRiskPackages = new ArrayList<>();
        // Requires visibility of installed packages. Packages that are not visible count as absent
        // and go to "no_packages".
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(
                PackageManager.GET_CONFIGURATIONS);
        for (PackageInfo p : packageInfos) {
            if (riskPackages.contains(p.packageName)) {
                hasRiskPackages.add(p.packageName);
            }
        }
        noRiskPackages.addAll(riskPackages);
        // removeAll removes every occurrence, so the two lists never share a name.
        noRiskPackages.removeAll(hasRiskPackages);

        pkgObject.put("have_packages", new JSONArray(hasRiskPackages));
        pkgObject.put("no_packages", new JSONArray(noRiskPackages));

        riskObject.put("package_list", pkgObject);

        return riskObject;
    }

    /**
     * True when "which su" prints at least one line. Any failure to run the command counts as not
     * rooted. The process is always destroyed.
     */
    public static boolean isRootedByWhich() {
        Process process = null;
        String res = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            res = in.readLine();
            return res != null;
        } catch (Throwable e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * True when any of the fixed su paths exists. Stops at the first hit.
     */
    private static boolean isRootedBySuFile() {
        boolean result = false;
        String[] paths = { "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su" };
        for (String path : paths) {
            if (new File(path).exists()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Checks run in order, and the first match returns true. The last check treats a device with
     * no activity for a dial intent as an emulator.
     */
    private static boolean isRunningSimulator(final Context context) {
        boolean result = false;

        // Resolved before the other checks, so the package manager is always queried.
        final boolean hasDialIntent = getDialIntent()
                .resolveActivity(context.getPackageManager()) != null;

        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")) {
            result = true;
        } else if (Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")) {
            result = true;
        } else if (Build.SERIAL.equalsIgnoreCase("android")) {
            result = true;
        } else if (Build.MANUFACTURER.contains("Genymotion")) {
            result = true;
        } else if (Build.BRAND.startsWith("generic")
                && Build.DEVICE.startsWith("generic")) {
            result = true;
        } else if ("google_sdk".equals(Build.PRODUCT)) {
            result = true;
        } else if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkOperatorName().toLowerCase().equals("android")) {
            result = true;
        } else if (!hasDialIntent) {
            result = true;
        }

        return result;
    }

    /**
     * The number is only there to build a valid tel: URI for resolving a dialer.
     */
    private static Intent getDialIntent() {
        final Intent dial_intent = new Intent();
        dial_intent.setData(Uri.parse("tel:123456"));
        dial_intent.setAction(Intent.ACTION_DIAL);

        return dial_intent;
    }

}
