/*
 * Empty marker interface for the callback a DownloadSink carries; ApkDownloader casts it to
 * UpgradeDialog.DownloadListener.
 */
package com.midevio.x2.download.stream;

public interface DownloadCallback{
}
