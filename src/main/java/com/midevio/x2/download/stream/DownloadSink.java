/*
 * Pairs the output stream a download is written to with the callback told about it, and closing
 * the sink closes that stream.
 */
package com.midevio.x2.download.stream;

import java.io.OutputStream;

/**
 * 下载输出类
 */
public class DownloadSink implements AutoCloseable {
    public final OutputStream output;
    public final  DownloadCallback callback;

    public DownloadSink(OutputStream output, DownloadCallback callback) {
        this.output = output;
        this.callback = callback;
    }

    @Override
    public void close() throws Exception {
        output.close();
    }
}
