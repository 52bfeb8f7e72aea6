/*
 * Holds the identifiers, support flag, error code and elapsed milliseconds of one lookup, and
 * writes them into a JSON object under matching keys.
 */
package com.midevio.stat.oaid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储设备标识相关的结果信息
 */
public class OaidResult {
    public String oaid;
    public String vaid;
    public String aaid;
    public int errorCode;
    public boolean isSupported;
    public long takeMs;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("errorCode", errorCode);
        json.put("isSupported", isSupported);
        // A null identifier adds no key, because JSONObject.put with a null value removes that
        // mapping.
        json.put("oaid", oaid);
        json.put("vaid", vaid);
        json.put("aaid", aaid);
        json.put("takeMs", takeMs);
        return json;
    }
}
