/*
 * Turns accelerometer events into acceleration and shake callbacks on the overlay activity. A
 * sample is accepted only when more than 500 timestamp units have passed since the last accepted
 * one. It reports the raw axes through didAccelerate and computes a force from the change in the
 * axis sum over elapsed time. A force above 0.2 calls didShake, unless the previous strong sample
 * came less than 1000 units earlier.
 */
package com.millennialmedia.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ShakeListener implements SensorEventListener {
    
    private MMAdViewOverlayActivity owner;
    private long timestamp;
    private float accelX, accelY, accelZ,lastX,lastY,lastZ,shakeForce;
    private long lastSampleTime, timeDelta, lastShakeTime;
    
    ShakeListener(MMAdViewOverlayActivity adViewOverlayActivity) {
        owner = adViewOverlayActivity;
        accelX = accelY = accelZ = lastX = lastY = lastZ = shakeForce = 0;
        timestamp = lastSampleTime = timeDelta = lastShakeTime = 0;
    }
    
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    
    public final void onSensorChanged(SensorEvent event) {
        timestamp = event.timestamp;
        accelX = event.values[0];
        accelY = event.values[1];
        accelZ = event.values[2];
        timeDelta = timestamp - lastSampleTime;
        if (timeDelta > 500L) {
            // Example: the sum changes from 9.8 to 15.8 over 600 units, so force = 6 / 600 = 0.01,
            // which is below the shake threshold.
            shakeForce = Math.abs(accelX + accelY + accelZ - lastX - lastY - lastZ)/timeDelta;
            owner.didAccelerate(accelX, accelY, accelZ);
            if (shakeForce > 0.2F) {
                if (timestamp - lastShakeTime >= 1000L) {
                    owner.didShake(shakeForce);
                }
                // This is updated even when didShake is suppressed, so continuous shaking keeps
                // delaying the next callback.
                lastShakeTime = timestamp;
            }
            lastX = accelX;
            lastY = accelY;
            lastZ = accelZ;
            lastSampleTime = timestamp;
        }
    }
}
