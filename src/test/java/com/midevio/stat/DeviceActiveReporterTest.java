package com.midevio.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceActiveReporterTest {

    /**
     * An unbounded queue, filled on whatever thread sends the request and drained by poll on the
     * test thread.
     */
    private final BlockingQueue<JSONObject> reports = new LinkedBlockingQueue<>();

    /** Records each report and answers it here, so nothing leaves the machine. */
    private Response answer(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        // An AssertionError here is thrown on the sending thread, so the test sees it only as a
        // missing report.
        assertEquals("https://device-center.example/device_active", request.url().toString());
        Buffer body = new Buffer();
        // Every request is assumed to have a body.
        request.body().writeTo(body);
        try {
            reports.add(new JSONObject(body.readUtf8()));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        // chain.proceed is never called, so the chain ends here with a 200.
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, "")).build();
    }

    @Test
    public void initPostsOpenThenActiveInBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before init, so init keeps this client instead of creating one.
        StatInitializer.httpClient = new OkHttpClient.Builder().addInterceptor(this::answer).build();
        StatInitializer.init(app);

        // The executor's zero-delay run sends this report. Ten seconds bounds a stuck test.
        JSONObject open = reports.poll(10, TimeUnit.SECONDS);
        assertNotNull(open);
        assertEquals("open", open.getString("event"));
        assertEquals(0, open.getInt("counter"));
        // A hyphenated UUID string has 36 characters: 32 hex digits and four hyphens.
        assertEquals(36, open.getString("sessionId").length());
        assertTrue(open.getBoolean("foreground"));
        assertEquals(0, open.getInt("startType"));
        assertEquals(Build.MODEL, open.getString("model"));
        assertEquals(Build.VERSION.SDK_INT, open.getInt("sdk"));
        assertFalse(open.getString("memory").isEmpty());
        assertTrue(open.has("data_storage"));
        // Four ids, one for each getter of IdProviderImpl.
        assertEquals(4, open.getJSONObject("ids").length());

        // Run by hand on the test thread, apart from the executor's reporter.
        DeviceActiveReporter reporter = new DeviceActiveReporter(app);
        reporter.run();
        assertEquals(open.getString("processName"), reports.poll(10, TimeUnit.SECONDS).getString("processName"));
        // backgroundTime below must cover this 20 ms gap.
        Thread.sleep(20);
        // Replaces the process list so this pid now has cached importance, which
        // isForegroundProcess reads as background.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        reporter.run();

        JSONObject active = reports.poll(10, TimeUnit.SECONDS);
        assertEquals("active", active.getString("event"));
        // Counter 1 marks this reporter's second report.
        assertEquals(1, active.getInt("counter"));
        assertFalse(active.getBoolean("foreground"));
        assertEquals(0, active.getLong("foregroundTime"));
        assertTrue(active.getLong("backgroundTime") >= 20);
        assertEquals(active.getLong("backgroundTime"), active.getLong("oneForegroundTime"));
        // Only the open report carries startType.
        assertFalse(active.has("startType"));
    }
}
