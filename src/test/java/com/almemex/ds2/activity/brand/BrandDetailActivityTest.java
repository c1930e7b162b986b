/*
 * Tests the brand detail screen against the stub server. It opens brand "202" for a fresh guest
 * and checks the header, toolbar and list rows. It then follows the brand, opens a video, reopens
 * the screen to see the follow the server kept, and unfollows. It also checks that brand "299"
 * brings up the error view. The open helper sets the guest id on the application before the
 * activity is built, so the screen is created for that guest.
 */
package com.almemex.ds2.activity.brand;

import android.content.Intent;
import android.view.View;

import com.almemex.ds2.R;
import com.almemex.ds2.ScreenText;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.app.DS2Application;
import com.almemex.stubserver.Catalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B2: a brand's details and videos; follow / unfollow; open a video. */
@RunWith(RobolectricTestRunner.class)
public class BrandDetailActivityTest {

    /** The brand screen as the rows of the feed and the discover tab open it, for a new guest. */
    private static BrandDetailActivity open(String brandId, String guest) {
        // Called only for its effect; the returned server is not used here.
        StubServer.get();
        DS2Application.getInstance().setGuestId(guest);
        // The brand id travels in the "BrandDetail" extra, the same key MyAttentionsTest expects
        // when a followed brand's row is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class).putExtra("BrandDetail", brandId);
        return Robolectric.buildActivity(BrandDetailActivity.class, intent).setup().get();
    }

    @Test
    public void brandShowsItsVideosFollowsAndOpensAVideo() {
        // A new random guest each run, so follows stored in the catalog under "g" plus this id
        // start empty for the test.
        String guest = UUID.randomUUID().toString();
        Catalog catalog = StubServer.get().getStore().getCatalog();
        // Read before the follow, so it is the count shown on opening. For example, with 0 catalog
        // followers the header must show "860人关注".
        int followers = 860 + catalog.followerCount(Catalog.BRAND, "202");
        BrandDetailActivity brand = open("202", guest);
        // The header is read only once a video title is in the list.
        StubServer.waitFor(() -> ScreenText.rows(brand.listView).contains("山路爬坡技巧"));
        String header = ScreenText.of(brand.findViewById(R.id.container));
        // The header text is passed as the assertion message, so a mismatch prints what was
        // actually shown.
        assertTrue(header, header.startsWith("[城市骑行][用两个轮子丈量城市][2个视频  " + followers + "人关注][关注]"));
        assertTrue(ScreenText.of(brand.findViewById(R.id.TOOLBAR)).contains("城市骑行"));
        String rows = ScreenText.rows(brand.listView);
        // Rows start with the pull-to-refresh header and end with the "没有更多了" footer.
        assertTrue(rows.startsWith("[下拉刷新][滨江骑行二十公里]") && rows.endsWith("[没有更多了]"));

        brand.attentionText.performClick();
        StubServer.waitFor(() -> "已关注".equals(brand.attentionText.getText().toString()));
        // The server stores the follow under "g" plus the guest id.
        assertTrue(catalog.isFollowing("g" + guest, Catalog.BRAND, "202"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        ScreenText.row(brand.listView, 1).performClick();
        // The tapped row starts the player for a result with request code 23, passing OPEN_VIDEO
        // 102.
        assertEquals(23, shadowOf(brand).peekNextStartedActivityForResult().requestCode);
        assertEquals("player Bundle[{OPEN_VIDEO=102}]", ScreenText.started(brand));

        // A new screen shows the follow the server keeps; a tap there undoes it.
        BrandDetailActivity again = open("202", guest);
        // This is a new activity, so the label "已关注" must come from the server's copy of the
        // follow.
        StubServer.waitFor(() -> "已关注".equals(again.attentionText.getText().toString()));
        again.attentionText.performClick();
        StubServer.waitFor(() -> "关注".equals(again.attentionText.getText().toString()));
        // The unfollow is checked on the server, not only on the label.
        assertTrue(!catalog.isFollowing("g" + guest, Catalog.BRAND, "202"));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownBrandShowsTheError() {
        // The test treats "299" as an id with no brand, and waits for the error view to become
        // visible.
        BrandDetailActivity unknown = open("299", UUID.randomUUID().toString());
        StubServer.waitFor(() -> unknown.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
    }
}
