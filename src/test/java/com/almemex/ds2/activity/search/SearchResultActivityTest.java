/*
 * Robolectric tests of the search results screen in its two modes: a keyword search and a
 * category. open builds the screen from the same extras the search popup or a category link would
 * send. Results load from the stub server, and the tests read the rows through ScreenText. They
 * cover search history, opening a video, exposure records after a swipe, following a category for
 * a guest, and the empty and error states.
 */
package com.almemex.ds2.activity.search;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.ScreenText;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.VideoImpExposureBean;
import com.almemex.ds2.util.VideoExposureStore;
import com.almemex.ds2.util.prefs.SearchHistory;
import com.almemex.stubserver.Catalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1: search results by keyword or by category; open a video; follow / unfollow a category. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /** The results of a keyword (classifyId null, as the search popup opens them) or of a category. */
    private static SearchResultActivity open(String keywordOrTitle, Integer classifyId) {
        // Called for its effect before the screen issues its first request.
        StubServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        // Keyword mode sends module "1" with the keyword and type "submitsearch". Category mode
        // sends module "2" with the category id and the title.
        if (classifyId == null) {
            intent.putExtra("module", "1").putExtra("keyword", keywordOrTitle).putExtra("type", "submitsearch");
        } else {
            intent.putExtra("module", "2").putExtra("classifyid", classifyId.intValue()).putExtra("title", keywordOrTitle);
        }
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    private static int attentionIcon(SearchResultActivity results) {
        // The icon is identified by the drawable resource it was created from.
        return shadowOf(results.attentionImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void keywordSearchShowsTheVideosSavesTheKeywordAndOpensAVideo() {
        // History is cleared first so that it holds exactly this keyword afterwards.
        SearchHistory.clearHistory(RuntimeEnvironment.getApplication());
        SearchResultActivity results = open("骑行", null);
        // Waits for a row further down, so the whole page is present before the rows are read.
        StubServer.waitFor(() -> ScreenText.rows(results.resultListView).contains("山路爬坡技巧"));
        String rows = ScreenText.rows(results.resultListView);
        // The rows begin with the pull-to-refresh header and end with the "no more" footer, with
        // each video's title, category and length between them.
        assertTrue(rows, rows.startsWith("[下拉刷新][滨江骑行二十公里][运动 / 06:40][城市骑行]") && rows.endsWith("[没有更多了]"));
        assertTrue(ScreenText.of(results.findViewById(R.id.TOOLBAR)).contains("骑行"));
        assertEquals("[骑行]", SearchHistory.getHistory(results).toString());
        // The follow icon is hidden in keyword mode.
        assertEquals(View.GONE, results.attentionImage.getVisibility());
        ScreenText.row(results.resultListView, 1).performClick();
        // Row 1 opens the player with video 102.
        assertEquals("player Bundle[{OPEN_VIDEO=102}]", ScreenText.started(results));
    }

    /** S7: a row that starts partly on screen is recorded once a swipe brings it fully into view. */
    @Test
    public void aRowSwipedFullyIntoViewIsRecordedAsSeen() {
        // The exposure count is taken before opening, because exposures stored by earlier tests
        // may remain.
        long before = VideoExposureStore.countExposures(VideoImpExposureBean.class);
        SearchResultActivity results = open("", null);
        // Opening the screen records one exposure for the row that is fully on screen.
        StubServer.waitFor(() -> VideoExposureStore.countExposures(VideoImpExposureBean.class) == before + 1);
        long now = SystemClock.uptimeMillis();
        // Drags from y 450 up to y 90 in 20-pixel steps: DOWN at the first point, UP at the last,
        // MOVE between. Each event's time advances one millisecond per pixel, so the 360-pixel
        // drag takes 360 ms.
        for (int y = 450; y >= 90; y -= 20) {
            int action = y == 450 ? MotionEvent.ACTION_DOWN : y == 90 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            results.resultListView.dispatchTouchEvent(MotionEvent.obtain(now, now + 450 - y, action, 100, y, 0));
        }
        StubServer.waitFor(() -> VideoExposureStore.countExposures(VideoImpExposureBean.class) == before + 2);
        // The two newest exposures must be positions 0 and 1, so the swipe recorded row 1.
        List<VideoImpExposureBean> seen = VideoExposureStore.queryExposures((int) before + 2);
        assertEquals("0 1", seen.get((int) before).getPosition() + " " + seen.get((int) before + 1).getPosition());
    }

    @Test
    public void categoryResultsCanBeFollowedAndUnfollowed() {
        // A random guest id starts with no follows. The server keys the follow by "g" plus that
        // id.
        String guest = UUID.randomUUID().toString();
        DS2Application.getInstance().setGuestId(guest);
        SearchResultActivity results = open("美食", 1);
        StubServer.waitFor(() -> ScreenText.rows(results.resultListView).contains("三分钟手擀面"));
        assertTrue(ScreenText.of(results.findViewById(R.id.TOOLBAR)).contains("美食"));
        assertEquals(R.drawable.weiguanzhu, attentionIcon(results));
        // Category mode saves nothing to the search history.
        assertTrue(SearchHistory.getHistory(results).isEmpty());

        Catalog catalog = StubServer.get().getStore().getCatalog();
        results.attentionImage.performClick();
        StubServer.waitFor(() -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(catalog.isFollowing("g" + guest, Catalog.CATEGORY, "1"));
        assertEquals(R.drawable.yijingguanzhu, attentionIcon(results));

        // A new screen shows the follow the server keeps; a tap there undoes it.
        SearchResultActivity again = open("美食", 1);
        // Waits for the result bean so the icon reflects the server's follow state.
        StubServer.waitFor(() -> again.searchContentBean != null);
        assertEquals(R.drawable.yijingguanzhu, attentionIcon(again));
        again.attentionImage.performClick();
        StubServer.waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!catalog.isFollowing("g" + guest, Catalog.CATEGORY, "1") && attentionIcon(again) == R.drawable.weiguanzhu);
    }

    @Test
    public void noMatchShowsTheEmptyTextAndAnUnknownCategoryTheError() {
        SearchResultActivity none = open("没有这个词", null);
        StubServer.waitFor(() -> none.searchContentBean != null);
        assertTrue(ScreenText.of(none.getWindow().getDecorView()).contains(none.getString(R.string.c_search_empty)));
        // With no matches the adapter holds just two rows, and the empty text is shown.
        assertEquals(2, none.resultListView.getAdapter().getCount());
        // Category 99 is not known to the server, so the error view shows.
        SearchResultActivity unknown = open("无", 99);
        StubServer.waitFor(() -> unknown.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
    }
}
