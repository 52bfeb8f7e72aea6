package com.midevio.x2.mediation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import app.midevio.ads.util.SnAdsUtils;

import java.math.BigInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MediationUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpToPxRoundsToNearest() {
        // xxhdpi has density 3, so 0.5 dp is 1.5 px and rounds to 2; truncating would give 1.
        assertEquals(2, MediationUtils.dpToPx(app, 0.5f));
    }

    @Test
    public void getAllSdkVersionsReadsEachSdk() throws Exception {
        JSONObject versions = MediationUtils.getAllSdkVersions();
        assertEquals("stub-csj-1.0", versions.getString("CSJ"));
        // CSJ_PLUGIN is present but empty, not missing.
        assertEquals("", versions.getString("CSJ_PLUGIN"));
        assertEquals("stub-ylh-1.0", versions.getString("YLH"));
        assertEquals("stub-kuaishou-1.0", versions.getString("KUAISHOU"));
        assertEquals("stub-topon-1.0", versions.getString("TOPON"));
    }

    @Test
    public void md5DigestsTheText() {
        // Signum 1 reads the digest as unsigned. toString(16) drops leading zeros, which is
        // harmless here because the digest starts with 90.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new BigInteger(1, MediationUtils.md5("abc")).toString(16));
    }

    @Test
    public void getMetaDataReadsAStringAndNullForAnEmptyName() {
        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "store");
        // Puts metaData into the package info that PackageManager returns, as a manifest would.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("store", MediationUtils.getMetaData(app, "CHANNEL"));
        // An empty name gives null even though metaData exists.
        assertNull(MediationUtils.getMetaData(app, ""));
    }

    @Test
    public void prefStringIsStoredAndDefaultsWhenMissing() {
        // Prefs are reached through SnAdsUtils.appContext, so it must be set first.
        SnAdsUtils.appContext = app;
        MediationUtils.putPrefString("date", "2026-12-12");
        assertEquals("2026-12-12", MediationUtils.getPrefString("date", null));
        assertEquals("none", MediationUtils.getPrefString("missing", "none"));
    }
}
