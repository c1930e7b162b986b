/*
 * Keeps DSService running. On each TIME_TICK broadcast, which the system sends once a minute, it
 * looks for DSService among the running services and starts it if it is not found.
 */
package com.almemex.ds2.broadcastReceiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almemex.ds2.service.DSService;
import com.almemex.ds2.util.Logger;

public class StatisticsBroadcastReceiver extends BroadcastReceiver
{
    private final String TAG = "StatisticsBroadcastReceiver:";

    /**
     * Reset to false at the start of each tick, so no result carries over between broadcasts.
     */
    boolean isServiceRunning = false;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // An intent with a null action throws here; that exception, like any other in this
            // method, is caught and ignored below.
            if (intent != null && intent.getAction().equals("android.intent.action.TIME_TICK"))
            {
                Logger.debug(TAG, "intent" + intent.getAction());
                isServiceRunning = false;
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Compares full class names and stops at the first match; on recent Android
                // releases this call reports only the caller's own services, which still covers
                // DSService.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
                {
                    if (DSService.class.getName().equals(service.service.getClassName()))
                    {
                        isServiceRunning = true;
                        Logger.debug(TAG, service.service.getClassName() + "isServiceRunning = " + isServiceRunning);
                        break;
                    }
                }
                if (!isServiceRunning)
                {
                    Intent i = new Intent(context, DSService.class);
                    context.startService(i);
                }
            }
        } catch (Exception ex)
        {

        }
    }
}
