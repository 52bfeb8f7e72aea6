package com.midevio.stat.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.midevio.stat.oaid.callback.IdCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** An identifier result as an OAID provider hands it to the callback. */
    private static IdCallback.IdResult idResult(boolean supported) {
        return new IdCallback.IdResult() {
            @Override
            public String getOAID() {
                return "oaid-1";
            }

            @Override
            public String getVAID() {
                return "vaid-1";
            }

            @Override
            public String getAAID() {
                // A null AAID, so toJson must leave the key out.
                return null;
            }

            @Override
            public boolean isSupported() {
                return supported;
            }
        };
    }

    @Test
    public void buildIdJsonHoldsEachIdOfTheProvider() throws Exception {
        JSONObject ids = IdProviderReflector.buildIdJson(app);
        // IdProviderImpl derives each id from its name and the package, so the expected OAID is
        // recomputed the same way.
        String oaid = UUID.nameUUIDFromBytes(("OAID:" + app.getPackageName()).getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(oaid, ids.getString("oaid"));
        assertEquals(4, ids.length());
    }

    @Test
    public void onResultCopiesIdsOnlyWhenSupported() throws Exception {
        OaidResult supported = new OaidResult();
        // The start time is set 50 ms back, so takeMs must reach 50 however fast the machine runs.
        new OaidResultCallback(supported, System.currentTimeMillis() - 50).onResult(idResult(true));
        assertEquals("oaid-1", supported.oaid);
        assertEquals("vaid-1", supported.vaid);
        assertTrue(supported.isSupported);
        assertTrue(supported.takeMs >= 50);
        JSONObject json = supported.toJson();
        assertEquals("vaid-1", json.getString("vaid"));
        // A null id is left out of the JSON rather than written as null.
        assertFalse(json.has("aaid"));

        OaidResult unsupported = new OaidResult();
        new OaidResultCallback(unsupported, System.currentTimeMillis() - 50).onResult(idResult(false));
        // Unsupported results copy no ids, yet takeMs is still set.
        assertNull(unsupported.oaid);
        assertFalse(unsupported.isSupported);
        assertTrue(unsupported.takeMs >= 50);
    }

    @Test
    public void readSampleReturnsTheEventAndUnregisters() throws Exception {
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        AccelerometerSampler sampler = AccelerometerSampler.getInstance(app);
        // readSample blocks until an event comes, so another thread sends it, and only after the
        // sampler registers; sent sooner, it would reach no listener.
        Thread sender = new Thread(() -> {
            try {
                while (!shadowOf(sensorManager).hasListener(sampler)) {
                    Thread.sleep(10);
                }
                shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[] {1.5f, -2f, 9.8f}).build());
            } catch (InterruptedException ignored) {
            }
        });
        sender.start();

        // Values are joined by comma and space in float form, so -2f shows as -2.0.
        assertEquals("1.5, -2.0, 9.8", sampler.readSample());
        // Join first, so the sender has finished before the listener check.
        sender.join();
        // One sample unregisters the sampler, so the sensor does not stay on.
        assertFalse(shadowOf(sensorManager).hasListener(sampler));
    }
}
