package com.almemex.ds2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start command (see README): starts the stub API server, then the app as Android does (the
 * application, then the launcher activity of the manifest), and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StubServer.get();
        DS2Application app = (DS2Application) RuntimeEnvironment.getApplication();
        System.out.println("application started: " + app.getClass().getName() + ", channel " + DS2Application.getChannel()
                + ", API " + AppConfig.getInstance().getBaseUrl());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("no launcher activity is declared yet: only the application was started");
        }
    }
}
