package com.midevio.x2.upgrade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.midevio.stat.util.NativeHelper2;
import com.midevio.x2.basics.upgrade.beans.ApkInfo;
import com.midevio.x2.download.stream.ApkDownloader;
import com.midevio.x2.download.stream.DownloadCallback;
import com.midevio.x2.download.stream.DownloadSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 升级弹窗：下载新版本的APK，校验MD5后安装
 */
public class UpgradeDialog {

    /**
     * Set while a download runs, so a second click starts no second download.
     */
    public static final AtomicBoolean downloading = new AtomicBoolean(false);

    public final Activity activity;
    public final ApkInfo apkInfo;
    public final File apkFile;
    public final AlertDialog alertDialog;
    /**
     * Main-looper handler; message 2 carries the download progress in percent.
     */
    public final Handler handler;

    public UpgradeDialog(Activity activity, ApkInfo apkInfo, File apkFile) {
        this.activity = activity;
        this.apkInfo = apkInfo;
        this.apkFile = apkFile;
        this.alertDialog = new AlertDialog.Builder(activity)
                .setTitle("\u53d1\u73b0\u65b0\u7248\u672c")
                .setPositiveButton("\u7acb\u5373\u66f4\u65b0", null)
                .create();
        // Bound to the main looper, so the button text changes on the UI thread whichever thread
        // sends the message.
        this.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 2) {
                // msg.obj must be a Double or the cast throws; Math.round turns 42.6 into 43%.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(Math.round((Double) msg.obj) + "%");
            }
            // Every message counts as handled, including unknown ones.
            return true;
        });
    }

    /**
     * The click listener is set after show, so a click downloads without dismissing the dialog.
     */
    public void show() {
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The check and the set are one atomic step, so two fast clicks cannot both start a
            // download.
            if (downloading.compareAndSet(false, true)) {
                new Thread(() -> {
                    // FileOutputStream truncates any earlier apkFile. Closing runs downloader
                    // first, then sink, even when download throws.
                    try (DownloadSink sink = new DownloadSink(new FileOutputStream(apkFile), new DownloadListener(this));
                         ApkDownloader downloader = new ApkDownloader(sink, null)) {
                        downloader.download(apkInfo.getUrl());
                    } catch (Exception e) {
                        // A failed download may be retried by another click.
                        downloading.set(false);
                    }
                }).start();
            }
        });
    }

    /**
     * Starts the installer only when the file's MD5 equals md5.
     */
    public void installApk(String md5, File apkFile) throws IOException {
        // md5 must not be null, or equals throws. The whole file is read into memory. A mismatch
        // returns without telling the caller.
        if (!md5.equals(NativeHelper2.md5Hex(Files.readAllBytes(apkFile.toPath())))) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Given to DownloadSink, together with the dialog it belongs to.
     */
    public static class DownloadListener implements DownloadCallback {
        public final UpgradeDialog dialog;

        public DownloadListener(UpgradeDialog dialog) {
            this.dialog = dialog;
        }
    }
}
