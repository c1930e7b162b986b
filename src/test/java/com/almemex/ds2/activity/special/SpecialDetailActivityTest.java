/*
 * Robolectric tests of the column screen against the stub catalog: each opens the screen for a
 * random guest id, waits for a given title, then checks rows, likes and navigation. Likes are
 * stored under "g" plus the guest id, so the tests check the catalog as well as the screen.
 */
package com.almemex.ds2.activity.special;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.ScreenText;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.views.LikeAnimView;
import com.almemex.stubserver.Catalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B3: a column's videos; like one; open one. */
@RunWith(RobolectricTestRunner.class)
public class SpecialDetailActivityTest {
    /**
     * A fresh random guest for each test instance keeps one test's likes out of another's.
     */
    private final String guest = UUID.randomUUID().toString();
    private final Catalog catalog = StubServer.get().getStore().getCatalog();

    /** The column screen as the feed opens it, for a new guest, once it shows its videos. */
    private SpecialDetailActivity open(String columnId, String shown) {
        // Set before the screen is built so its requests carry this guest.
        DS2Application.getInstance().setGuestId(guest);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialDetailActivity.class).putExtra("SpecialDetail", columnId);
        SpecialDetailActivity column = Robolectric.buildActivity(SpecialDetailActivity.class, intent).setup().get();
        // Rows arrive asynchronously; with an empty string contains is true at once, so open
        // returns without waiting.
        StubServer.waitFor(() -> ScreenText.of(column.getWindow().getDecorView()).contains(shown));
        return column;
    }

    @Test
    public void columnShowsItsVideosLikesOneAndOpensOne() {
        // The expected figure is derived from the catalog's like count for 103, so it follows the
        // seed.
        int likes = 98 + catalog.likeCount("103");
        SpecialDetailActivity column = open("302", "三分钟手擀面");
        assertTrue(ScreenText.of(column.findViewById(R.id.TOOLBAR)).contains("一分钟手艺"));
        ListView list = (ListView) column.findViewById(R.id.lv_special_video);
        View row = list.getChildAt(0);
        assertEquals("[一把榫卯小板凳][不用一颗钉子][手工  03:05][" + likes + "]", ScreenText.of(row));

        row.findViewById(R.id.likeCountItem).performClick();
        TextView count = (TextView) row.findViewById(R.id.likeCount);
        // The count rises only once the server answers the like, hence the wait.
        StubServer.waitFor(() -> count.getText().toString().equals(String.valueOf(likes + 1)));
        assertTrue(((LikeAnimView) row.findViewById(R.id.likeCountItem)).isChecked() && catalog.isLiked("g" + guest, "103"));

        list.performItemClick(row, 0, 0);
        // A row starts the player for a result with request code 24, carrying the video id as
        // OPEN_VIDEO.
        assertEquals(24, shadowOf(column).peekNextStartedActivityForResult().requestCode);
        assertEquals("player Bundle[{OPEN_VIDEO=103}]", ScreenText.started(column));
    }

    @Test
    public void aLikedVideoIsNotLikedAgainAndAnUnknownColumnShowsTheError() {
        // Marked liked before the screen opens, so row 1 starts checked.
        catalog.setLiked("g" + guest, "106", true);
        View row = ((ListView) open("302", "旧门板改茶桌").findViewById(R.id.lv_special_video)).getChildAt(1);
        assertTrue(((LikeAnimView) row.findViewById(R.id.likeCountItem)).isChecked());
        String count = ScreenText.of(row);
        row.findViewById(R.id.likeCountItem).performClick();
        // The pause and a trivially true wait let any request the tap sent come back before the
        // row is compared again.
        StubServer.pause(300);
        StubServer.waitFor(() -> true);
        assertEquals(count, ScreenText.of(row));

        // For the unknown column 399, open returns at once and the next wait looks for the error
        // view instead.
        SpecialDetailActivity unknown = open("399", "");
        StubServer.waitFor(() -> unknown.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
    }
}
