/*
 * Keeps one shared holder of the application context; the first getInstance call creates it, and
 * later calls return that holder and ignore their argument.
 */
package com.midevio.stat.oaid;

import android.content.Context;

/**
 * 记录传入的context对象
 */
public class ContextHolder {
    public Context appContext;
    public static ContextHolder instance;
    public ContextHolder(Context context) {
        appContext = context.getApplicationContext();
    }
    synchronized public static ContextHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ContextHolder(context);
        }
        return instance;
    }
}
