package com.sn.android.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.midevio.ads.ISNADS;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RiskCollectorTest {

    @Test
    public void buildRiskInfoReportsVersionsSignalsAndPackages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting Global ADB_ENABLED to 1 makes adb true below.
        Settings.Global.putString(app.getContentResolver(), Settings.Global.ADB_ENABLED, "1");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // A lambda is enough, since ISNADS has one method.
        ISNADS dexApi = () -> 3400;

        JSONObject risk = RiskCollector.buildRiskInfo(app, dexApi);

        // original_dex_version does not come from dexApi; only current_dex_version does.
        assertEquals(3360, risk.getInt("original_dex_version"));
        assertEquals(3400, risk.getInt("current_dex_version"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode,
                risk.getInt("package_version"));
        // These depend on the machine, so only their presence is checked.
        assertTrue(risk.has("root"));
        assertTrue(risk.has("simulate"));
        assertTrue(risk.has("vpn"));
        assertTrue(risk.getBoolean("adb"));
        assertEquals(Build.VERSION.SDK_INT, risk.getInt("api_level"));
        JSONArray have = risk.getJSONObject("package_list").getJSONArray("have_packages");
        JSONArray no = risk.getJSONObject("package_list").getJSONArray("no_packages");
        // The installed package alone is listed as present, and every other entry of riskPackages
        // goes to no_packages.
        assertEquals("[\"com.tencent.mm\"]", have.toString());
        assertEquals(RiskCollector.riskPackages.size() - 1, no.length());
        assertFalse(no.toString().contains("\"com.tencent.mm\""));
    }
}
