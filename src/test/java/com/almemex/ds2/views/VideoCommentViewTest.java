/*
 * Exercises the video player's comment list, its more-comments and replies panel, and the comment
 * input screen against the stub server. open starts a player and waits for comments. texts and row
 * find shown text views and list rows by id. write drives an input screen the player just started
 * and hands its result back to the player. groups reads comments from an adapter instead of views.
 * Tests change server data (likes, new comments and replies) and then reopen the player, so the
 * checks cover what the server stored as well as what the screen shows.
 */
package com.almemex.ds2.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.activity.video.AppFlow;
import com.almemex.ds2.activity.video.VideoPlayActivity;
import com.almemex.ds2.activity.videocomment.VideoCommentInputActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.stubserver.Store;
import com.almemex.ds2.bean.CommentBean;
import com.almemex.ds2.bean.ReplyBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** V8 comments and V9 writing a comment or a reply, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentViewTest {

    @Rule
    public final TestRule imageLoads = StubServer.imageLoadsOfEachTest();

    /**
     * Returns only once a comment's content text is shown, so it suits only videos that already
     * have comments; video 106 has none and is started by hand in listCapsAndPanelPaging.
     */
    static VideoPlayActivity open(String videoId) {
        Intent intent = new Intent(DS2Application.getInstance(), VideoPlayActivity.class).putExtra("OPEN_VIDEO", videoId);
        VideoPlayActivity player = AppFlow.start(intent);
        XListGroupView list = (XListGroupView) player.findViewById(R.id.xlist_video_comment);
        StubServer.waitFor(() -> !texts(list, R.id.item_vc_group_content).isEmpty());
        return player;
    }

    /** The texts of the shown views with this id below root, in order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // The walk is depth-first and pre-order, so a matching view comes before its descendants
        // and siblings follow child index order. Visibility is checked on the matching view only,
        // not on its ancestors, and any view with the id is cast to TextView.
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            out.add(((TextView) root).getText().toString());
        }
        // The instanceof test in the loop condition makes plain views end the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The list row whose text with this id is the given text. */
    static View row(XListGroupView list, int id, String text) {
        // Only the list's current child views are searched, that is, rows laid out now. A text not
        // among them throws, and the error lists every visible text with that id.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, id).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, id));
    }

    /**
     * Writes text in the input screen that the player opened, sends it, and hands its result to the
     * player; returns the input screen's intent.
     */
    static Intent write(Activity player, String text) {
        // Takes the next recorded activity start, so the click that opens the input must come just
        // before the call, with no other screen started in between.
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoCommentInputActivity.class.getName(), intent.getComponent().getClassName());
        VideoCommentInputActivity input = AppFlow.start(intent);
        ((EditText) input.findViewById(R.id.comment_input)).setText(text);
        // The counter shows the text's length over 140; for example, "同意" gives "2/140".
        assertEquals(text.length() + "/140", ((TextView) input.findViewById(R.id.comment_count)).getText().toString());
        StubServer.pause(500); // the send button takes no second tap within 500 ms
        input.findViewById(R.id.comment_send).performClick();
        // The input finishing is the sign that the send went through; the empty-text case in
        // listCapsAndPanelPaging shows it stays open otherwise.
        StubServer.waitFor(input::isFinishing);
        // Delivers the input's result code and intent to the player as a returned activity result.
        // Idling then runs what the player posts to the main looper in reply, so the list is
        // updated before the caller checks it.
        shadowOf(player).receiveResult(intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    /** V8 from the app's start: the newest comments with their replies, pinned ones, a comment's like. */
    @Test
    public void commentsShowFromTheHomeFeed() {
        AppFlow.loginNewUser();
        MainActivity main = AppFlow.toMain();
        // The home feed's first video must be 101, the video whose comments the checks below
        // expect.
        Intent intent = AppFlow.openHomeVideo(main, 0);
        assertEquals("101", intent.getStringExtra("OPEN_VIDEO"));
        VideoPlayActivity player = AppFlow.start(intent);
        XListGroupView list = (XListGroupView) player.findViewById(R.id.xlist_video_comment);
        StubServer.waitFor(() -> !texts(list, R.id.item_vc_group_content).isEmpty());

        // The list shows the newest comments first and keeps six of them.
        assertEquals(Arrays.asList("锅是铁锅吗", "想起了老家", "周末试试", "土豆放早了会烂", "收藏了", "柴火灶的味道就是不一样"),
                texts(list, R.id.item_vc_group_content));
        // A shown reply reads "@", the replied-to name, three spaces, then the reply text; only
        // one reply is shown here.
        assertEquals(Arrays.asList("@小林   是的，老铁锅"), texts(list, R.id.item_vc_child_at_username));
        assertTrue(texts(row(list, R.id.item_vc_group_content, "收藏了"), R.id.item_vc_group_username).contains("匿名用户"));
        // Pinned comments appear in their own list, xlist_video_top_comment, not among the six
        // above.
        assertEquals(Arrays.asList("看得我都饿了"), texts(player.findViewById(R.id.xlist_video_top_comment), R.id.item_vtc_group_content));
        assertEquals(View.VISIBLE, player.findViewById(R.id.img_more_comment).getVisibility());
        assertEquals(0, list.getChildAt(0).getHeight()); // no pull-refresh header while pull refresh is off

        // a like counts once, on the screen and as stored
        View liked = row(list, R.id.item_vc_group_content, "想起了老家");
        // The count is kept as text so that the wait below can detect any change, and it is then
        // compared as a number.
        String before = texts(liked, R.id.item_vc_group_likecount).get(0);
        liked.findViewById(R.id.item_vc_group_like).performClick();
        StubServer.waitFor(() -> !texts(liked, R.id.item_vc_group_likecount).get(0).equals(before));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(texts(liked, R.id.item_vc_group_likecount).get(0)));
        liked.findViewById(R.id.item_vc_group_like).performClick();
        // The pause leaves time for any answer to the second click before the count is read again;
        // an unchanged count shows the second click neither removed nor added a like.
        StubServer.pause(300);
        StubServer.waitFor(() -> true);
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(texts(liked, R.id.item_vc_group_likecount).get(0)));
        // Reopening the video fetches the comments from the server again, so the +1 here is the
        // stored count rather than the view's.
        VideoPlayActivity again = open("101");
        XListGroupView list2 = (XListGroupView) again.findViewById(R.id.xlist_video_comment);
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(texts(row(list2, R.id.item_vc_group_content, "想起了老家"),
                R.id.item_vc_group_likecount).get(0)));
    }

    private static void pull(View list, int distance) {
        // All three events share one timestamp; x stays at 10 while y goes from 0 to distance, a
        // straight downward drag.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, distance, 0));
    }

    /** The comments a panel's list holds, in order. */
    static List<String> groups(XListGroupView list) {
        List<String> out = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The adapter holds comments not laid out as rows; a null adapter yields an empty list, so
        // await conditions can poll before any data arrives.
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            out.add(((CommentBean) adapter.getGroup(i)).getContent());
        }
        return out;
    }

    /** V8: the more-comments panel lists all comments; a thread's replies open in the replies panel. */
    @Test
    public void moreCommentsAndRepliesPanels() {
        VideoPlayActivity player = open("101");
        MoreCommentOrReply panel = (MoreCommentOrReply) player.findViewById(R.id.more_comment);
        player.findViewById(R.id.img_more_comment).performClick();
        XListGroupView comments = (XListGroupView) panel.findViewById(R.id.xlistgroupview_more_comment);
        // The panel holds 8 comments, while the player's list shows only six.
        AppFlow.await(() -> panel.getVisibility() == View.VISIBLE && groups(comments).size() == 8);
        assertEquals("锅是铁锅吗", groups(comments).get(0));

        // pulled down beyond the header's height it refreshes page 1, then closes again
        View header = ((ViewGroup) comments.getChildAt(0)).getChildAt(0);
        pull(comments, 200);
        // Right after the pull the header is open; once it closes, the size is still 8, so the
        // refresh replaced page 1 rather than appending it.
        assertTrue(header.getLayoutParams().height > 0);
        AppFlow.await(() -> header.getLayoutParams().height == 0);
        assertEquals(8, groups(comments).size());
        // If the thread were missing, indexOf would give -1 and the child count lookup would fail.
        int thread = groups(comments).indexOf("排骨要先焯水吗？");
        ExpandableListAdapter adapter = comments.getExpandableListAdapter();
        assertEquals(3, adapter.getChildrenCount(thread));

        // the third reply offers all replies of the thread
        View third = adapter.getChildView(thread, 2, true, null, comments);
        assertEquals(View.VISIBLE, third.findViewById(R.id.item_vc_child_more_reply).getVisibility());
        third.findViewById(R.id.item_vc_child_more_reply).performClick();
        XListGroupView replies = (XListGroupView) panel.findViewById(R.id.xlistgroupview_more_reply);
        // The replies panel holds the one thread as its only group, with 4 replies against the 3
        // shown in the comment panel.
        AppFlow.await(() -> replies.getExpandableListAdapter() != null && replies.getExpandableListAdapter().getChildrenCount(0) == 4);
        assertEquals(Arrays.asList("排骨要先焯水吗？"), groups(replies));
        assertEquals("谢谢", ((ReplyBean) replies.getExpandableListAdapter().getChild(0, 2)).getContent());

        // Closing the replies leaves the panel open; only the comments' cancel hides it.
        panel.findViewById(R.id.img_more_reply_cancel).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        panel.findViewById(R.id.img_more_comment_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** V9: a comment and a reply, and a reply to that reply, show in the list and are stored threaded. */
    @Test
    public void writtenCommentAndRepliesShowThreaded() {
        // The user is kept because the reply to a reply shows this user's nickname.
        Store.User user = AppFlow.loginNewUser();
        VideoPlayActivity player = open("105");
        XListGroupView list = (XListGroupView) player.findViewById(R.id.xlist_video_comment);
        player.findViewById(R.id.rl_send_comment).performClick();
        Intent intent = write(player, "踩踏板要匀");
        // The comment input is started with input_type 1 and the video's id.
        assertEquals(1, intent.getIntExtra("input_type", 0));
        assertEquals("105", intent.getStringExtra("video_id"));
        assertEquals("踩踏板要匀", texts(list, R.id.item_vc_group_content).get(0));

        View group = row(list, R.id.item_vc_group_content, "踏频真的很重要");
        // Clicking a comment row starts a reply input for it, which write then takes as the next
        // started screen.
        list.performItemClick(group, list.getPositionForView(group), 0);
        intent = write(player, "同意");
        assertEquals(2, intent.getIntExtra("input_type", 0));
        // reply_str holds 1201 twice, an empty field, then the replied-to user's name.
        assertEquals("1201,1201,,爬坡王", intent.getStringExtra("reply_str"));
        assertEquals(Arrays.asList("@爬坡王   同意"), texts(list, R.id.item_vc_child_at_username));

        View reply = row(list, R.id.item_vc_child_at_username, "@爬坡王   同意");
        // Replying to a reply puts the new one first, answered by the current user's nickname.
        list.performItemClick(reply, list.getPositionForView(reply), 0);
        write(player, "再顶");
        assertEquals(Arrays.asList("@" + user.nickname + "   再顶", "@爬坡王   同意"), texts(list, R.id.item_vc_child_at_username));

        // as stored: both replies in the thread of 1201, the second answering the first
        VideoPlayActivity again = open("105");
        XListGroupView stored = (XListGroupView) again.findViewById(R.id.xlist_video_comment);
        assertEquals(Arrays.asList("踩踏板要匀", "踏频真的很重要"), texts(stored, R.id.item_vc_group_content));
        assertEquals(Arrays.asList("@" + user.nickname + "   再顶", "@爬坡王   同意"), texts(stored, R.id.item_vc_child_at_username));
    }

    /**
     * The list keeps six comments and then offers the more panel; the panel pages ten at a time and
     * stops at the end. An empty comment is not sent.
     */
    @Test
    public void listCapsAndPanelPaging() {
        AppFlow.loginNewUser();
        // Video 106 has no comments, so open would never see one and the player is started
        // directly; the no-comment text is the thing to wait for.
        Intent intent = new Intent(DS2Application.getInstance(), VideoPlayActivity.class).putExtra("OPEN_VIDEO", "106");
        VideoPlayActivity player = AppFlow.start(intent);
        StubServer.waitFor(() -> player.findViewById(R.id.txt_no_comment).getVisibility() == View.VISIBLE);

        player.findViewById(R.id.rl_send_comment).performClick();
        VideoCommentInputActivity input = AppFlow.start(shadowOf(player).getNextStartedActivity());
        // Sending empty text shows the empty-comment toast and keeps the input open.
        input.findViewById(R.id.comment_send).performClick();
        assertEquals(input.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());

        XListGroupView list = (XListGroupView) player.findViewById(R.id.xlist_video_comment);
        for (int i = 1; i <= 11; i++) {
            // Successive sends are spaced 500 ms apart.
            StubServer.pause(500);
            player.findViewById(R.id.rl_send_comment).performClick();
            write(player, "第" + i + "条");
            // The more button appears only once the count passes six: after the 6th comment it is
            // gone, after the 7th it is shown.
            assertEquals(i > 6 ? View.VISIBLE : View.GONE, player.findViewById(R.id.img_more_comment).getVisibility());
        }
        assertEquals(View.GONE, player.findViewById(R.id.txt_no_comment).getVisibility());
        // After 11 sends the list still holds 6 comments, newest first, so "第11条" is at the top.
        assertEquals(6, list.getExpandableListAdapter().getGroupCount());
        assertEquals("第11条", texts(list, R.id.item_vc_group_content).get(0));

        MoreCommentOrReply panel = (MoreCommentOrReply) player.findViewById(R.id.more_comment);
        player.findViewById(R.id.img_more_comment).performClick();
        XListGroupView comments = (XListGroupView) panel.findViewById(R.id.xlistgroupview_more_comment);
        // The panel's first page holds ten of the 11 comments.
        AppFlow.await(() -> groups(comments).size() == 10);
        // the footer at the end of the list (the panel shows only its first rows)
        View footer = AppFlow.withText(comments.getAdapter().getView(comments.getCount() - 1, null, comments),
                player.getString(R.string.xgroup_footer_normal));
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        // Clicking the footer loads the next page: 11 comments, with the oldest, "第1条", last at
        // index 10, and with no further page the footer hides.
        AppFlow.await(() -> groups(comments).size() == 11);
        assertEquals("第1条", groups(comments).get(10));
        assertEquals(View.GONE, footer.getVisibility());
    }

}
