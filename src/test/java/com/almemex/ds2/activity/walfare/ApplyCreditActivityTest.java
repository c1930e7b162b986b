/*
 * Drives the credit application through Robolectric against the stub server. The credit page loads
 * its web page and shows an apply button, the button starts the voice code screen, and typing the
 * code the server generated finishes the grant. Both tests read and set the same Store the app
 * talks to, so server state such as credit coins and verify codes is checked next to the screens.
 */
package com.almemex.ds2.activity.walfare;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static com.almemex.ds2.activity.walfare.WelfareKit.newUser;
import static com.almemex.ds2.activity.walfare.WelfareKit.nextStarted;
import static com.almemex.ds2.activity.walfare.WelfareKit.showingDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W6: the credit page, the application and its voice code step. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCreditActivityTest {
    private final Store store = StubServer.get().getStore();
    /**
     * The page URL the credit activity is expected to load, built from the stub server's base URL.
     */
    private final String creditUrl = StubServer.get().getBaseUrl() + "page/credit.html";

    @Test
    public void creditIsGrantedWithTheVoiceCodeAndLeadsToTheWelfareTab() {
        Store.User user = newUser(0, 0);
        ApplyCreditActivity page = Robolectric.buildActivity(ApplyCreditActivity.class).setup().get();
        assertEquals(creditUrl, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.applyButton.getVisibility());
        page.applyButton.performClick();
        // The apply click only starts the voice step; its intent is passed unchanged to the next
        // activity so any extras it carries reach it.
        Intent voiceIntent = nextStarted(page, ApplyCreditVoiceActivity.class);

        ApplyCreditVoiceActivity voice = Robolectric.buildActivity(ApplyCreditVoiceActivity.class, voiceIntent).setup().get();
        // The voice screen asks the server for a code on start; the wait polls until the store
        // holds one for this phone under type "3".
        StubServer.waitFor(() -> store.getVerifyCode(user.phone, "3") != null);
        ((TextView) voice.findViewById(R.id.pwdEditText)).setText(store.getVerifyCode(user.phone, "3"));
        // No button is pressed: setting the field's text is enough for the screen to submit, and
        // the success dialog appears once the server has granted 100 credit coins.
        showingDialog("成功申请信用金点");
        assertEquals(100, store.getCreditCoins(user.userId));
        Intent main = nextStarted(voice, MainActivity.class);
        // -1 is the fallback, so a missing CHANGE_PAGE extra fails the check instead of matching.
        assertEquals(2, main.getIntExtra("CHANGE_PAGE", -1));
    }

    @Test
    public void aWrongCodeCallsAgainCreditIsGrantedOnceAndPageLinksLoadOnce() {
        Store.User user = newUser(0, 0);
        ApplyCreditVoiceActivity voice = Robolectric.buildActivity(ApplyCreditVoiceActivity.class,
                new Intent().putExtra("sessionId", store.openSession("s-" + user.userId, "").sessionId)).setup().get();
        StubServer.waitFor(() -> store.getVerifyCode(user.phone, "3") != null);
        String code = store.getVerifyCode(user.phone, "3");
        ((TextView) voice.findViewById(R.id.pwdEditText)).setText(code.equals("0000") ? "1111" : "0000");
        Dialog retry = showingDialog("验证码错误，请重新输入或重新呼叫|取消|重新呼叫");
        // The failed attempt leaves the real code still accepted by the store.
        assertTrue(store.checkVerifyCode(user.phone, "3", code));
        retry.findViewById(R.id.dialog_walefare_warn_right).performClick();
        assertFalse(retry.isShowing());
        // After the redial click, the test waits for a code to be present again before checking
        // that no credit was granted.
        StubServer.waitFor(() -> store.getVerifyCode(user.phone, "3") != null);
        assertEquals(0, store.getCreditCoins(user.userId));

        // Once granted, the page hides the button and the server refuses another application.
        store.setCreditCoins(user.userId, 100);
        ApplyCreditActivity page = Robolectric.buildActivity(ApplyCreditActivity.class).setup().get();
        StubServer.waitFor(() -> page.applyButton.getVisibility() == View.GONE);
        page.applyButton.performClick();
        // The click is handled even though the button is hidden, and the server's refusal arrives
        // as a toast; no screen is started.
        StubServer.waitFor(() -> "您已申请过信用金点".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        // Links of the credit pages load once in the page; others are left to the WebView.
        ShadowWebView web = shadowOf(page.webView);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, creditUrl + "#rules"));
        assertEquals(creditUrl + "#rules", web.getLastLoadedUrl());
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://localhost/other.html"));
    }
}
