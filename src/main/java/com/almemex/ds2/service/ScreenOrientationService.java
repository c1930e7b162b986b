/*
 * Accelerometer-driven service that tracks whether the device is held portrait or landscape. Two
 * listeners share the portrait and lastPortrait flags. OrientationListener is registered on each
 * start command, recomputes the tilt angle and sets portrait, and re-registers
 * OrientationSensorListener whenever the two flags agree. OrientationSensorListener acts only
 * while the flags differ: it posts the angle to OrientationHandler, which sets both flags
 * together. Sensors are looked up in onCreate, which onStartCommand and onDestroy rely on.
 */
package com.almemex.ds2.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class ScreenOrientationService extends Service{
    protected SensorManager sensorManager;
    protected Sensor sensor;
    protected OrientationSensorListener sensorListener;
    protected OrientationListener orientationListener;
    /**
     * portrait holds the latest reading and lastPortrait the value accepted by OrientationHandler;
     * both are package-visible so the handler can write them.
     */
    boolean portrait = true;//竖屏
    protected boolean lastPortrait = true;//竖屏
    protected int orientation = 0;//重力感应
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * service, before initSensors passes it on.
     */
    private Handler handler = new OrientationHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSensors();
    }

    protected void initSensors() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new OrientationSensorListener(handler);
        orientationListener = new OrientationListener();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //更新竖屏横屏
        if (null != sensorManager) {
            // Only orientationListener is registered here; sensorListener is registered later,
            // from inside orientationListener's callback.
            sensorManager.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sensorListener must be unregistered too, even though onStartCommand never registers it
        // directly.
        sensorManager.unregisterListener(sensorListener);
        sensorManager.unregisterListener(orientationListener);
    }

    /**
     * 判断横竖屏
     */
    public class OrientationListener implements SensorEventListener {
        public static final int NO_ORIENTATION = -1;
        private static final int ANGLE_0 = 0;
        private static final int ANGLE_90 = 1;
        private static final int ANGLE_180 = 2;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            x = -x;
            y = -y;
            z = -z;
            int orientation = NO_ORIENTATION;
            //设备不过于水平时才计算角度
            if ((x * x + y * y) * 4 >= z * z) {
                //弧度转角度
                orientation = 90 - Math.round(57.29578F * (float) Math.atan2(-y, x));
                // Wraps the result into 0..359.
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // Same ranges as OrientationHandler; upside-down (135..225), -1 and exact boundary
            // values leave portrait as it was.
            if ((orientation > 225 && orientation < 315) || (orientation > 45 && orientation < 135)) {
                portrait = false;
            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                portrait = true;
            }
            // When the reading matches the last accepted value, sensorListener is unregistered and
            // registered again so that it is listening when portrait next diverges.
            if (lastPortrait == portrait) {
                sensorManager.unregisterListener(sensorListener);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public class OrientationSensorListener implements SensorEventListener {
        public static final int NO_ORIENTATION = -1;
        private static final int ANGLE_0 = 0;
        private static final int ANGLE_90 = 1;
        private static final int ANGLE_180 = 2;
        private Handler handler;

        public OrientationSensorListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Does nothing while the flags agree; only a pending change in portrait produces a
            // message.
            if (!(portrait == lastPortrait)) {

                float[] values = event.values;
                float x = values[0];
                float y = values[1];
                float z = values[2];
                x = -x;
                y = -y;
                z = -z;
                int orientation = NO_ORIENTATION;
                //设备不过于水平时才计算角度
                if ((x * x + y * y) * 4 >= z * z) {
                    //弧度转角度
                    orientation = 90 - Math.round(57.29578F * (float) Math.atan2(-y, x));
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }

                // The angle is sent even when it is -1 (device nearly flat); the handler ignores
                // that value.
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.arg1 = orientation;
                    message.what = 888;
                    message.sendToTarget();
                }
            }
        }
    }
}
