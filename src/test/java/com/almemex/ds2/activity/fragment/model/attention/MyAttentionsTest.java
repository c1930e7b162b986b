/*
 * Tests the my-attentions screen, which has two fragments: RecentlyUpdateFragment for the followed
 * brands' videos and MyAttentionFragment for the follows, which is reached by tapping its tab
 * title. Follows are seeded in the catalog under "u" plus the user id. The first test enters
 * through the user tab so the count can be checked across the round trip. The second test builds
 * the screen alone. Every cancel goes through the fragment's shared confirmDialog. After the last
 * follow is cancelled, the empty view is shown, and tapping it ends the screen with result 7.
 */
package com.almemex.ds2.activity.fragment.model.attention;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.brand.BrandDetailActivity;
import com.almemex.ds2.activity.fragment.model.UserCentre;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.activity.other.MyAttentionsActivity2;
import com.almemex.ds2.activity.search.SearchResultActivity;
import com.almemex.ds2.activity.special.SpecialDetailActivity;
import com.almemex.ds2.bean.VideoDetailsBean;
import com.almemex.stubserver.Catalog;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U14: my attentions, the recently updated videos and the follows, with cancel and the count. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionsTest {

    /**
     * Fetched from the shared store on each call.
     */
    private static Catalog catalog() {
        return StubServer.get().getStore().getCatalog();
    }

    /**
     * Returns the first fragment of the class among the manager's fragments, or fails the test if
     * there is none.
     */
    private static <T extends Fragment> T fragment(MyAttentionsActivity2 screen, Class<T> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the "我的关注" tab title; the follows once loaded. */
    private static MyAttentionFragment showFollows(MyAttentionsActivity2 screen, int expected) {
        ViewGroup tabs = screen.findViewById(R.id.indicator_attention);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // contentEquals compares with the CharSequence that getText returns. Every TextView
            // child with this title is clicked.
            if (tabs.getChildAt(i) instanceof TextView && "我的关注".contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                tabs.getChildAt(i).performClick();
            }
        }
        // The follows fragment is present only once the manager holds two fragments, next to the
        // recent one.
        StubServer.waitFor(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        MyAttentionFragment follows = fragment(screen, MyAttentionFragment.class);
        // A non-null attentionBean marks the load as done; the size must then equal the expected
        // number of follows.
        StubServer.waitFor(() -> follows.attentionBean != null && follows.itemList.size() == expected);
        return follows;
    }

    /**
     * Returns the index in itemList of the row with that title, or fails the test.
     */
    private static int row(MyAttentionFragment follows, String title) {
        for (int i = 0; i < follows.itemList.size(); i++) {
            if (follows.itemList.get(i).getTitle().equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void cancel(MyAttentionFragment follows, int row) {
        // The row's view is built fresh from the adapter, with no view to reuse, and its "more"
        // view opens confirmDialog.
        follows.adapter.getView(row, null, follows.listView).findViewById(R.id.more).performClick();
        assertEquals("确定取消关注吗？", ((TextView) follows.confirmDialog.findViewById(R.id.dialog_walefare_warn_title)).getText().toString());
        // The right button confirms; the left one, used below, only closes the dialog.
        follows.confirmDialog.findViewById(R.id.dialog_walefare_warn_right).performClick();
    }

    @Test
    public void recentlyUpdatedAndFollowsShowAndACancelReturnsTheCount() {
        Store.User u = UserCentre.newUser();
        String viewer = "u" + u.userId;
        catalog().setFollowing(viewer, Catalog.BRAND, "201", true);
        catalog().setFollowing(viewer, Catalog.SPECIAL, "301", true);
        MainActivity main = UserCentre.open(u);
        // 2 = the brand follow plus the special follow.
        assertEquals("2", UserCentre.text(main, R.id.txt_user_attention));
        MyAttentionsActivity2 screen = UserCentre.tap(main, R.id.ll_user_attention, MyAttentionsActivity2.class);

        // first tab: the videos of the followed brand, newest first; a row opens the player
        RecentlyUpdateFragment recent = fragment(screen, RecentlyUpdateFragment.class);
        // The count equals brand "201"'s videos alone, so the followed special adds no rows here.
        StubServer.waitFor(() -> recent.items.size() == catalog().videoIdsOfBrand("201").size());
        assertEquals(catalog().videoIdsOfBrand("201").get(0), recent.items.get(0).getVideoId());
        // Position 1 opens items[0], as the asserts below show: list positions are one ahead of
        // the items.
        recent.listView.performItemClick(null, 1, 1);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(recent.items.get(0).getVideoId(), player.getStringExtra("OPEN_VIDEO"));
        // the player's answer (the video as it is now) updates the row
        VideoDetailsBean changed = new VideoDetailsBean();
        changed.setVideoId(recent.items.get(0).getVideoId());
        changed.setApproveTimes(99);
        ArrayList<VideoDetailsBean> list = new ArrayList<>();
        list.add(changed);
        // The result lists changed videos under "RSULT_CHANGE_COIN"; the row with the same video
        // id takes the new approve count, 99.
        shadowOf(screen).receiveResult(player, Activity.RESULT_OK, new Intent().putExtra("RSULT_CHANGE_COIN", list));
        assertEquals(99, recent.items.get(0).getApproveTimes());

        // second tab: the follows; cancel one after the confirm
        MyAttentionFragment follows = showFollows(screen, 2);
        String brand = catalog().brand("201").get("brandName").getAsString();
        // The row's visible texts begin with the brand's name.
        assertTrue(UserCentre.visibleText(follows.adapter.getView(row(follows, brand), null, follows.listView)).startsWith(brand + "|"));
        cancel(follows, row(follows, catalog().special("301").get("columnName").getAsString()));
        // another row's dialog, opened and closed before the answer, leaves the cancelled row to go
        follows.adapter.getView(row(follows, brand), null, follows.listView).findViewById(R.id.more).performClick();
        follows.confirmDialog.findViewById(R.id.dialog_walefare_warn_left).performClick();
        StubServer.waitFor(() -> follows.itemList.size() == 1);
        assertEquals(brand, follows.itemList.get(0).getTitle());
        // The server kept no special follows for this viewer.
        assertTrue(catalog().follows(viewer, Catalog.SPECIAL).isEmpty());

        screen.onBackPressed();
        // Back ends the screen with code 6 and the number of follows left, 1, in
        // "EXRTA_ATTEN_COUNT".
        assertEquals(6, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("EXRTA_ATTEN_COUNT", -1));
        UserCentre.returnResult(main, screen);
        // The user tab takes its count from that result.
        assertEquals("1", UserCentre.text(main, R.id.txt_user_attention));
    }

    @Test
    public void aRowOpensItsScreenByTypeAndNoFollowsLeftEndsWithResult7() {
        Store.User u = UserCentre.newUser();
        String viewer = "u" + u.userId;
        // The first category key; the keys are numeric strings, since one is parsed as classifyid
        // below.
        String category = catalog().categories().keySet().iterator().next();
        catalog().setFollowing(viewer, Catalog.CATEGORY, category, true);
        catalog().setFollowing(viewer, Catalog.SPECIAL, "302", true);
        catalog().setFollowing(viewer, Catalog.BRAND, "203", true);
        // Built alone, not through the user tab, so no result is handed back.
        MyAttentionsActivity2 screen = Robolectric.buildActivity(MyAttentionsActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAttentionsActivity2.class)).setup().get();
        MyAttentionFragment follows = showFollows(screen, 3);

        String[] titles = {catalog().brand("203").get("brandName").getAsString(),
                catalog().special("302").get("columnName").getAsString(), catalog().categories().get(category)};
        Intent[] opened = new Intent[3];
        for (int i = 0; i < 3; i++) {
            // Position row + 1, the same offset of one as in the recent list.
            follows.listView.performItemClick(null, row(follows, titles[i]) + 1, 0);
            opened[i] = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(BrandDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("203", opened[0].getStringExtra("BrandDetail"));
        assertEquals(SpecialDetailActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals("302", opened[1].getStringExtra("SpecialDetail"));
        Intent search = opened[2];
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        // A category row opens the search results with its id as an int and its name as the title.
        assertEquals(Integer.parseInt(category), search.getIntExtra("classifyid", -1));
        assertEquals(titles[2], search.getStringExtra("title"));

        // Always cancels row 0, then waits for 2, then 1, then 0 rows.
        for (int left = 2; left >= 0; left--) {
            cancel(follows, 0);
            // A final copy of left, which the lambda needs.
            int size = left;
            StubServer.waitFor(() -> follows.itemList.size() == size);
        }
        // With a null type, the test expects no follows of any kind to be left.
        assertTrue(catalog().follows(viewer, null).isEmpty());
        View empty = follows.rootView.findViewById(R.id.rl_net_errror_attention);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        // Tapping the empty view ends the screen with result code 7.
        assertEquals(7, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
