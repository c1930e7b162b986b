/*
 * Starts DSService with a pair of token times and checks that the first one becomes
 * TokenRefresher's timeout. It then plants a token the stub server never issued, sends a request
 * with it, and waits until the app has swapped in a token that the server knows and holds as
 * unexpired.
 */
package com.almemex.ds2.network;

import android.content.Intent;

import com.almemex.ds2.StubServer;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.service.DSService;
import com.almemex.ds2.util.StatEvents;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** S5: the service starts the token timer with the server's times; a refused token gets a new session. */
@RunWith(RobolectricTestRunner.class)
public class TokenUpkeepTest {

    @Test
    public void refusedTokenOpensASessionAndTakesTheNewToken() {
        Store store = StubServer.get().getStore();
        DS2Application app = (DS2Application) RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, DSService.class)
                .putExtra(DSService.TOKEN_TYPE_KEY, DSService.TYPE_PAIR)
                .putExtra(DSService.TOKEN_VALUE_KEY, "600000,700000");
        // The pair "600000,700000" is passed as one string; the next assertion shows that the
        // first value, 600000 ms, becomes tokenTimeoutMs.
        Robolectric.buildService(DSService.class, start).create().startCommand(0, 1);
        assertEquals(600000, TokenRefresher.tokenTimeoutMs);

        app.setToken("not-a-server-token");
        // The click report only serves to send a request carrying the planted token; the server's
        // refusal of it is what makes the app take a new session.
        StatEvents.reportUpdateClick();
        StubServer.waitFor(() -> !"not-a-server-token".equals(app.getToken()));

        assertNotNull(store.getToken(app.getToken()));
        assertFalse(store.isExpired(store.getToken(app.getToken())));
        // Getting the new token this way leaves isConnected false.
        assertFalse(app.isConnected());
    }
}
