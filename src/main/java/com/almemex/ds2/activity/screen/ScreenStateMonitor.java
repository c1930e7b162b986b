/*
 * Passes screen-on, screen-off and user-present broadcasts to a single listener. start stores the
 * listener, registers the receiver for the three actions, then reports the current power state at
 * once through onScreenOn or onScreenOff. stop unregisters the receiver. The receiver calls the
 * listener without a null check, so start must run before any broadcast can arrive.
 */
package com.almemex.ds2.activity.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor
{

    public interface ScreenStateListener
    {
        public void onScreenOn();

        public void onScreenOff();

        public void onUserPresent();
    }


    private Context context;
    private ScreenStateListener listener;
    private ScreenReceiver receiver;

    private class ScreenReceiver extends BroadcastReceiver {
        /**
         * Holds the latest action received; any action other than the three registered ones is
         * ignored.
         */
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            lastAction = intent.getAction();

            if(Intent.ACTION_SCREEN_ON.equals(lastAction))
            {
                listener.onScreenOn();
            }
            else if(Intent.ACTION_SCREEN_OFF.equals(lastAction))
            {
                listener.onScreenOff();
            }
            else if(Intent.ACTION_USER_PRESENT.equals(lastAction))
            {
                listener.onUserPresent();
            }
        }
    }
    /**
     * One receiver per monitor, reused across every start and stop.
     */
    public ScreenStateMonitor(Context context){
        this.context = context;
        this.receiver = new ScreenReceiver();
    }

    public void start(ScreenStateListener listener){
        this.listener = listener;
        registerReceiver();
        notifyInitialState();
    }

    public void stop(){
        unregisterReceiver();
    }

    /**
     * Gives the listener a starting state before any broadcast arrives. A null context or listener
     * means no call.
     */
    private void notifyInitialState(){
        if(context != null)
        {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean init = pm.isScreenOn();
            if(init)
            {
                if(listener != null)
                {
                    listener.onScreenOn();
                }
            }
            else
            {
                if(listener != null)
                {
                    listener.onScreenOff();
                }
            }
        }
    }

    /**
     * Does nothing when context is null. Each call registers the same receiver again with the same
     * three actions.
     */
    public void registerReceiver(){
        if(context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceiver(){
        // stop can be called before start, or more than once, because the failure is caught here.
        try {
            if (context != null)
            {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            // receiver was not registered
        }
    }
}
