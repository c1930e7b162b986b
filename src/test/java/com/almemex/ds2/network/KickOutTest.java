/*
 * Drives the main screen's user tab with a token the stub server has since replaced, then checks
 * how the app reacts to the 20100 answers. The stored user is wiped, and the multiple-login notice
 * is started exactly once however many requests were refused. The notice's OK button closes it
 * without logging back in. The second store.login turns the app's earlier token into a replaced
 * one, so it must come before the screen is opened.
 */
package com.almemex.ds2.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.activity.other.MultipleLoginActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S6: answers 20100 (the user logged in on another device) log the app out once and say why. */
@RunWith(RobolectricTestRunner.class)
public class KickOutTest {

    @Test
    public void loginElsewhereLogsOutAndShowsMultipleLoginOnce() {
        Store store = StubServer.get().getStore();
        DS2Application app = DS2Application.getInstance();
        Store.User user = StubServer.loginSeedUser();
        store.login(user);

        // The user tab's requests all carry the replaced userToken: each is answered 20100.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("CHANGE_PAGE", 3)).setup();
        // isLogin turning false only shows that the first refusal was handled; other requests may
        // still be in flight, hence the pause.
        StubServer.waitFor(() -> !app.isLogin());
        // The other requests' answers come in too.
        StubServer.pause(500);
        // Idling the main looper runs whatever the late answers posted, so a repeated logout or a
        // second notice start would show up in the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", app.getUserBeanStr());
        assertEquals("", app.getUserBean().getUserId());
        // Every started intent is drained, and only those naming MultipleLoginActivity are
        // counted; other screens the tab starts are ignored.
        int shown = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            shown += i.getComponent().getClassName().equals(MultipleLoginActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, shown);

        // The notice is built afresh rather than from the counted intent; its message is read as
        // the first child of the OK button's parent layout.
        Activity notice = Robolectric.buildActivity(MultipleLoginActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) notice.findViewById(R.id.multiple_login_ok).getParent();
        assertEquals(app.getString(R.string.multiple_login_msg), ((TextView) layout.getChildAt(0)).getText().toString());
        notice.findViewById(R.id.multiple_login_ok).performClick();
        assertTrue(notice.isFinishing());
        assertFalse(app.isLogin());
    }
}
