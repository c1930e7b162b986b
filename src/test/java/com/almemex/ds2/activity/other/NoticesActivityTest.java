/*
 * Follows a logged-in user from the user tab's news entry to the notices list and into one
 * notice's message page, then back again. The msgPoint dot shows while notices are unread and goes
 * once the notices screen returns its result to MainActivity. Taps.next waits for each started
 * screen and opens it, so each step continues on the new activity.
 */
package com.almemex.ds2.activity.other;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.activity.web.WebByManLvActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.config.AppConfig;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.almemex.ds2.activity.login.Taps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U9: the notices from the user tab, newest first; a row opens its message page on the API host; seen, the dot goes. */
@RunWith(RobolectricTestRunner.class)
public class NoticesActivityTest {

    @Test
    public void noticesOpenTheirMessagePage() throws Exception {
        Store.User user = StubServer.login(newUser("小王"));
        MainActivity main = start(new Intent(DS2Application.getInstance(), MainActivity.class).putExtra("CHANGE_PAGE", 3));
        // The dot depends on the server's answer, so it is awaited.
        StubServer.waitFor(() -> main.findViewById(R.id.msgPoint).getVisibility() == View.VISIBLE);
        tap(main, R.id.rl_user_toast_and_news);
        NoticesActivity notices = next();
        ListView list = notices.findViewById(R.id.notices_list);
        StubServer.waitFor(() -> notices.noticeList.size() == 3);
        // Position getHeaderViewsCount() is the first notice after any header rows, and with
        // newest first that is notice n3. The row is built directly through the adapter.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("五月福利上新", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("福利社上架了新的保温杯和话费卡，欢迎兑换。", ((TextView) row.findViewById(R.id.content)).getText().toString());

        row.performClick();
        WebByManLvActivity page = next();
        // The expected URL is the message page on the API host with articleId n3, this user's id
        // and an empty guestId. startsWith allows further parameters after it.
        String url = AppConfig.getInstance().getBaseUrl() + "page/message.html?articleId=n3&userId=" + user.userId + "&guestId=";
        assertTrue(page.getIntent().getStringExtra("ACCESS_URL").startsWith(url));
        assertEquals("系统消息", text(page, R.id.title));
        // A real GET of that URL checks that the server answers with HTML there.
        assertTrue(get(page.getIntent().getStringExtra("ACCESS_URL")).startsWith("200 text/html"));

        // finish comes first because back asserts that the closed screen is finishing.
        notices.finish();
        back(main, notices);
        // Handing the result back to MainActivity leads to the dot being hidden.
        StubServer.waitFor(() -> main.findViewById(R.id.msgPoint).getVisibility() == View.GONE);
    }
}
