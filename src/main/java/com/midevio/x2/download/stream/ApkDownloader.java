/*
 * Streams an HTTP response body into a DownloadSink with OkHttp, sends percent progress to an
 * UpgradeDialog's handler, and at the end changes the dialog's positive button text and calls
 * installApk. download blocks the calling thread in execute() and the read loop, so all UI changes
 * go through the dialog's handler. The sink's callback is cast to UpgradeDialog.DownloadListener
 * without a check, so any other DownloadCallback throws ClassCastException after the first chunk,
 * or after the loop for an empty body.
 */
package com.midevio.x2.download.stream;

import app.midevio.ads.util.SnAdsUtils;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.midevio.x2.basics.upgrade.beans.ApkInfo;
import com.midevio.x2.upgrade.ui.UpgradeDialog;

import java.io.BufferedInputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApkDownloader implements AutoCloseable {
    public final OkHttpClient httpClient;
    public final DownloadSink sink;

    // The passed client is not used; a shared client is created instead.
    public ApkDownloader(DownloadSink sink, OkHttpClient httpClient) {
        this.sink = sink;
        this.httpClient = SnAdsUtils.createHttpClient();
    }

    @Override
    public void close() throws Exception {
        // Closes only the sink's output stream; the response body stream is closed inside
        // download.
        sink.output.close();
    }

    /**
     * Returns the byte count written to the sink. A non-success status closes the response and
     * throws IllegalStateException with the code, and a null body also throws.
     */
    public long download(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        Response response = httpClient.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IllegalStateException("Response doesn't contain a file: " + response.code());
        }
        ResponseBody body = response.body();

        if (body == null) {
            throw new IllegalStateException("Response doesn't contain a file");
        }
        // A missing Content-Length header defaults to "0", and no progress is then sent; a
        // non-numeric header throws NumberFormatException.
        final double contentLength = Double.parseDouble(response.header("Content-Length", "0"));
        InputStream input = body.byteStream();
        // Closing the buffered stream also closes the body stream on both return and exception,
        // while the sink's output stays open until close().
        try (BufferedInputStream source = new BufferedInputStream(input)) {
            // Data moves in chunks of at most 1024 bytes, with one progress message per chunk.
            byte[] buffer = new byte[1024];
            long written = 0L;
            while (true) {
                int read = source.read(buffer);
                if (read == -1) {
                    break;
                }
                written += read;
                sink.output.write(buffer, 0, read);
                Handler handler = ((UpgradeDialog.DownloadListener) sink.callback).dialog.handler;
                // message 2 carries the download progress in percent
                if (contentLength > 0) {
                    // written / contentLength is computed as a double, so 512 of 2048 bytes gives
                    // 25.0, which is boxed as the message's obj.
                    handler.sendMessage(Message.obtain(handler, 2, written / contentLength * 100.0));
                }
            }
            sink.output.flush();
            UpgradeDialog.DownloadListener listener = (UpgradeDialog.DownloadListener) sink.callback;
            // Cleared before the install step, so the shared flag is already false even if
            // installApk throws.
            UpgradeDialog.downloading.set(false);
            // Posted behind the progress messages on the main thread, so the last percent does not
            // overwrite it.
            listener.dialog.handler.post(() -> {
                listener.dialog.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText("\u7acb\u5373\u5b89\u88c5");
            });
            UpgradeDialog dialog = listener.dialog;
            ApkInfo apkInfo = dialog.apkInfo;
            // An install is attempted only when the dialog holds both apkInfo and apkFile, and the
            // MD5 from apkInfo is passed along with the file.
            if (apkInfo != null && dialog.apkFile != null) {
                dialog.installApk(apkInfo.getMd5(), listener.dialog.apkFile);
            }
            return written;
        }
    }

}
