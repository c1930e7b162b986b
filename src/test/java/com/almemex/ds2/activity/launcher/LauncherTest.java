/*
 * Robolectric tests of the start flow: WellComeActivity decides the next screen, and
 * BootAdvertisingActivity shows the splash ad. nextScreen advances the main looper's clock in 100
 * ms steps until an activity start is queued, then takes that intent, so delays in the launcher
 * run without real waiting. setUp clears the store's log hits, so logged only sees ad events from
 * the current test. The tests cover a first start with no login, a logged-in user with a splash
 * ad, and starts where the ad is skipped.
 */
package com.almemex.ds2.activity.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.login.LoginGuideActivity;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.activity.video.VideoPlayActivity;
import com.almemex.ds2.app.ClientConfig;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.service.DSService;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.prefs.AppPrefs;
import com.almemex.stubserver.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S2 the launcher's start sequence, S3 the splash ad it leads to. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The application singleton; tests set and read its token, login and stored JSON directly.
     */
    private final DS2Application app = DS2Application.getInstance();
    private Store store;

    @Rule
    public final TestRule imageLoads = StubServer.imageLoadsOfEachTest();

    @Before
    public void setUp() {
        // Clears the hits here so a log entry from an earlier test cannot make logged true.
        store = StubServer.get().getStore();
        store.clearLogHits();
    }

    /** The screen that one opens next, its delays run on the main looper's clock. */
    static Intent nextScreen(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        StubServer.waitFor(() -> {
            // Each poll moves the looper clock by 100 ms, so delayed posts in the activity run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow.peekNextStartedActivity() != null;
        });
        // peek above leaves the intent queued; get here takes it off.
        return shadow.getNextStartedActivity();
    }

    private Intent launch() {
        return nextScreen(Robolectric.buildActivity(WellComeActivity.class).setup().get());
    }

    private boolean logged(String event) {
        // The "&" on both sides makes only a whole event name between parameters match, not part
        // of a longer name.
        return store.getLogHits("log/ad").stream().anyMatch(hit -> hit.get("query").contains("&" + event + "&"));
    }

    @Test
    public void firstStartStoresTheTokenAndOpensTheGuide() {
        // With no login and no stored version, the start leads to the login guide.
        assertEquals(LoginGuideActivity.class.getName(), launch().getComponent().getClassName());

        // The token the app stored is known to the store and not yet expired.
        Store.TokenInfo token = store.getToken(app.getToken());
        assertNotNull(token);
        assertFalse(store.isExpired(token));
        assertTrue(app.getSwitchInfoBeanStr(), app.getSwitchInfoBeanStr().contains("\"voicExchangeGoods\":1"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DSService.class.getName(), service.getComponent().getClassName());
        long ttl = store.getTokenTtlMillis() / 1000;
        assertEquals(DSService.TYPE_PAIR, service.getIntExtra(DSService.TOKEN_TYPE_KEY, 0));
        // For a TTL of 3600 s: 3600 * 17 / 18 = 3400, so the value is "3400000,3600000"; the
        // multiply comes before the integer divide.
        assertEquals(ttl * 17 / 18 * 1000 + "," + ttl * 1000, service.getStringExtra(DSService.TOKEN_VALUE_KEY));
    }

    @Test
    public void userIsWelcomedAndTheSplashAdOpensItsVideo() {
        AppPrefs.putString2("soft_version", DeviceInfo.getVersionName());
        Store.User user = StubServer.loginSeedUser();
        WellComeActivity welcome = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        Intent next = nextScreen(welcome);

        // The welcome text is the string resource filled in with the user's nickname.
        assertEquals(app.getString(R.string.welcome_back, user.nickname), ((TextView) welcome.findViewById(R.id.welcomeText)).getText().toString());
        assertEquals(user.loginToken, app.getUserBean().getToken());
        assertTrue(app.getBasicInfoBeanStr(), app.getBasicInfoBeanStr().contains(user.phone));
        assertEquals(BootAdvertisingActivity.class.getName(), next.getComponent().getClassName());

        BootAdvertisingActivity splash = Robolectric.buildActivity(BootAdvertisingActivity.class, next).setup().get();
        // The skip button starts at 3.
        assertEquals(app.getString(R.string.splash_skip, 3), ((TextView) splash.findViewById(R.id.skip)).getText().toString());
        // The ad's impression is logged asynchronously, so this waits for the hit.
        StubServer.waitFor(() -> logged("splashimpression"));
        splash.findViewById(R.id.adImage).performClick();
        // The ad tap starts video 101 first and MainActivity after it, in that order in the queue.
        Intent video = shadowOf(splash).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("101", video.getStringExtra("OPEN_VIDEO"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The tapped ad is remembered, which the next test relies on to skip it.
        assertEquals("101", ClientConfig.getClickedSplashAd());
    }

    @Test
    public void splashEndsByItselfAndIsLeftOutWhenTappedOrWhenTheStartFails() {
        AppPrefs.putString2("soft_version", DeviceInfo.getVersionName());
        BootAdvertisingActivity splash = Robolectric.buildActivity(BootAdvertisingActivity.class, launch()).setup().get();
        // With no tap the splash moves on to MainActivity by itself and finishes.
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // An ad already tapped is not shown again.
        ClientConfig.setClickedSplashAd("101");
        // The ad whose id is stored as clicked is left out, so the launcher goes straight to
        // MainActivity.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());

        // A login the server does not know: the startup user request fails, the start goes on without the ad.
        ClientConfig.setClickedSplashAd(null);
        // A token the server does not know makes the startup user request fail.
        app.setUserBeanStr("{\"userId\":\"10001\",\"token\":\"unknown\"}");
        app.setLogin(true);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
