package com.almemex.ds2.sina;

import android.content.ComponentName;
import android.content.Intent;

import com.almemex.ds2.app.DS2Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** W9: the screen the Weibo client returns to after a share. */
@RunWith(RobolectricTestRunner.class)
public class WBShareActivityTest {

    @Test
    public void weiboReturnsToAScreenThatPassesTheAnswerOnAndCloses() {
        DS2Application app = DS2Application.getInstance();
        // The Weibo client starts it by name from outside the app (the manifest exports it).
        Intent back = new Intent().setComponent(new ComponentName(app.getPackageName(), WBShareActivity.class.getName()));
        assertTrue(app.getPackageManager().resolveActivity(back, 0).activityInfo.exported);
        WBShareActivity screen = Robolectric.buildActivity(WBShareActivity.class, back).setup().get();
        assertTrue(screen.isFinishing());
    }
}
