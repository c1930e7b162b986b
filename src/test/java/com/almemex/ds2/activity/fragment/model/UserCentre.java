package com.almemex.ds2.activity.fragment.model;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.stubserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** For tests of the user centre's screens: a fresh logged-in user, the user tab, its entries. */
public final class UserCentre {
    private static int users;

    private UserCentre() {
    }

    /** A new server user with no records, likes or follows, logged in in the app. */
    public static Store.User newUser() {
        long n = (System.currentTimeMillis() / 1000 * 100 + users++) % 100000000L;
        return StubServer.login(StubServer.get().getStore().addUser(String.format("139%08d", n), "123456", ""));
    }

    /** MainActivity as the launcher opens it, on the user tab once the user's data has loaded. */
    public static MainActivity open(Store.User user) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.tabUser).performClick();
        StubServer.waitFor(() -> text(main, R.id.txt_user_nickname).equals(user.phone));
        return main;
    }

    /** Taps an entry of the user tab; the screen it starts, created, of the class expected. */
    public static <T extends Activity> T tap(MainActivity main, int entryId, Class<T> expected) {
        main.findViewById(entryId).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** Hands the result the screen finished with back to the main screen (and so the user tab). */
    public static void returnResult(MainActivity main, Activity screen) {
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views below view, in order, each followed by "|". */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
