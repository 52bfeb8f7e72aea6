/*
 * Reads the default accelerometer on demand and returns its latest three-axis values as a
 * comma-separated string. readSample registers the shared instance as a listener only when no
 * other read is in progress, waits on its monitor until onSensorChanged delivers an event, and
 * then calls unregister, which removes the listener when the last reader finishes.
 */
package com.midevio.stat.oaid;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 获取加速传感器的采样数据
 */
public final class AccelerometerSampler implements SensorEventListener {

    /**
     * Stays null when the application context is null, so readSample skips registration, waits
     * about a second and returns the current values.
     */
    public SensorManager sensorManager = null;
    /**
     * Starts as three zeros, giving "0.0, 0.0, 0.0" if no event ever arrives; it is not cleared
     * between reads.
     */
    public float[] values;
    /**
     * Set to 1 by an event and reset after each read; it is the condition readSample waits on.
     */
    public int hasValue = 0;

    public static volatile AccelerometerSampler instance;

    public AccelerometerSampler(Context appContext) {
        super();
        values = new float[3];
        Context context = appContext.getApplicationContext();
        if (context != null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
    }
    /**
     * Double-checked lazy singleton; instance is volatile, so it is published whole.
     */
    static public AccelerometerSampler getInstance(Context context) {
        if (instance == null) {
            synchronized(AccelerometerSampler.class) {
                if (instance == null) {
                    instance = new AccelerometerSampler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Counts readers currently between registering and unregistering; the listener stays
     * registered only while this is above zero.
     */
    public int refCount = 0;
    /**
     * Called once per readSample, balancing the increment made there; a reader whose registration
     * failed made none, so the count stays at zero.
     */
    public final synchronized void unregister() {
        try {
            if (sensorManager != null && refCount > 0) {
                refCount--;
                if (refCount == 0) {
                    sensorManager.unregisterListener(this);
                }
            }
        } catch (Exception e) {
        }
    }
    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // Copies the event's values, which the sensor service reuses, and wakes readSample.
        values = event.values.clone();
        hasValue = 1;
        notifyAll();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public String readSample() {
        synchronized (AccelerometerSampler.this) {
            try {
                if (sensorManager != null)
                    if (refCount == 0) {
                        Sensor defaultSensor = sensorManager
                                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                        boolean registered = sensorManager
                                .registerListener(this,
                                        defaultSensor,
                                        SensorManager.SENSOR_DELAY_NORMAL);
                        // A failed registration leaves the count at zero, so the next reader tries
                        // to register again.
                        if (registered)  refCount++;
                    } else {
                        refCount++;
                    }
            } catch (Exception e) {
            }
        }

        String sample;
        try {
            synchronized (AccelerometerSampler.this) {
                // Waits at most 10 × 100 ms, about one second; wait releases the monitor so
                // onSensorChanged can run and notify.
                int count = 10; //等待几次
                while (hasValue == 0 && count > 0) {
                    count--;
                    wait(100); //100ms
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs in finally so a string is still built after an interrupted wait; a timed-out
            // read returns the previous or initial values.
            sample = values[0] + ", " + values[1] + ", " + values[2];
            unregister();
            // Cleared so the next read waits for a new event instead of returning at once.
            hasValue = 0;
        }
        return sample;
    }

}
