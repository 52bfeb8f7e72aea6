package com.midevio.x2.basics.upgrade.beans;

/**
 * The APK to fetch: where it is, and the MD5 it must have.
 */
public class ApkInfo {
    public String url;
    /**
     * Compared with equals against NativeHelper2.md5Hex, which gives lowercase hex, so case
     * matters.
     */
    public String md5;

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
