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
            // Byte values cycle from 0 to 255, so a dropped or reordered chunk changes the file.
            apk[i] = (byte) i;
        }
        // Port 0 picks a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/missing.apk", exchange -> {
            // A 404 with a 9-byte body. A client that ignores the status would save "not found" as
            // the APK.
            exchange.sendResponseHeaders(404, 9);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("not found".getBytes());
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // Delay 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Shows the dialog for the file served at path, expecting the served APK, and clicks update. */
    private UpgradeDialog clickUpdate(String path) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        // This is the digest of the served bytes, so only a complete and correct download
        // installs.
        apkInfo.md5 = NativeHelper2.md5Hex(apk);
        UpgradeDialog dialog = new UpgradeDialog(activity, apkInfo, new File(activity.getCacheDir(), "upgrade.apk"));
        dialog.show();
        // Runs on this thread the listener that show sets; the download itself runs on a new
        // thread.
        dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void downloadsThenInstallsWhenTheMd5Matches() throws Exception {
        UpgradeDialog dialog = clickUpdate("/app.apk");

        Intent install = null;
        // Polls at most 200 times at 50 ms, ten seconds in all, for the install intent.
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(dialog.activity).getNextStartedActivity();
        }
        // Runs the queued main-looper messages, so button text changes land before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UpgradeDialog.downloading.get());
        assertArrayEquals(apk, Files.readAllBytes(dialog.apkFile.toPath()));
        // After a successful download the button shows a text other than its first one.
        assertEquals("\u7acb\u5373\u5b89\u88c5",
                dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(dialog.apkFile), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void errorStatusIsNotTakenForTheApk() throws Exception {
        UpgradeDialog dialog = clickUpdate("/missing.apk");

        for (int i = 0; i < 200 && UpgradeDialog.downloading.get(); i++) {
            Thread.sleep(50);
        }
        // downloading clears when the thread ends; the extra 200 ms lets a late message post
        // before idle.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // On an error status the button keeps its first text.
        assertEquals("\u7acb\u5373\u66f4\u65b0",
                dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void wrongMd5StartsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File apkFile = new File(activity.getCacheDir(), "upgrade.apk");
        Files.write(apkFile.toPath(), apk);

        // installApk uses only its arguments. The digest given differs from the file's, so it
        // returns before starting anything.
        new UpgradeDialog(activity, new ApkInfo(), apkFile).installApk("00000000000000000000000000000000", apkFile);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
