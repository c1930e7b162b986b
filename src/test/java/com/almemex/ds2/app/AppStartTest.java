/*
 * Checks that the Robolectric runtime creates the manifest's DS2Application, and that start-up
 * leaves the singleton, channel, database config and a time-tick statistics receiver in place. It
 * then checks that the token and login setters write through to preferences.
 */
package com.almemex.ds2.app;

import android.content.Intent;

import com.almemex.ds2.broadcastReceiver.StatisticsBroadcastReceiver;
import com.almemex.ds2.util.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1: the application of the manifest starts with its channel, preferences, DB config and receiver. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsFromTheManifest() {
        DS2Application app = (DS2Application) RuntimeEnvironment.getApplication();
        assertSame(app, DS2Application.getInstance());
        assertSame(app, DS2Application.appContext);
        assertEquals("yyb_1", DS2Application.getChannel());
        assertEquals("ds_db", app.getDbManager().getDbName());
        assertEquals(1, app.getDbManager().getDbVersion());

        // Scans every registered receiver; |= keeps the flag true once a
        // StatisticsBroadcastReceiver with an ACTION_TIME_TICK filter has been found.
        boolean tickReceiver = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            tickReceiver |= wrapper.broadcastReceiver instanceof StatisticsBroadcastReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_TIME_TICK);
        }
        assertTrue(tickReceiver);

        app.setToken("token-1");
        app.setLogin(true);
        assertEquals("token-1", AppPrefs.getString2("token"));
        assertTrue(app.isLogin());
        // With no user bean stored, the user id reads as an empty string rather than null.
        assertEquals("", app.getUserBean().getUserId());
    }
}
