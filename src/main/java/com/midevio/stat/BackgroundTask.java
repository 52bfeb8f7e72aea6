package com.midevio.stat;

import android.content.Context;
import android.os.Build;

import com.midevio.stat.hardware.StorageInfo;
import com.midevio.stat.oaid.IdProviderReflector;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundTask {

    /**
     * Adds the device fields to a report; "ids" is left out when no identifier is available.
     */
    public static JSONObject buildPayload(Context context, JSONObject data) throws JSONException {
        // The given object is filled in place and returned, so callers may chain.
        data.put("model", Build.MODEL);
        data.put("brand", Build.BRAND);
        data.put("sdk", Build.VERSION.SDK_INT);
        data.put("memory", StorageInfo.loadTotalMemory(context));
        // These two fill static fields rather than return, so they must run before the two reads
        // below.
        StorageInfo.loadDataStorage(context);
        StorageInfo.loadExternalStorage(context);
        data.put("data_storage", StorageInfo.data_storage_size);
        data.put("external_storage", StorageInfo.external_storage_size);
        data.put("ids", IdProviderReflector.buildIdJson(context));
        return data;
    }
}
