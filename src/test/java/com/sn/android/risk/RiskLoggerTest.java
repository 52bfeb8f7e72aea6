package com.sn.android.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app.midevio.ads.util.SnAdsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RiskLoggerTest {

    @Test
    public void formatMessageTagsWithTheClassLoader() {
        String prefix = "[" + RiskLogger.classLoaderTag + "]";
        // A tag adds "#" and the tag before the colon.
        assertEquals(prefix + "#Risk: hello", RiskLogger.formatMessage("Risk", "hello"));
        // A null tag leaves only the prefix before the colon.
        assertEquals(prefix + ": hello", RiskLogger.formatMessage(null, "hello"));
    }

    @Test
    public void logDebugLogsOnlyWhenTheHostAppIsDebuggable() {
        Application app = RuntimeEnvironment.getApplication();
        SnAdsUtils.appContext = app;
        // isDebugBuild reads this live ApplicationInfo through appContext.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        RiskLogger.logDebug("quiet");
        // Messages go under the tag SNADS.LogExt.
        assertTrue(ShadowLog.getLogsForTag("SNADS.LogExt").isEmpty());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        RiskLogger.logDebug("loud");
        assertEquals(RiskLogger.formatMessage(null, "loud"), ShadowLog.getLogsForTag("SNADS.LogExt").get(0).msg);
    }
}
