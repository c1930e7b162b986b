/*
 * Screen-rotation base driven by the accelerometer. A subclass must call initOrientationSensor
 * before onResume, because onResume, onPause and onDestroy use sensorManager without a null check.
 * The inner listener turns each reading into an angle from 0 to 359, or -1, unregisters itself and
 * posts message 888 with that angle to ScreenChangeHandler after 300 ms. onConfigurationChanged
 * passes rotations to the subclass hooks, and onDestroy puts a landscape screen back to portrait.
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

public class BaseScreenChangeActivity extends TopBaseActivity
{

    /**
     * Inner class that reads the activity's autoRotateEnabled, orientationLocked, sensorManager
     * and sensorListener fields.
     */
    public class OrientationSensorListener implements SensorEventListener
    {
        private static final int VALUE_0 = 0;
        private static final int VALUE_1 = 1;
        private static final int VALUE_2 = 2;

        public static final int INVALID_VALUE = -1;
        private Handler handler;

        public OrientationSensorListener(Handler handler)
        {
            this.handler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor , int accuracy)
        {
        }

        @Override
        public void onSensorChanged(SensorEvent event)
        {
            // Both flags start as true, so readings are ignored until code changes one of them.
            if(autoRotateEnabled != orientationLocked)
            {
                float[] values = event.values;

                int orientation = INVALID_VALUE;
                float x = -values[VALUE_0];
                float y = -values[VALUE_1];
                float z = -values[VALUE_2];
                // Requires x²+y² ≥ z²/4, which means the device must be tilted away from flat. For
                // example, x=0, y=0, z=-9.8 gives 0 ≥ 96 and fails, so orientation stays -1.
                float magnitude = x * x + y * y;
                if(magnitude * 4 >= z * z)
                {
                    float oneEightyOverPi = 57.29577957855f;
                    // The angle is in degrees between -180 and 180, so 90 minus it falls between
                    // -90 and 270. Example: values[1]=9.8, others 0 gives y=-9.8, atan2(9.8,
                    // 0)=90° and orientation 0. values[0]=9.8 gives x=-9.8, atan2(0, -9.8)=180°
                    // and orientation -90.
                    float angle = oneEightyOverPi * (float) Math.atan2(-y , x);
                    orientation = 90 - Math.round(angle);
                    while(orientation >= 360)
                    {
                        orientation -= 360;
                    }
                    // Wraps negatives into range, so -90 becomes 270.
                    while(orientation < 0)
                    {
                        orientation += 360;
                    }
                }

                // Removes this listener after one reading, so it stays off until it is registered
                // again, which in this file happens in onResume.
                if(handler != null){
                    sensorManager.unregisterListener(sensorListener ,  sensor);

                    Message message = Message.obtain();
                    message.what = 888;
                    // arg1 is -1 when the tilt test above failed.
                    message.arg1 = orientation;
                    handler.sendMessageDelayed(message , 300);
                }
            }
        }
    }

    private SensorManager sensorManager;
    private Sensor sensor;
    private OrientationSensorListener sensorListener;
    boolean autoRotateEnabled = true;
    boolean orientationLocked = true;
    /**
     * Created with this activity during construction, so it exists before initOrientationSensor
     * passes it to the listener.
     */
    private Handler orientationHandler = new ScreenChangeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        sensorManager.unregisterListener(sensorListener);

        // Leaving in landscape resets the requested orientation to portrait and turns full screen
        // off.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            orientationLocked = true;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            DeviceInfo.setFullScreen(this, false);
        }
    }

    protected void initOrientationSensor()
    {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new OrientationSensorListener(orientationHandler);

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Registers at SENSOR_DELAY_UI. Each resume re-arms the listener after it has unregistered
        // itself.
        sensorManager.registerListener(sensorListener , sensor ,
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Empty hooks for subclasses to override. Only onConfigurationChanged calls them here.
     */
    protected void toggleFullScreen()
    {

    }

    protected void onOrientationUpdated()
    {

    }

    protected void onLandscapeChanged()
    {

    }

    /**
     * Android calls this only for configuration changes the activity declares it handles itself.
     * Otherwise the activity is recreated and these hooks never run.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        onOrientationUpdated();
        // onOrientationUpdated runs first on every change; portrait then calls toggleFullScreen,
        // landscape onLandscapeChanged.
        switch(getResources().getConfiguration().orientation)
        {
            case Configuration.ORIENTATION_PORTRAIT:


                toggleFullScreen();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:


                onLandscapeChanged();
                break;
            default:
                break;
        }
    }
}
