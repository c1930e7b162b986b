/*
 * Tests of the password-change screen against the stub server, driven with the Taps helpers start,
 * tap, type and toast. The first test reaches the screen from the personal info screen and checks
 * that a successful change finishes it and updates the server's user record. The second test shows
 * the order of the checks: the 6-16 length rule first, then equality of the two new entries, and
 * only then the server's check of the old password, whose refusal leaves the stored password
 * "abc123" unchanged.
 */
package com.almemex.ds2.activity.other;

import android.content.Intent;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.app.DS2Application;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.almemex.ds2.activity.login.Taps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U6: the password changed from the personal info screen; the new one checked twice, the old one by the server. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    @Test
    public void changeThePassword() {
        Store.User user = StubServer.login(newUser("小王"));
        PersionalInfoActivity info = start(new Intent(DS2Application.getInstance(), PersionalInfoActivity.class));
        tap(info, R.id.personal_update_password);
        // The personal info tap starts the update screen, which is then built from that recorded
        // intent.
        UpdatePasswordActivity update = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Submit starts disabled, before any field is typed.
        assertFalse(update.findViewById(R.id.password_submit).isEnabled());
        type(update, R.id.password_old, "abc123");
        type(update, R.id.password_new, "abc456");
        type(update, R.id.password_confirm, "abc456");
        tap(update, R.id.password_submit);
        StubServer.waitFor(update::isFinishing);
        toast("密码修改成功");
        assertEquals("abc456", user.password);
    }

    @Test
    public void shortOrUnequalNewPasswordsAndAWrongOldOne() {
        Store.User user = StubServer.login(newUser("小王"));
        UpdatePasswordActivity update = start(new Intent(DS2Application.getInstance(), UpdatePasswordActivity.class));
        // The old password is wrong as well, but the five-character new one fails the length rule
        // first, so no request is sent.
        type(update, R.id.password_old, "abc000");
        type(update, R.id.password_new, "abc45");
        type(update, R.id.password_confirm, "abc45");
        tap(update, R.id.password_submit);
        toast("请输入6-16位密码");
        // The new password now has six characters, but the confirm field still holds "abc45", so
        // the mismatch is reported.
        type(update, R.id.password_new, "abc456");
        tap(update, R.id.password_submit);
        toast("两次输入的新密码不一致");
        type(update, R.id.password_confirm, "abc456");
        tap(update, R.id.password_submit);
        // Both local checks pass, and the server refuses "abc000" because the user's password is
        // "abc123".
        toast("原密码错误");
        assertEquals("abc123", user.password);
        assertTrue(!update.isFinishing());
    }
}
