/*
 * Loads a provider class by name, creates one instance of it and looks up four identifier getters
 * that each take a Context. buildIdJson calls every getter through invokeId and gathers the
 * non-null results into a JSON object. A missing class or method leaves its static field null, and
 * invokeId then returns null for it.
 */
package com.midevio.stat.oaid;

import android.content.Context;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class IdProviderReflector {
    public static Class<?> providerClass;
    public static Object providerInstance;
    public static Method getOaidMethod;
    public static Method getVaidMethod;
    public static Method getAaidMethod;
    public static Method getUdidMethod;
    static {
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.newInstance();
            try {
                getUdidMethod = providerClass.getMethod("getUDID", Context.class);
            } catch (NoSuchMethodException | SecurityException e) {
            }
            try {
                getOaidMethod = providerClass.getMethod("getOAID", Context.class);
            } catch (NoSuchMethodException | SecurityException e) {
            }
            try {
                getVaidMethod = providerClass.getMethod("getVAID", Context.class);
            } catch (NoSuchMethodException | SecurityException e) {
            }
            try {
                getAaidMethod = providerClass.getMethod("getAAID", Context.class);
            } catch (NoSuchMethodException | SecurityException e) {
            }
        } catch (Exception e) {}
    }
    /**
     * Returns null when the instance or method is null, when the call throws, or when it returns
     * null; a non-String result fails the cast inside the try and also gives null.
     */
    public static String invokeId(Context context, Method method) {
        if (providerInstance != null && method != null) {
            try {
                Object res = method.invoke(providerInstance, context);
                if (res != null) {
                    return (String)res;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }
    public static JSONObject buildIdJson(Context context){
        String udid = invokeId(context, getUdidMethod);
        String oaid = invokeId(context, getOaidMethod);
        String vaid = invokeId(context, getVaidMethod);
        String aaid = invokeId(context, getAaidMethod);
        // Counts the available ids so an empty object is never returned; for example, only oaid
        // present gives exist 1 and {"oaid": value}.
        int exist = 0;
        if (udid != null) {
            exist ++;
        }
        if (oaid != null) {
            exist ++;
        }
        if (vaid != null) {
            exist ++;
        }
        if (aaid != null) {
            exist ++;
        }
        if (exist == 0) {
            return null;
        }
        JSONObject iddata = new JSONObject();
        try {
            if (udid != null) {
                iddata.put("udid", udid);
            }
            if (oaid != null) {
                iddata.put("oaid", oaid);
            }
            if (vaid != null) {
                iddata.put("vaid", vaid);
            }
            if (aaid != null) {
                iddata.put("aaid", aaid);
            }
        } catch (JSONException e) {
            return null;
        }

        return iddata;
    }
}
