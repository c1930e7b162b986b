/*
 * Screen-rotation base that uses two accelerometer listeners. onCreate calls
 * initOrientationSensor, which creates both listeners and locks portrait. onResume registers only
 * the tilt listener (OrientationSensorListener). It classifies each angle into isLandscape and
 * registers HandlerSensorListener while isLandscape equals isPortraitLocked. HandlerSensorListener
 * then sends message 888 with the angle to ScreenChanged4Handler whenever the two flags differ.
 * toggleFullScreen, handleBackPressed and restoreOrientation switch between portrait and sensor
 * landscape and unregister the handler listener; onPause unregisters both listeners.
 */
package com.almemex.ds2.activity.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.util.DeviceInfo;

public class BaseScreenChanged4Activity extends TopBaseActivity {


    public class HandlerSensorListener implements SensorEventListener {
        private static final int VALUE_0 = 0;
        private static final int VALUE_1 = 1;
        private static final int VALUE_2 = 2;

        public static final int INVALID_VALUE = -1;
        private Handler handler;

        public HandlerSensorListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Registered by the tilt listener while the flags agree, this listener stays silent.
            // Once a later tilt reading makes isLandscape differ from isPortraitLocked, it
            // forwards every reading.
            boolean newVal = isLandscape;
            if (newVal != isPortraitLocked) {
                float[] values = event.values;

                int orientation = HandlerSensorListener.INVALID_VALUE;
                float x = -values[HandlerSensorListener.VALUE_0];
                float y = -values[HandlerSensorListener.VALUE_1];
                float z = -values[HandlerSensorListener.VALUE_2];
                float magnitude = x * x + y * y;
                // A flat device fails this test and sends -1. For example, values[1]=9.8 with the
                // others 0 gives atan2(9.8, 0)=90° and orientation 0.
                if (magnitude * 4 >= z * z) {
                    float oneEightyOverPi = 57.29577957855f;
                    float angle = oneEightyOverPi * (float) Math.atan2(-y, x);
                    orientation = 90 - Math.round(angle);
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }

                if (handler != null) {
                    // arg1 carries the angle. sendToTarget queues the message immediately with no
                    // delay, once per reading.
                    Message message = handler.obtainMessage(888, orientation, 0);
                    message.sendToTarget();
                }
            }
        }
    }

    /**
     * Written only by OrientationSensorListener. Angles from 45 to 135 and from 225 to 315 set it
     * to false; angles below 45 or above 315 set it to true.
     */
    boolean isLandscape = true;
    protected SensorManager sensorManager;
    protected Sensor sensor;
    /**
     * Starts as true to match the portrait lock set in initOrientationSensor.
     */
    protected boolean isPortraitLocked = true;
    private Handler orientationHandler = new ScreenChanged4Handler(this);
    protected HandlerSensorListener handlerListener;
    protected OrientationSensorListener sensorEventListener;
    protected boolean isLandscapeLocked = false;
    protected int orientationState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOrientationSensor();
    }

    protected void initOrientationSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        handlerListener = new HandlerSensorListener(orientationHandler);
        sensorEventListener = new OrientationSensorListener();
        // Locks portrait at startup, so the listeners and their handler decide any later move to
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Stops forwarding first, then flips the lock. From portrait it sets isPortraitLocked false
     * and switches to sensor landscape in full screen; from landscape it does the reverse.
     */
    protected void toggleFullScreen() {
        sensorManager.unregisterListener(handlerListener);
        if (isPortraitLocked) {
            isPortraitLocked = false;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            DeviceInfo.setFullScreen(this, true);
        } else {
            isPortraitLocked = true;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            DeviceInfo.setFullScreen(this, false);
        }
    }

    /**
     * In landscape, back returns to portrait and keeps the activity. Only in portrait does it call
     * onBackPressed.
     */
    protected void handleBackPressed() {
        sensorManager.unregisterListener(handlerListener);
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            isPortraitLocked = true;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            DeviceInfo.setFullScreen(this, false);
        } else {
            this.onBackPressed();
        }
    }

    /**
     * Same reset to portrait as handleBackPressed, but in portrait it does nothing.
     */
    protected void restoreOrientation() {
        sensorManager.unregisterListener(handlerListener);
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            isPortraitLocked = true;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            DeviceInfo.setFullScreen(this, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null) {
            // The handler listener is not registered here. Only the tilt listener registers it
            // again, once the flags agree.
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(handlerListener);
        sensorManager.unregisterListener(sensorEventListener);
    }

    public class OrientationSensorListener implements SensorEventListener {
        private static final int VALUE_0 = 0;
        private static final int VALUE_1 = 1;
        private static final int VALUE_2 = 2;

        public static final int INVALID_VALUE = -1;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;

            int orientation = INVALID_VALUE;
            float x = -values[VALUE_0];
            float y = -values[VALUE_1];
            float z = -values[VALUE_2];
            float magnitude = x * x + y * y;
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = oneEightyOverPi * (float) Math.atan2(-y, x);
                orientation = 90 - Math.round(angle);
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // Example: 270 sets false, 30 sets true. An angle of 180, -1 or an exact boundary such
            // as 45 leaves isLandscape unchanged.
            if ((orientation > 225 && orientation < 315)
                    || (orientation > 45 && orientation < 135)) {
                isLandscape = false;
            } else if ((orientation > 315 && orientation < 360)
                    || (orientation > 0 && orientation < 45)) {
                isLandscape = true;
            }
            // This runs on every reading while the flags agree, so the handler listener is
            // unregistered and registered again each time at the UI rate.
            if (isPortraitLocked == isLandscape) {
                sensorManager.unregisterListener(handlerListener);
                sensorManager.registerListener(handlerListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

}
