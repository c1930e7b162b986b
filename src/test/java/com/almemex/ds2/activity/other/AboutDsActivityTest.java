/*
 * Walks the about screen and the feedback screen with the Taps helpers. The about test checks the
 * local version line and the server text, then follows the rating dialog to feedback and sends it
 * as a new logged-in user, first checking the empty-content case. The second test checks the
 * 140-character cap on the feedback text.
 */
package com.almemex.ds2.activity.other;

import android.content.Intent;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.app.DS2Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.almemex.ds2.activity.login.Taps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U8: the about text from the server; the rating dialog leads to feedback, which is sent. */
@RunWith(RobolectricTestRunner.class)
public class AboutDsActivityTest {

    @Test
    public void aboutThenFeedback() {
        StubServer.login(newUser("小王"));
        AboutDsActivity about = start(new Intent(DS2Application.getInstance(), AboutDsActivity.class));
        // The version line is set locally. Only the content below it comes from the server, so
        // only that is awaited.
        assertEquals("当前版本 V3.6.5", text(about, R.id.about_version));
        StubServer.waitFor(() -> text(about, R.id.about_content).startsWith("东上是一款短视频应用"));
        tap(about, R.id.about_score);
        // The feedback choice closes the dialog and starts FeedbackActivity, whose intent is taken
        // from the application's shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.about_dialog_feedback).performClick();
        assertFalse(about.dialog.isShowing());
        FeedbackActivity feedback = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Submitting with no text only shows a toast, and the screen stays open.
        tap(feedback, R.id.feedback_submit);
        toast("请输入反馈内容");
        type(feedback, R.id.feedback_content, "希望多一些美食视频");
        tap(feedback, R.id.feedback_submit);
        // After a send the screen finishes and the thanks toast appears.
        StubServer.waitFor(feedback::isFinishing);
        toast("感谢您的反馈");
    }

    @Test
    public void feedbackAtTheLengthLimitWarns() {
        FeedbackActivity feedback = start(new Intent(DS2Application.getInstance(), FeedbackActivity.class));
        // 139 characters raise no toast. 141 raise the limit toast and the text is cut back to
        // 140.
        type(feedback, R.id.feedback_content, new String(new char[139]).replace('\0', '好'));
        assertTrue(org.robolectric.shadows.ShadowToast.shownToastCount() == 0);
        type(feedback, R.id.feedback_content, new String(new char[141]).replace('\0', '好'));
        toast("反馈内容最多140字");
        assertEquals(140, text(feedback, R.id.feedback_content).length());
    }
}
