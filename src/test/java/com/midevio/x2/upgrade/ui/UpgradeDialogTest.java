package com.midevio.x2.upgrade.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.midevio.stat.util.NativeHelper2;
import com.midevio.x2.basics.upgrade.beans.ApkInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    private final byte[] apk = new byte[5000];
    private HttpServer server;

    @Before
    public void serveApk() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadsThenInstallsWhenTheMd5Matches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        apkInfo.md5 = NativeHelper2.md5Hex(apk);
        File apkFile = new File(activity.getCacheDir(), "upgrade.apk");
        UpgradeDialog dialog = new UpgradeDialog(activity, apkInfo, apkFile);
        dialog.show();
        dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(activity).getNextStartedActivity();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UpgradeDialog.downloading.get());
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        assertEquals("\u7acb\u5373\u5b89\u88c5",
                dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apkFile), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void wrongMd5StartsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File apkFile = new File(activity.getCacheDir(), "upgrade.apk");
        Files.write(apkFile.toPath(), apk);

        new UpgradeDialog(activity, new ApkInfo(), apkFile).installApk("00000000000000000000000000000000", apkFile);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
