package com.android.id.impl;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the device vendor's identifier service, which IdProviderReflector reaches by
 * reflection; each id is a name-based UUID of the id's name and the app's package. Left out of
 * the packaged jar: the device brings the real one.
 */
public class IdProviderImpl {

    public String getUDID(Context context) {
        return deriveId("UDID", context);
    }

    public String getOAID(Context context) {
        return deriveId("OAID", context);
    }

    public String getVAID(Context context) {
        return deriveId("VAID", context);
    }

    public String getAAID(Context context) {
        return deriveId("AAID", context);
    }

    private static String deriveId(String name, Context context) {
        return UUID.nameUUIDFromBytes((name + ":" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString();
    }
}
