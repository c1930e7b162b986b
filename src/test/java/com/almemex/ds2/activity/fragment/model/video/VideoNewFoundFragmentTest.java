/*
 * Robolectric tests of the discover fragment: its four titles, the loading of each tab only once
 * it is shown, the handling of fewer or no titles, and the search popup with its history.
 * openDiscover builds MainActivity and taps the discover tab; each test then waits on ScreenText
 * output until the asynchronous answers arrive. The titles test rewrites the stub store's seed and
 * restores it in a finally block, so the following tests see the original titles. The search test
 * runs in order: history setup, drawing the back button, a typed search, hot and history searches,
 * deleting an entry, clearing all, and closing the popup.
 */
package com.almemex.ds2.activity.fragment.model.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.almemex.ds2.R;
import com.almemex.ds2.ScreenText;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.activity.search.SearchResultActivity;
import com.almemex.ds2.util.prefs.SearchHistory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1 the discover tab with its titles and lazily loaded tabs; D6 its search popup. */
@RunWith(RobolectricTestRunner.class)
public class VideoNewFoundFragmentTest {

    private MainActivity openDiscover() {
        StubServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabDiscover).performClick();
        return main;
    }

    @Test
    public void discoverTabShowsTitlesAndLoadsTabsWhenOpened() {
        MainActivity main = openDiscover();
        View tab = main.findViewById(R.id.discoverFragment);
        // The first tab loads as soon as the discover tab opens.
        StubServer.waitFor(() -> ScreenText.of(tab).contains("今日骑行"));
        ViewGroup indicator = (ViewGroup) main.findViewById(R.id.indicator_new_found);
        assertEquals("[每日场景][精彩专题][达人][探索分类]", ScreenText.of(indicator));
        ListView authors = (ListView) main.findViewById(R.id.xlv_author);
        // The author tab has not been shown yet, so its brands have not loaded.
        assertFalse(ScreenText.rows(authors).contains("木作工坊"));
        indicator.getChildAt(2).performClick();
        StubServer.waitFor(() -> ScreenText.rows(authors).contains("木作工坊"));
    }

    @Test
    public void titlesThatArriveWhileTheTabIsHiddenLoadItWhenShownAgain() {
        MainActivity main = openDiscover();
        // Switching away right away makes the titles arrive while the discover tab is hidden.
        main.findViewById(R.id.tabHome).performClick();
        ViewGroup indicator = (ViewGroup) main.findViewById(R.id.indicator_new_found);
        StubServer.waitFor(() -> ScreenText.of(indicator).contains("每日场景"));
        // Showing the tab again has to trigger the daily tab's load, which the wait below checks.
        main.findViewById(R.id.tabDiscover).performClick();
        StubServer.waitFor(() -> main.findViewById(R.id.xlv_daily) != null
                && ScreenText.rows((ListView) main.findViewById(R.id.xlv_daily)).contains("今日骑行"));
    }

    @Test
    public void fewerThanFourTitlesArePaddedAndNoneGiveTheDefaults() {
        // The seed is a live object in the store, so changing it changes what the server answers
        // for the rest of the run; that is why it is put back in the finally block.
        JsonObject seed = StubServer.get().getStore().getSeed();
        JsonArray titles = seed.getAsJsonArray("foundTitles");
        try {
            JsonArray two = new JsonArray();
            two.add(titles.get(1));
            // The two titles are added in reverse order, to check that the indicator keeps the
            // server's order.
            two.add(titles.get(0));
            for (JsonArray given : new JsonArray[]{two, new JsonArray()}) {
                seed.add("foundTitles", given);
                ViewGroup indicator = (ViewGroup) openDiscover().findViewById(R.id.indicator_new_found);
                StubServer.waitFor(() -> indicator.getChildCount() == 4);
                // Two titles still give four indicator children, but only the two given ones show
                // as text, in the new order; an empty array gives the four default titles.
                assertEquals(given == two ? "[精彩专题][每日场景]" : "[每日场景][精彩专题][达人][探索分类]", ScreenText.of(indicator));
            }
        } finally {
            // Restores the original array.
            seed.add("foundTitles", titles);
        }
    }

    @Test
    public void searchPopupSearchesAndKeepsTheHistory() {
        MainActivity main = openDiscover();
        // The history is reset to the single entry "木工", so the expected text below is known.
        SearchHistory.clearHistory(main);
        SearchHistory.addHistory(main, "木工");
        ViewGroup indicator = (ViewGroup) main.findViewById(R.id.indicator_new_found);
        StubServer.waitFor(() -> indicator.getChildCount() == 4);
        indicator.getChildAt(3).performClick();
        ListView classes = (ListView) main.findViewById(R.id.xlv_exploration);
        StubServer.waitFor(() -> ScreenText.rows(classes).contains("搜索你感兴趣的视频"));
        // Position 2 of the exploration list is the row that opens the search popup.
        classes.performItemClick(null, 2, 0);
        View search = main.findViewById(R.id.fl_search);
        StubServer.waitFor(() -> ScreenText.of(search).contains("[热门搜索][美食][骑行][手工][古镇][搜索历史][木工][清空搜索历史]"));

        // Once the back button has faded in, it draws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View back = main.findViewById(R.id.iv_finish);
        // The button is drawn into its own bitmap; a non-transparent center pixel shows it really
        // draws, not only that its alpha is 1.
        Bitmap drawn = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        back.draw(new Canvas(drawn));
        assertEquals(1f, back.getAlpha(), 0f);
        assertTrue(Color.alpha(drawn.getPixel(back.getWidth() / 2, back.getHeight() / 2)) > 0);

        // A typed keyword opens its results, which store it in the history.
        EditText edit = (EditText) main.findViewById(R.id.et_search);
        assertTrue(edit.requestFocus());
        shadowOf(main).setCurrentFocus(edit);
        // The spaces around the keyword must be trimmed, as the expected bundle shows.
        edit.setText(" 骑行 ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("SearchResultActivity Bundle[{module=1, keyword=骑行, type=submitsearch}]", ScreenText.started(main));
        // get, unlike peek, takes the intent off the queue; it is used to build the results screen
        // and its result.
        Intent results = shadowOf(main).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(SearchResultActivity.class, results).setup();
        shadowOf(main).receiveResult(results, Activity.RESULT_OK, null);
        // The new keyword goes to the front, ahead of "木工".
        StubServer.waitFor(() -> ScreenText.of(search).contains("[搜索历史][骑行][木工][清空搜索历史]"));

        // A hot keyword and a history entry search too.
        ListView history = (ListView) main.findViewById(R.id.lv_search_history);
        ((ViewGroup) history.findViewById(R.id.fl_search)).getChildAt(2).performClick();
        // Child 2 of the hot-keyword group is "手工", the third hot keyword.
        assertEquals("SearchResultActivity Bundle[{module=1, keyword=手工, type=hotsearch}]", ScreenText.started(main));
        // Position 2 lands on "木工", the second entry after "骑行".
        history.performItemClick(null, 2, 0);
        assertEquals("SearchResultActivity Bundle[{module=1, keyword=木工, type=history}]", ScreenText.started(main));

        // Delete one entry, then clear all after the confirm.
        history.getAdapter().getView(1, null, history).findViewById(R.id.iv_delete).performClick();
        // The fresh view built for adapter position 1 is the "骑行" entry, so deleting it leaves
        // only "木工".
        assertEquals("[木工]", SearchHistory.getHistory(main).toString());
        StubServer.waitFor(() -> ScreenText.of(search).contains("[搜索历史][木工][清空搜索历史]"));
        main.findViewById(R.id.tv_clear_history).performClick();
        // The clear link opens a confirm dialog; nothing is cleared until its right button is
        // pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(ScreenText.of(confirm.getWindow().getDecorView()).contains("确定清空搜索历史吗？"));
        confirm.findViewById(R.id.dialog_walefare_warn_right).performClick();
        assertTrue(SearchHistory.getHistory(main).isEmpty() && !confirm.isShowing());
        // Once the history is empty its whole section, heading included, disappears.
        StubServer.waitFor(() -> !ScreenText.of(search).contains("搜索历史"));

        // The back button closes the popup.
        back.performClick();
        // searchView is read straight from the fragment to check the popup closed.
        assertFalse(((VideoNewFoundFragment) main.getSupportFragmentManager().findFragmentById(R.id.discoverFragment)).searchView.isShowing());
    }
}
