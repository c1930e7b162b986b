/*
 * Drives LoginGuideActivity under Robolectric through the first-run guide pages and then the login
 * guide they lead to, checking which screen each tap starts and with what extras. Each screen is
 * built by open, which calls StubServer.get() before the activity is set up. The first test begins
 * with no stored soft_version, and tapping the last guide page writes the running version under
 * that key. The second test stores that value before opening and taps login directly. Results from
 * the login and register screens are fed back with receiveResult to check where the guide goes
 * after each one.
 */
package com.almemex.ds2.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S4: the first-run guide pages, then the login guide: log in, register or skip. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * The application serves as the Context for the intents and as the source of the string
     * resources compared below.
     */
    private final DS2Application app = DS2Application.getInstance();

    /**
     * setup() creates, starts and resumes the activity for the given intent, and StubServer.get()
     * runs ahead of that lifecycle.
     */
    private static LoginGuideActivity open(Intent intent) {
        StubServer.get();
        return Robolectric.buildActivity(LoginGuideActivity.class, intent).setup().get();
    }

    @Test
    public void guidePagesLeadToTheLoginGuideWhoseSkipOpensMain() {
        // As the launcher opens it on the first run.
        LoginGuideActivity guide = open(new Intent(app, LoginGuideActivity.class));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePager);
        // On a first run the guide pager shows three pages and the login buttons are hidden.
        assertEquals(View.GONE, guide.findViewById(R.id.loginButtons).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());

        // Jumping to index 2 without animation puts the last page among the pager's children. The
        // loop picks the child whose text is guide_page_3 because a ViewPager also keeps
        // neighbouring pages as children, so child order is not page order.
        pager.setCurrentItem(2, false);
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i)).getText().toString().equals(app.getString(R.string.guide_page_3))) {
                last = pager.getChildAt(i);
            }
        }
        // Tapping the last page stores the running version under soft_version and finishes the
        // guide.
        last.performClick();
        assertEquals(DeviceInfo.getVersionName(), AppPrefs.getString2("soft_version"));
        assertTrue(guide.isFinishing());

        // The intent the guide started is opened as a LoginGuideActivity, and this time the pager
        // is gone and the buttons show.
        LoginGuideActivity loginGuide = open(shadowOf(guide).getNextStartedActivity());
        assertEquals(View.GONE, loginGuide.findViewById(R.id.guidePager).getVisibility());
        assertEquals(View.VISIBLE, loginGuide.findViewById(R.id.loginButtons).getVisibility());
        // Skip opens MainActivity with CHANGE_PAGE 0, the first tab. The -1 default makes a
        // missing extra fail the check.
        loginGuide.findViewById(R.id.skip).performClick();
        Intent main = shadowOf(loginGuide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("CHANGE_PAGE", -1));
    }

    @Test
    public void loginGoesOnToMainOrBackToTheWebPageThatAsked() {
        AppPrefs.putString2("soft_version", DeviceInfo.getVersionName());
        LoginGuideActivity guide = open(new Intent(app, LoginGuideActivity.class));
        guide.findViewById(R.id.login).performClick();
        ShadowActivity shadow = shadowOf(guide);
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity2.class.getName(), login.getComponent().getClassName());
        // An OK result from the login screen makes the guide start MainActivity and finish.
        shadow.receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // From a web page's login kit, even on a first run: no guide pages, and back to the page.
        AppPrefs.remove2("soft_version");
        // LOGIN_AFTER_FINISH keeps the pager hidden even with soft_version removed.
        guide = open(new Intent(app, LoginGuideActivity.class).putExtra("LOGIN_AFTER_FINISH", "LOGIN_AFTER_FINISH"));
        assertEquals(View.GONE, guide.findViewById(R.id.guidePager).getVisibility());
        guide.findViewById(R.id.register).performClick();
        shadow = shadowOf(guide);
        Intent register = shadow.getNextStartedActivity();
        assertEquals(RegisterActivity2.class.getName(), register.getComponent().getClassName());
        // After an OK from registering, the guide passes RESULT_OK back to its caller and
        // finishes. The null from getNextStartedActivity shows it did not go on to MainActivity.
        shadow.receiveResult(register, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(guide.isFinishing());
        assertNull(shadow.getNextStartedActivity());
    }
}
