package com.almemex.ds2.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almemex.ds2.StubServer;
import com.almemex.stubserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen of the user area: start it, type, tap, follow to the next screen. */
public final class Taps {
    private Taps() {
    }

    /** Starts the screen the intent names, as Android would (the stub server first). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        StubServer.get();
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the app opens next (waits up to 10 s of app and real time), started. */
    public static <T extends Activity> T next() {
        Intent next = null;
        for (int tick = 0; tick < 100 && next == null; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StubServer.pause(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen opened", next);
        return start(next);
    }

    /** Hands the closed screen's result to the screen that started it for a result. */
    public static void back(Activity caller, Activity closed) {
        assertTrue(closed.isFinishing());
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(a.getResources().getResourceEntryName(id) + " enabled", v.isEnabled());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the toast with this text (and forgets it). */
    public static void toast(String text) {
        StubServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** A new user on the server with password abc123. */
    public static Store.User newUser(String nickname) {
        return StubServer.get().getStore().addUser(newPhone(), "abc123", nickname);
    }

    /** GET of a URL: its status, content type and length in bytes, e.g. "200 image/jpeg 1234". */
    public static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return c.getResponseCode() + " " + c.getContentType() + " " + in.readAllBytes().length;
        }
    }
}
