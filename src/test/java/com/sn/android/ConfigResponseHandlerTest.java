package com.sn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.sdk.ads.core.util.AdsUtils;

import com.sn.android.entity.InitConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigResponseHandlerTest {

    private final List<Object> outcomes = new ArrayList<>();
    /**
     * Records each callback: success as a string, an error as the exception itself.
     */
    private final ConfigResponseHandler handler = new ConfigResponseHandler(new ConfigCallback() {
        @Override
        public void success() {
            outcomes.add("success");
        }

        @Override
        public void onError(Exception ex) {
            outcomes.add(ex);
        }
    });

    @Test
    public void dataFillsTheConfigAndItsAbsenceKeepsIt() {
        // Code 0 with data: the fields fill AdsUtils.initConfig, then success is called.
        handler.onResponse("{\"code\":0,\"data\":{\"checkRisk\":1,\"w66\":7}}");
        InitConfig config = AdsUtils.initConfig;
        assertEquals(1, config.checkRisk);
        assertEquals(7, config.w66);
        assertEquals("success", outcomes.get(0));

        // Without data the stored config stays the same object, and onError gets a "no data"
        // exception.
        handler.onResponse("{\"code\":1}");
        assertSame(config, AdsUtils.initConfig);
        assertEquals("no data", ((Exception) outcomes.get(1)).getMessage());
        // Each response gives exactly one callback.
        assertEquals(2, outcomes.size());
    }

    @Test
    public void networkErrorIsPassedOn() {
        IOException error = new IOException("offline");
        handler.onError(error);
        // The callback gets the same exception object, not a wrapper.
        assertSame(error, outcomes.get(0));
    }
}
