/*
 * start drives the run: it makes sure the stub server is up, then uses show to build each activity
 * from its intent. It advances the main looper and real time together until the shown activity
 * starts another one. passGuide stands in for a user only on the guide screen, and collectText
 * reads the text of the final screen's view tree. The server is the one StubServer singleton,
 * shared with the other tests of the run.
 */
package com.almemex.ds2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almemex.ds2.activity.login.LoginGuideActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stub API server, then the app as Android does (the
 * application, then the launcher activity of the manifest), follows the screens it opens (passing
 * the first-run guide as a user does), and prints the one that shows with its visible text;
 * target/screen.png is a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        // The first call starts the server and later calls return the same instance, so the
        // screens' requests have something to answer.
        StubServer.get();
        DS2Application app = (DS2Application) RuntimeEnvironment.getApplication();
        System.out.println("application started: " + app.getClass().getName() + ", channel " + DS2Application.getChannel()
                + ", API " + AppConfig.getInstance().getBaseUrl());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher activity from the manifest as a home screen would. get(0) throws
        // if none is declared, and takes the first one if there are several.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        main.setComponent(new ComponentName(app, launchers.get(0).activityInfo.name));
        Activity screen = show(main);
        // Each screen may open the next one; follow them until one stays for 10 s.
        for (int step = 0; step < 10; step++) {
            Intent next = null;
            // Up to 100 ticks of 100 ms, which is 10 s. Each tick moves the looper clock and also
            // sleeps in real time, so answers coming from the stub server's threads can land.
            for (int tick = 0; tick < 100 && next == null; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                StubServer.pause(100);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // The guide waits for a user, so it is tapped only after its 10 s passed with no next
            // screen.
            if (next == null && screen instanceof LoginGuideActivity) {
                passGuide(screen);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // A screen that opened nothing is the result. After 10 steps the last shown screen is
            // taken, even if it would still open more.
            if (next == null) {
                break;
            }
            screen = show(next);
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("text:" + text);
        // The max with 1 keeps createBitmap from failing on a decor view that was never laid out
        // and has a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /** Goes on as a first-run user does: taps the guide's last page, then 随便看看 (skip). */
    private static void passGuide(Activity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePager);
        // With the pager hidden, only the skip button is left to tap.
        if (pager.getVisibility() != View.VISIBLE) {
            System.out.println("taps " + ((TextView) guide.findViewById(R.id.skip)).getText());
            guide.findViewById(R.id.skip).performClick();
            return;
        }
        // Jumps to the last page, then idles the looper so the pager attaches that page's view
        // before its children are searched.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The first child with a click listener is tapped. If no child has one, nothing is tapped
        // and start finds no next screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                System.out.println("taps the guide's last page");
                pager.getChildAt(i).performClick();
                return;
            }
        }
    }

    private static Activity show(Intent intent) {
        System.out.println("opens " + intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views are laid out and its first requests go out.
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A class that can't be loaded fails the run with an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the tree depth first, so texts come in view order, one indented line per non-empty
     * TextView. A hidden parent drops its whole subtree.
     */
    private static void collectText(View view, StringBuilder text) {
        // Only what is on the screen: a pager's page beside the shown one is left out.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
