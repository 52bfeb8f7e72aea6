package com.sn.android;

import app.sdk.ads.core.util.AdsUtils;

import com.google.gson.Gson;
import com.sn.android.entity.InitConfig;
import com.midevio.net.RequestCallback;

import org.json.JSONObject;

/**
 * Adapts the network callback to ConfigCallback and stores the parsed config in the shared
 * AdsUtils.initConfig field before reporting success.
 */
public class ConfigResponseHandler implements RequestCallback {
    public final ConfigCallback listener;

    public ConfigResponseHandler(ConfigCallback callback) {
        listener = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject responseJSON = new JSONObject(response);
            // A body without a "data" key is reported through onError, and AdsUtils.initConfig
            // keeps its previous value.
            if (!responseJSON.has("data")) {
                throw new Exception("no data");
            }

            // Any parse failure here skips success() and lands in the catch below, so the listener
            // gets exactly one of the two calls.
            AdsUtils.initConfig = new Gson().fromJson(responseJSON.getJSONObject("data").toString(), InitConfig.class);
            listener.success();

        } catch (Exception ex) {
            listener.onError(ex);
        }
    }

    @Override
    public void onError(Exception ex) {
        listener.onError(ex);
    }
}
