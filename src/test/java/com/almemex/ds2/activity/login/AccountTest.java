/*
 * Robolectric tests of login, register and password reset, driven through the static helpers in
 * Taps and checked against the stub server's Store. The happy-path tests go from the starting
 * screen to a finished one and then check both the app's login state and the store's records, such
 * as tokens, users and passwords. The rules tests keep one screen open and, after each tap on bad
 * input, check the expected toast text. Verify codes are read from or created in the store by
 * phone and type, "1" for register and "2" for reset.
 */
package com.almemex.ds2.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.almemex.ds2.activity.login.Taps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1 log in, U2 register with a code, U3 reset a forgotten password, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Store store = StubServer.get().getStore();
    private final DS2Application app = DS2Application.getInstance();

    private MainActivity userTab() {
        // CHANGE_PAGE 3 opens MainActivity on the user tab.
        return start(new Intent(app, MainActivity.class).putExtra("CHANGE_PAGE", 3));
    }

    /** U1: the user tab's login entry; the tab then shows the user, whose login the app keeps. */
    @Test
    public void logInFromTheUserTab() {
        // The tests log in with "abc123", the password newUser gives, as resetRules checks at its
        // end.
        Store.User user = newUser("小张");
        MainActivity main = userTab();
        tap(main, R.id.txt_user_nickname);
        LoginActivity2 login = next();
        // The user tab passes this marker extra to the login screen.
        assertEquals("LOGIN_AFTER_FINISH_BY_L2", login.getIntent().getStringExtra("LOGIN_AFTER_FINISH_BY_L2"));
        type(login, R.id.login_phone, user.phone);
        type(login, R.id.login_password, "abc123");
        tap(login, R.id.login_button);
        StubServer.waitFor(login::isFinishing);
        // Returning to main after the login finishes is what lets the user tab refresh its
        // nickname.
        back(main, login);
        StubServer.waitFor(() -> text(main, R.id.txt_user_nickname).equals("小张"));
        assertTrue(app.isLogin());
        assertEquals(user.userId, app.getUserBean().getUserId());
        // The store maps the app's login token to this same user.
        assertEquals(user, store.userForToken(app.getUserBean().getToken()));
        assertEquals(user.userId, store.getToken(app.getToken()).userId);
    }

    /** U1 rules: lengths checked on the tap, the server's wrong-password answers, show / hide, one login at a time. */
    @Test
    public void loginRules() {
        Store.User user = newUser("");
        LoginActivity2 login = start(new Intent(app, LoginActivity2.class));
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        // Dropping the first digit leaves 10 digits, which the tap rejects before any request.
        type(login, R.id.login_phone, user.phone.substring(1));
        type(login, R.id.login_password, "abc123");
        tap(login, R.id.login_button);
        toast("请输入11位手机号");
        type(login, R.id.login_phone, user.phone);
        // "abc12" has 5 characters, one short of the 6 minimum.
        type(login, R.id.login_password, "abc12");
        tap(login, R.id.login_button);
        toast("请输入6-16位密码");
        // The right length with the wrong password gets the server's answer.
        type(login, R.id.login_password, "abc124");
        tap(login, R.id.login_button);
        toast("手机号或密码错误");
        // An unregistered phone gets its own message.
        type(login, R.id.login_phone, newPhone());
        tap(login, R.id.login_button);
        toast("该手机号尚未注册");
        assertFalse(app.isLogin());
        assertFalse(login.isFinishing());

        tap(login, R.id.login_show_password);
        assertEquals("隐藏", text(login, R.id.login_show_password));
        assertTrue(((EditText) login.findViewById(R.id.login_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(login, R.id.login_show_password);
        assertEquals("显示", text(login, R.id.login_show_password));

        // a login elsewhere replaces this one: its userToken then answers 20100
        String first = store.login(user);
        type(login, R.id.login_phone, user.phone);
        type(login, R.id.login_password, "abc123");
        tap(login, R.id.login_button);
        StubServer.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(store.isReplacedLogin(first));
        assertFalse(store.isReplacedLogin(app.getUserBean().getToken()));
    }

    /** U2: from the login screen, register with the code the server made; logged in, both screens close. */
    @Test
    public void registerWithTheServersCode() {
        String phone = newPhone();
        LoginActivity2 login = start(new Intent(app, LoginActivity2.class).putExtra("LOGIN_AFTER_FINISH_BY_L2", "LOGIN_AFTER_FINISH_BY_L2"));
        tap(login, R.id.login_register);
        RegisterActivity2 register = next();
        type(register, R.id.register_phone, phone);
        tap(register, R.id.register_get_code);
        toast("验证码已发送");
        // Two seconds later the code button is still disabled.
        shadowOf(register.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(register.findViewById(R.id.register_get_code).isEnabled());
        // The register code the store made for this phone, type "1".
        type(register, R.id.register_code, store.getVerifyCode(phone, "1"));
        type(register, R.id.register_password, "abc123");
        tap(register, R.id.register_submit);
        StubServer.waitFor(register::isFinishing);
        assertEquals("abc123", store.findUserByPhone(phone).password);
        assertTrue(app.isLogin());
        assertEquals(phone, app.getUserBean().getMobilePhone());
        back(login, register);
        // Closing the register screen also finishes the login screen, with RESULT_OK.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** U2 rules: a wrong code, a phone registered twice, a code the server refuses to send, the voice code. */
    @Test
    public void registerRules() {
        String phone = newPhone();
        RegisterActivity2 register = start(new Intent(app, RegisterActivity2.class));
        type(register, R.id.register_phone, phone.substring(1));
        tap(register, R.id.register_get_code);
        toast("请输入11位手机号");
        // The short number was rejected before a code was requested, so the store holds none.
        assertNull(store.getVerifyCode(phone, "1"));

        // the voice link asks for a register code too
        type(register, R.id.register_phone, phone);
        tap(register, R.id.register_voice_code);
        toast("请留意来电，语音播报验证码");
        // The voice link also makes a type "1" code, but asynchronously, hence the wait.
        StubServer.waitFor(() -> store.getVerifyCode(phone, "1") != null);
        String code = store.getVerifyCode(phone, "1");
        // Picks a code sure to differ from the real one: "111111" if the real code is "000000",
        // else "000000".
        type(register, R.id.register_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.register_password, "abc123");
        tap(register, R.id.register_submit);
        toast("验证码错误");
        assertNull(store.findUserByPhone(phone));

        // Registers the phone directly in the store, so the correct code now meets an existing
        // user.
        store.addUser(phone, "abc999", "");
        type(register, R.id.register_code, code);
        tap(register, R.id.register_submit);
        toast("该手机号已注册");
        // The refused register left the stored password unchanged.
        assertEquals("abc999", store.findUserByPhone(phone).password);
        assertFalse(register.isFinishing());

        // a number the server does not take: its message, and the code button is free again
        type(register, R.id.register_phone, "2" + phone.substring(1));
        tap(register, R.id.register_get_code);
        toast("手机号格式不正确");
        assertTrue(register.findViewById(R.id.register_get_code).isEnabled());
        // After the refusal the button is enabled again with its first label, with no countdown
        // running.
        assertEquals("获取验证码", text(register, R.id.register_get_code));
    }

    /** U3: from the login screen, reset with the server's reset code; logged in with the new password. */
    @Test
    public void resetTheForgottenPassword() {
        Store.User user = newUser("");
        LoginActivity2 login = start(new Intent(app, LoginActivity2.class));
        tap(login, R.id.login_forget);
        ForgetPassWordActivity2 forget = next();
        type(forget, R.id.forget_phone, user.phone);
        tap(forget, R.id.forget_get_code);
        toast("验证码已发送");
        // The reset code, type "2", made by the store for this phone.
        type(forget, R.id.forget_code, store.getVerifyCode(user.phone, "2"));
        type(forget, R.id.forget_password, "xyz789");
        tap(forget, R.id.forget_submit);
        StubServer.waitFor(forget::isFinishing);
        // The reset changed the password on the store's own User object.
        assertEquals("xyz789", user.password);
        assertTrue(app.isLogin());
        assertEquals(user.userId, app.getUserBean().getUserId());
        back(login, forget);
        assertTrue(login.isFinishing());
    }

    /** U3 rules: a wrong or a register code, an unknown phone, a short password. */
    @Test
    public void resetRules() {
        Store.User user = newUser("");
        ForgetPassWordActivity2 forget = start(new Intent(app, ForgetPassWordActivity2.class));
        type(forget, R.id.forget_phone, user.phone);
        type(forget, R.id.forget_code, "123456");
        type(forget, R.id.forget_password, "xyz78");
        tap(forget, R.id.forget_submit);
        // The password length is checked first, before the code is sent.
        toast("请输入6-16位密码");
        type(forget, R.id.forget_password, "xyz789");
        // A fresh reset code is made so that a register code can be tried against it.
        String resetCode = store.newVerifyCode(user.phone, "2");
        String registerCode;
        // Repeats until the register code differs from the reset code, so a rejection cannot come
        // from the two codes being equal.
        do {
            registerCode = store.newVerifyCode(user.phone, "1");
        } while (registerCode.equals(resetCode));
        type(forget, R.id.forget_code, registerCode);
        tap(forget, R.id.forget_submit);
        // A valid register code is still refused on the reset screen.
        toast("验证码错误");
        type(forget, R.id.forget_phone, newPhone());
        tap(forget, R.id.forget_submit);
        toast("该手机号尚未注册");
        // None of the failed resets changed the password.
        assertEquals("abc123", user.password);
        assertFalse(app.isLogin());
        assertFalse(forget.isFinishing());
        ShadowToast.reset();
    }
}
