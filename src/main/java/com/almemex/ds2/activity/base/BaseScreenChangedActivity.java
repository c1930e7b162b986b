/*
 * Screen-rotation base in which a weakly held handler switches between portrait and full-screen
 * sensor landscape. State lives in the static flags isHeldPortrait and isPortraitLocked, shared by
 * every instance, and in the per-instance canRotate. onCreate calls initOrientationSensor, which
 * resets both flags to true and locks portrait; onResume registers the tilt listener. That
 * listener updates isHeldPortrait and, while the flags agree and canRotate is set, registers
 * HandlerSensorListener once. HandlerSensorListener posts MSG_ORIENTATION_CHANGED with the angle
 * whenever the flags differ, and OrientationHandler applies the rotation and calls onLandscape or
 * onPortrait.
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
import com.almemex.ds2.util.Logger;

import java.lang.ref.WeakReference;

public class BaseScreenChangedActivity extends TopBaseActivity {

    /**
     * Being static, it holds no reference to an activity and reads only the outer class's static
     * flags and message code.
     */
    public static class HandlerSensorListener implements SensorEventListener {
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
            // Forwards only while isHeldPortrait and isPortraitLocked differ.
            if (isHeldPortrait != isPortraitLocked) {
                float[] values = event.values;

                int orientation = INVALID_VALUE;
                float x = -values[VALUE_0];
                float y = -values[VALUE_1];
                float z = -values[VALUE_2];
                float magnitude = x * x + y * y;
                // A device lying flat fails this test and sends -1, which the handler ignores.
                if (magnitude * 4 >= z * z) {
                    float oneEightyOverPi = 57.29577957855f;

                    float angle = oneEightyOverPi * (float) Math.atan2(-y, x);

                    orientation = 90 - Math.round(angle);
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        // Example: -90 % 360 is -90, so the result is 360 - 90 = 270. Inputs from
                        // -90 to -1 map to 359 through 270, so the loop runs once.
                        orientation = 360 - Math.abs(orientation % 360);
                    }
                }

                if (handler != null) {
                    Message message = handler.obtainMessage(MSG_ORIENTATION_CHANGED, orientation, 0);
                    message.sendToTarget();
                }
            }
        }
    }

    private static final int MSG_ORIENTATION_CHANGED = 888;
    /**
     * Static, so every instance shares this flag with HandlerSensorListener and
     * OrientationHandler. A change made by one activity is seen by the next until
     * initOrientationSensor resets it.
     */
    private static boolean isHeldPortrait = true;
    protected SensorManager sensorManager;
    protected Sensor sensor;
    /**
     * Static for the same reason. true means portrait is the requested orientation; landscape code
     * paths set it to false.
     */
    protected static boolean isPortraitLocked = true;
    protected HandlerSensorListener handlerListener;
    protected OrientationSensorListener sensorEventListener;
    protected boolean isLandscapeLocked = false;
    protected int orientationState = 0;

    /**
     * Lets the tilt listener register handlerListener only once; reset to true by toggleFullScreen,
     * handleBackPressed, restoreOrientation and onPause.
     */
    private boolean canRotate = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOrientationSensor();
    }

    /**
     * Resets both static flags, so a new instance starts portrait whatever state an earlier
     * activity left behind.
     */
    protected void initOrientationSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        handlerListener = new HandlerSensorListener(orientationHandler);
        sensorEventListener = new OrientationSensorListener();
        isPortraitLocked = true;
        isHeldPortrait = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Unregisters the handler listener and sets canRotate, so the tilt listener may register it
     * again. The hooks are called here directly, as well as from OrientationHandler.
     */
    protected void toggleFullScreen() {
        sensorManager.unregisterListener(handlerListener);
        canRotate = true;
        if (isPortraitLocked) {
            isPortraitLocked = false;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            DeviceInfo.setFullScreen(this, true);
            onLandscape();
        } else {
            isPortraitLocked = true;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            DeviceInfo.setFullScreen(this, false);
            onPortrait();
        }
    }

    protected void onLandscape() {

    }

    protected void onPortrait() {

    }

    /**
     * In landscape, back only returns to portrait. In portrait, pending rotation messages are
     * removed before finish, so a late MSG_ORIENTATION_CHANGED cannot rotate a finishing activity.
     * Any exception is caught and only logged.
     */
    protected void handleBackPressed() {
        try {
            sensorManager.unregisterListener(handlerListener);
            canRotate = true;
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                isPortraitLocked = true;
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                DeviceInfo.setFullScreen(this, false);
                onPortrait();
            } else {
                if (orientationHandler != null) {
                    orientationHandler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        } catch (Exception e) {
            Logger.debug("BaseScreenChangedActivity", "finishActivity");
        }
    }

    protected void restoreOrientation() {
        sensorManager.unregisterListener(handlerListener);
        canRotate = true;
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            isPortraitLocked = true;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            DeviceInfo.setFullScreen(this, false);
            onPortrait();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Adds nothing to the superclass. The rotation hooks here are driven by OrientationHandler
        // and toggleFullScreen, not by configuration changes.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null) {
            // Registers only the tilt listener; the handler listener waits for it.
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(handlerListener);
        sensorManager.unregisterListener(sensorEventListener);
        // Resets canRotate so the next resume can register the handler listener again.
        canRotate = true;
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
                    orientation = 360 - Math.abs(orientation % 360);
                }
            }

            // 45–135 and 225–315 set isHeldPortrait false; 0–45 and 315–360 set it true. -1,
            // exact boundaries and 135–225 keep it unchanged.
            if ((orientation > 225 && orientation < 315)
                    || (orientation > 45 && orientation < 135)) {
                isHeldPortrait = false;
            } else if ((orientation > 315 && orientation < 360)
                    || (orientation > 0 && orientation < 45)) {
                isHeldPortrait = true;
            }
            // Trace: both flags true and canRotate true; a reading at 10° keeps isHeldPortrait
            // true, registers the handler listener and clears canRotate. A reading at 90° then
            // sets isHeldPortrait false, and the handler listener sends 90, which switches to
            // landscape. With canRotate false the listener is not registered again; it stays
            // registered until toggleFullScreen, handleBackPressed, restoreOrientation or onPause.
            if (isPortraitLocked == isHeldPortrait && canRotate) {
                sensorManager.unregisterListener(handlerListener);
                sensorManager.registerListener(handlerListener, sensor, SensorManager.SENSOR_DELAY_UI);
                canRotate = false;
            }
        }
    }

    /**
     * Created during construction, before onCreate passes it to HandlerSensorListener.
     */
    protected Handler orientationHandler = new OrientationHandler(this);

    /**
     * Static with a WeakReference, so queued messages do not keep the activity alive. getActivity
     * can return null, and each branch checks for it.
     */
    static class OrientationHandler extends Handler {
        private final WeakReference<BaseScreenChangedActivity> activityRef;

        public OrientationHandler(BaseScreenChangedActivity swipeBackVideoPlayActivity) {
            activityRef = new WeakReference<BaseScreenChangedActivity>(swipeBackVideoPlayActivity);
        }

        public BaseScreenChangedActivity getActivity() {
            return activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {

            BaseScreenChangedActivity mActivity = getActivity();

            switch (msg.what) {

                case MSG_ORIENTATION_CHANGED: {
                    if ((msg.arg1 > 135 && msg.arg1 < 225)) {
                        // upside down: keep the current orientation
                    } else if ((msg.arg1 > 225 && msg.arg1 < 315)
                            || (msg.arg1 > 45 && msg.arg1 < 135)) {
                        // Sets both flags false, so they agree again and the handler listener
                        // falls silent until the held state changes.
                        if (mActivity != null) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            isHeldPortrait = false;
                            isPortraitLocked = false;
                            DeviceInfo.setFullScreen(mActivity, true);
                            mActivity.onLandscape();
                            Logger.info("texts", "---------------------------SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                        }
                    } else if ((msg.arg1 > 315 && msg.arg1 < 360)
                            || (msg.arg1 > 0 && msg.arg1 < 45)) {
                        // Angles of -1, 0, or exactly 45, 135, 225 or 315 match none of the
                        // branches and change nothing.
                        if (mActivity != null) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            isHeldPortrait = true;
                            isPortraitLocked = true;
                            DeviceInfo.setFullScreen(mActivity, false);
                            mActivity.onPortrait();
                            Logger.info("texts", "---------------------------SCREEN_ORIENTATION_PORTRAIT");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }


}
