package com.almemex.ds2.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.login.LoginGuideActivity;
import com.almemex.ds2.bean.JSKit.GlobalKit;
import com.almemex.ds2.bean.JSKit.LoginKit;
import com.almemex.ds2.config.AppConfig;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static com.almemex.ds2.activity.walfare.WelfareKit.newUser;
import static com.almemex.ds2.activity.walfare.WelfareKit.text;
import static com.almemex.ds2.activity.walfare.WelfareKit.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W8: a web page of this machine with the app's JS bridge (GlobalKit, LoginKit). */
@RunWith(RobolectricTestRunner.class)
public class WebByManLvActivityTest {
    private WebByManLvActivity page;
    private ShadowWebView web;

    /** The help page as the user centre opens it (BaseFragment.openWebPage). */
    private void openHelp() {
        Intent intent = new Intent().putExtra("ACCESS_URL", AppConfig.getInstance().getUserHelpUrl()).putExtra("TITLE_NAME", "帮助中心");
        page = Robolectric.buildActivity(WebByManLvActivity.class, intent).setup().get();
        web = shadowOf(page.webView);
    }

    @Test
    public void pageGetsTheAppAndLoginThroughTheBridgeAndShares() {
        Store.User user = newUser(0, 0);
        openHelp();
        assertEquals("帮助中心", text(page, R.id.title));
        assertEquals(StubServer.get().getBaseUrl() + "page/help.html", web.getLastLoadedUrl());
        assertNull(web.getJavascriptInterface(LoginKit.LIGIN_NAME));

        // As the page's script: DsJsBridge.selectTemplate(0, share) once loaded.
        ((GlobalKit) web.getJavascriptInterface("DsJsBridge")).selectTemplate(0,
                "{\"title\":\"帮助中心\",\"content\":\"看视频赚金点\",\"imageUrl\":\"\",\"shareUrl\":\"http://h/help\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(R.id.shareView).getVisibility());
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:globalbyCallback('{")
                && web.getLastLoadedUrl().contains("\"userId\":\"" + user.userId + "\""));
        LoginKit login = (LoginKit) web.getJavascriptInterface(LoginKit.LIGIN_NAME);
        login.toLogin("{\"type\":\"0\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:loginCallback('{\\u0022userId\\u0022:\\u0022"
                + user.userId + "\\u0022"));

        // Another type asks the user to sign in; back signed in, the page is told.
        login.toLogin("{\"type\":\"1\"}");
        Intent signIn = nextStarted(page, LoginGuideActivity.class);
        page.webView.loadUrl("about:blank");
        shadowOf(page).receiveResult(signIn, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:loginCallback("));

        page.findViewById(R.id.shareView).performClick();
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("帮助中心", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("看视频赚金点 http://h/help", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linksErrorsAndTheFileChooser() {
        openHelp();
        // dianshi:// links open app screens; other links load in the page.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "dianshi://main?page=2"));
        assertEquals(2, shadowOf(page).getNextStartedActivity().getIntExtra("CHANGE_PAGE", -1));
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://localhost/next.html");
        assertEquals("http://localhost/next.html", web.getLastLoadedUrl());

        // A failed load shows the error view; a tap loads again.
        web.getWebViewClient().onReceivedError(page.webView, -2, "no network", "");
        assertEquals(View.VISIBLE, page.findViewById(R.id.errorView).getVisibility());
        int reloads = web.getReloadInvocations();
        page.findViewById(R.id.errorView).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.errorView).getVisibility());
        assertEquals(reloads + 1, web.getReloadInvocations());

        // A file input: pick an image, or cancel the choice.
        List<Uri[]> chosen = new ArrayList<>();
        ValueCallback<Uri[]> callback = chosen::add;
        web.getWebChromeClient().onShowFileChooser(page.webView, callback, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(page).getNextStartedActivity();
        Uri image = Uri.parse("content://media/external/images/1");
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, chosen.get(0)[0]);
        web.getWebChromeClient().onShowFileChooser(page.webView, callback, null);
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));
    }
}
