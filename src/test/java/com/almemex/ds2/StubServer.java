package com.almemex.ds2;

import android.os.Looper;

import com.almemex.ds2.app.DS2Application;
import com.almemex.stubserver.StubApiServer;
import com.almemex.stubserver.Store;
import com.bumptech.glide.Glide;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stub API server of the test run, started once on the port the build reserved (the app's
 * ds2.api.url points there), and a wait that keeps the main looper running meanwhile.
 */
public final class StubServer {
    private static StubApiServer server;

    private StubServer() {
    }

    public static synchronized StubApiServer get() {
        if (server == null) {
            server = StubApiServer.start(Integer.getInteger("ds2.stub.port"));
        }
        return server;
    }

    /**
     * Logs the app in as the seed user (13800000000) the way a login answer does: the server's
     * user with its userToken, an app token, the login flag. For tests of jobs behind the login.
     */
    public static Store.User loginSeedUser() {
        return login(get().getStore().findUserByPhone("13800000000"));
    }

    /** Logs the app in as this server user (see loginSeedUser), e.g. a fresh one from Store.addUser. */
    public static Store.User login(Store.User user) {
        Store store = get().getStore();
        DS2Application app = DS2Application.getInstance();
        app.setToken(store.issueToken("", user.userId));
        app.setUserBeanStr("{\"userId\":\"" + user.userId + "\",\"userName\":\"" + user.phone + "\",\"nickname\":\""
                + user.nickname + "\",\"mobilePhone\":\"" + user.phone + "\",\"token\":\"" + store.login(user) + "\"}");
        app.setLogin(true);
        return user;
    }

    /**
     * Glide stays for the whole test run, but Robolectric drops the main looper's messages when a
     * test ends: a load that an earlier test left in flight never finishes, and a load of the same
     * image waits on it for ever.
     */
    private static void forgetUnfinishedImageLoads() {
        imageLoads().clear();
    }

    /**
     * Lets the screen's image loads and answers land before the test ends: landing after it, in the
     * next test's start, they would lay out a screen of this one while no application is there.
     */
    private static void finishImageLoads() {
        waitFor(() -> imageLoads().isEmpty());
        pause(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** For a screen test: it starts with no image loads left by an earlier test, and ends once its own have landed. */
    public static TestRule imageLoadsOfEachTest() {
        return new ExternalResource() {
            @Override
            protected void before() {
                forgetUnfinishedImageLoads();
            }

            @Override
            protected void after() {
                finishImageLoads();
            }
        };
    }

    private static Map<?, ?> imageLoads() {
        Object engine = ReflectionHelpers.getField(Glide.get(RuntimeEnvironment.getApplication()), "engine");
        return ReflectionHelpers.getField(engine, "jobs");
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            pause(10);
        }
    }

    /** Waits in real time, for answers on other threads. */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
