/*
 * Exercises MainActivity under Robolectric in three areas. It checks which tab and fragment show
 * after a CHANGE_PAGE extra, a tab tap, a LoadFragment event or a new intent. It checks when the
 * update dialog appears and what each button stores, and when the home ad dialog appears and what
 * it opens and logs. The day stored under app_open_time_base_day gates the update check, so tests
 * about other things set it to today first. Work done off the main thread is awaited with
 * StubServer.waitFor. The ad test reads the server's log hits, which setUp clears before each
 * test.
 */
package com.almemex.ds2.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.brand.BrandDetailActivity;
import com.almemex.ds2.app.ClientConfig;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.eventbus.LoadFragment;
import com.almemex.ds2.dialog.HomeAdDialog;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.prefs.AppPrefs;
import com.almemex.stubserver.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M1 the tabs and the notify badge, M2 the update dialog, M3 the home ad. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final DS2Application app = DS2Application.getInstance();
    /**
     * This uses the same yyyy-MM-dd form the app stores under app_open_time_base_day, so the
     * asserts compare the strings directly.
     */
    private final String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
    private Store store;

    @Rule
    public final TestRule imageLoads = StubServer.imageLoadsOfEachTest();

    @Before
    public void setUp() {
        // Clearing the log hits makes logged() match only requests made during this test.
        store = StubServer.get().getStore();
        store.clearLogHits();
    }

    /**
     * The controller is returned rather than the activity so a test can later deliver newIntent to
     * the same instance.
     */
    private static ActivityController<MainActivity> start(int page) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("CHANGE_PAGE", page)).setup();
    }

    /**
     * A tab counts as shown only when the fragment in its container exists and is visible, so the
     * hidden fragments of other tabs give false.
     */
    private static boolean shows(MainActivity main, int container) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(container);
        return fragment != null && fragment.isVisible();
    }

    /**
     * This is true when any request to log/ad carried the event text in its query.
     */
    private boolean logged(String event) {
        return store.getLogHits("log/ad").stream().anyMatch(hit -> hit.get("query").contains(event));
    }

    @Test
    public void tabsFollowChangePageTapsAndLoadFragmentAndTheBadgeShowsNews() {
        // Storing today as the day of the last update check keeps the update dialog away.
        AppPrefs.putString2("app_open_time_base_day", today);
        ActivityController<MainActivity> controller = start(2);
        MainActivity main = controller.get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tabGroup);
        // CHANGE_PAGE 2 selects the welfare tab and its fragment.
        assertEquals(R.id.tabWelfare, tabs.getCheckedRadioButtonId());
        assertTrue(shows(main, R.id.welfareFragment));
        // A guest has unread notices: the user tab's dot shows.
        StubServer.waitFor(() -> ReflectionHelpers.<Boolean>getField(main.notifyBadge, "isShowDot"));

        main.findViewById(R.id.tabDiscover).performClick();
        assertTrue(shows(main, R.id.discoverFragment));
        assertFalse(shows(main, R.id.welfareFragment));

        // LoadFragment uses the same index as CHANGE_PAGE, and 3 is the user tab.
        EventBus.getDefault().post(new LoadFragment(3));
        assertEquals(R.id.tabUser, tabs.getCheckedRadioButtonId());
        assertTrue(shows(main, R.id.userFragment));

        // newIntent goes to the running activity rather than a new one, and CHANGE_PAGE 0 brings
        // home back and hides the user fragment.
        controller.newIntent(new Intent().putExtra("CHANGE_PAGE", 0));
        assertTrue(shows(main, R.id.homeFragment));
        assertFalse(shows(main, R.id.userFragment));
    }

    @Test
    public void updateDialogOpensTheNewVersionOrIsPutOffForTheDay() {
        // This registers a browser for ACTION_VIEW on the download page, so the package manager
        // resolves the intent the update button starts.
        String url = StubServer.get().getBaseUrl() + "page/download.html";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);

        MainActivity main = start(0).get();
        // The dialog comes only after the server's version answer, so the test waits for the field
        // to be set.
        StubServer.waitFor(() -> main.updateDialog != null);
        Dialog dialog = main.updateDialog;
        assertTrue(dialog.isShowing());
        // The title is formatted with the version from the server's answer.
        assertEquals(app.getString(R.string.update_title, "3.6.6"), ((TextView) dialog.findViewById(R.id.updateTitle)).getText().toString());
        // Update closes the dialog, opens the download page by ACTION_VIEW and records today, so
        // no second check runs that day.
        dialog.findViewById(R.id.update).performClick();
        assertFalse(dialog.isShowing());
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertEquals(today, AppPrefs.getString2("app_open_time_base_day"));

        // Clearing the stored day makes the next launch check again, and cancel also records
        // today.
        AppPrefs.remove2("app_open_time_base_day");
        MainActivity later = start(0).get();
        StubServer.waitFor(() -> later.updateDialog != null);
        later.updateDialog.findViewById(R.id.cancel).performClick();
        assertFalse(later.updateDialog.isShowing());
        assertEquals(today, AppPrefs.getString2("app_open_time_base_day"));

        // Asked once a day: the same day, no new check.
        app.setNotifyMsg(null);
        // notifyMsg is reset to null and then awaited as a sign that this launch's server round
        // trip has come back. The fixed pause adds margin before the test asserts that no dialog
        // was made.
        MainActivity sameDay = start(0).get();
        StubServer.pause(500);
        StubServer.waitFor(() -> app.getNotifyMsg() != null);
        assertEquals(null, sameDay.updateDialog);
    }

    @Test
    public void homeAdShowsWhenLoadedAndOpensItsBrandButNotRightAfterAnotherScreen() {
        // As in the tabs test, today's date keeps the update dialog from showing ahead of the ad.
        AppPrefs.putString2("app_open_time_base_day", today);
        // A main screen shown before cleared the first-launch flag.
        ClientConfig.setFirstLaunch(false);
        MainActivity main = start(0).get();
        // The ad dialog appears later than the activity, so the test waits for a HomeAdDialog that
        // is showing.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeAdDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        // Showing the ad logs an impression carrying brand 202 to log/ad.
        StubServer.waitFor(() -> logged("&floatingadimpression&2&202"));
        // Tapping the image closes the ad and opens BrandDetailActivity with 202 in BrandDetail.
        ad.findViewById(R.id.image).performClick();
        assertFalse(ad.isShowing());
        Intent brand = shadowOf(main).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("202", brand.getStringExtra("BrandDetail"));

        // Opened by the guide or the splash ad (goToMainPage sets the flag): no ad this time.
        ShadowDialog.reset();
        // This is called on the old activity only to set the flag that the next MainActivity
        // reads.
        main.goToMainPage();
        app.setNotifyMsg(null);
        start(0);
        StubServer.pause(500);
        StubServer.waitFor(() -> app.getNotifyMsg() != null);
        // The new launch shows no dialog at all, and the flag is false again afterwards, so the
        // skip covers one launch only.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(ClientConfig.isFirstLaunch());
    }
}
