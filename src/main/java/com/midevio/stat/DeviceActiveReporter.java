/*
 * Reports device activity to a remote endpoint, sending one JSON POST per run() call. The first
 * call (counter 0) sends an "open" event and seeds every timestamp and state field. Later calls
 * send "active" events: each compares the new foreground check with the previous one and moves the
 * state-start markers when the state changes. The payload passes through
 * BackgroundTask.buildPayload and is queued on StatInitializer.httpClient. Timing state lives in
 * unsynchronized instance fields carried from one call to the next.
 */
package com.midevio.stat;

import android.content.Context;

import app.midevio.ads.util.SnAdsUtils;
import com.midevio.stat.hardware.ChannelConfig;

import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 设备活跃上报器。
 *
 * <p>核心职责：检测当前进程是否位于前台、计算各状态累计耗时、
 * 并构建设备活跃数据包发送给服务器。
 */
public class DeviceActiveReporter implements Runnable {

    public Context context;
    public String sessionId;
    /**
     * Number of finished run() calls. A value of 0 selects the "open" branch of doReport.
     */
    public int counter = 0;
    public long foregroundTime = 0L;
    public long backgroundTime = 0L;

    public boolean isDefaultProcess;
    public String processName;

    public boolean isForeground;
    /**
     * lastTime and currentTime are the times of the previous and the current report. Their
     * difference is the interval credited to one of the two totals.
     */
    public long lastTime;
    public long currentTime;
    public boolean wasForeground;
    /**
     * Time the current foreground or background state began. After a switch, prevStateStartTime
     * holds when the state just left began.
     */
    public long stateStartTime;
    public long prevStateStartTime;

    public DeviceActiveReporter(Context context) {
        this.context = context;
        this.sessionId = UUID.randomUUID().toString();
        this.processName = SnAdsUtils.getCurrentProcessName(context);
        // True only when the running process name equals the package name.
        this.isDefaultProcess = context.getPackageName().equals(this.processName);
    }

    @Override
    public void run() {
        try {
            doReport();
        } catch (Exception e) {
        }
        // Incremented even when doReport throws, so a failed first report is never resent as
        // "open".
        counter++;
    }

    public final void doReport() throws Exception {
        if (counter == 0) {
            foregroundTime = 0L;
            backgroundTime = 0L;
            // Both times are equal here, so the first report adds 0 to both totals.
            currentTime = lastTime = System.currentTimeMillis();
            isForeground = SnAdsUtils.isForegroundProcess(context);
            wasForeground = isForeground;
            stateStartTime = currentTime;
            prevStateStartTime = currentTime;
        } else {
            lastTime = currentTime;
            currentTime = System.currentTimeMillis();
            // The old state must be saved before polling, or the change check below could never
            // see a switch.
            wasForeground = isForeground;
            isForeground = SnAdsUtils.isForegroundProcess(context);
            if (wasForeground != isForeground) {
                prevStateStartTime = stateStartTime;
                stateStartTime = currentTime;
            }
        }

        JSONObject data = new JSONObject();
        data.put("did", ChannelConfig.getDeviceId(context));
        data.put("sessionId", sessionId);
        data.put("counter", counter);
        data.put("event", counter == 0 ? "open" : "active");
        data.put("timestamp", System.currentTimeMillis());
        data.put("v", 1100);
        data.put("c", ChannelConfig.channel);

        data.put("processName", processName);
        data.put("defaultProcess", isDefaultProcess ? 1 : 0);
        data.put("foreground", isForeground);

        // The whole interval goes to the state seen now. For example, if the previous report was
        // at 1000 in the background and this one is at 61000 in the foreground, 60000 ms is added
        // to foregroundTime.
        if (isForeground) {
            foregroundTime += currentTime - lastTime;
        } else {
            backgroundTime += currentTime - lastTime;
        }
        data.put("foregroundTime", foregroundTime);
        data.put("backgroundTime", backgroundTime);

        if (counter == 0) {
            data.put("startType", 0);
        } else {
            // startType 1 marks a background-to-foreground switch. On other active reports the key
            // is absent.
            if (isForeground && !wasForeground) {
                data.put("startType", 1);
            }
        }

        // Example: the foreground began at 0 and background is first seen at 60000. Then
        // stateStartTime is 60000, prevStateStartTime is 0, and oneForegroundTime is 60000.
        if (isForeground != wasForeground) {
            if (isForeground) {
                data.put("oneBackgroundTime", stateStartTime - prevStateStartTime);
            } else {
                data.put("oneForegroundTime", stateStartTime - prevStateStartTime);
            }
        }

        data = BackgroundTask.buildPayload(context, data);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                data.toString()
        );
        Request request = new Request.Builder()
                .url("https://device-center.example/" + "device_active")
                .post(body)
                .build();

        // The call is asynchronous, so doReport returns before any response arrives.
        StatInitializer.httpClient.newCall(request).enqueue(new IgnoreResponseCallback(this));
    }
}
