package com.almemex.ds2.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.launcher.WellComeActivity;
import com.almemex.ds2.activity.login.LoginGuideActivity;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.component.ItemVideoView;
import com.almemex.stubserver.Store;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way a user gets to a video: the launcher, the first-run guide, the home feed, a video card. */
public final class AppFlow {
    private AppFlow() {
    }

    private static int users;

    /** A new user of the stub server, logged in in the app as a login answer leaves it. */
    public static Store.User loginNewUser() {
        Store store = StubServer.get().getStore();
        Store.User user = store.addUser("1390000" + String.format("%04d", ++users), "123456", "观众" + users);
        DS2Application app = DS2Application.getInstance();
        app.setToken(store.issueToken("", user.userId));
        app.setUserBeanStr("{\"userId\":\"" + user.userId + "\",\"nickname\":\"" + user.nickname
                + "\",\"token\":\"" + store.login(user) + "\"}");
        app.setLogin(true);
        return user;
    }

    /** The next screen the activity starts, waiting up to 10 s (timers and answers run meanwhile). */
    public static Intent next(Activity activity) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StubServer.pause(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened nothing");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        StubServer.get();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher through the first-run guide (skipping the login) to the main screen. */
    public static MainActivity toMain() {
        StubServer.get();
        Activity screen = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        Intent next = next(screen);
        while (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            screen = start(next);
            if (screen instanceof LoginGuideActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.guidePager);
                if (pager.getVisibility() == View.VISIBLE) {
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    shadowOf(Looper.getMainLooper()).idle();
                    pager.getChildAt(0).performClick();
                } else {
                    screen.findViewById(R.id.skip).performClick();
                }
            }
            next = next(screen);
        }
        return start(next);
    }

    /** Taps the n-th video card of the home feed once it shows; returns the player intent it starts. */
    public static Intent openHomeVideo(MainActivity main, int n) {
        ListView list = (ListView) main.findViewById(R.id.listView);
        StubServer.waitFor(() -> videoCard(list, n) != null);
        videoCard(list, n).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static View videoCard(ViewGroup group, int n) {
        int[] count = {0};
        return find(group, n, count);
    }

    private static View find(View view, int n, int[] count) {
        if (view instanceof ItemVideoView) {
            return count[0]++ == n ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), n, count);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper, its clock moving, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            StubServer.pause(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The first text view below root that shows this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
