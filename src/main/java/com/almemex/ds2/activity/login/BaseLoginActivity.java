/*
 * Holds the pieces shared by the login screens. These are length checks for username and password
 * that report through a toast or an inline TextView, a show/hide toggle for a password field, the
 * login request, and the step that stores the user and closes the screen. Each validate method
 * returns true when the input is invalid. Login callbacks in this package pass a successful
 * response to onLoginSuccess.
 */
package com.almemex.ds2.activity.login;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.JsonUtils;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ToastUtil;

import java.util.HashMap;

public class BaseLoginActivity extends TopBaseActivity {

    /**
     * True means the next toggle will reveal the text. The flag flips after every toggle, so it
     * tracks the next action rather than the current look.
     */
    protected boolean passwordVisible = true;

    protected boolean validateUsernameToast(String username) {
        boolean error = false;
        // Only the length is checked, and it must be exactly 11 characters. A 10-character or
        // empty string fails, and characters are not checked for digits.
        if (username.length() != 11) {
            ToastUtil.showToast(context, getString(R.string.username_leanth_error));
            error = true;
        }

        return error;
    }

    protected boolean validateUsernameInline(String username, TextView errorText) {
        boolean error = false;
        if (username.length() != 11) {
            errorText.setText(getString(R.string.username_leanth_error));
            errorText.setVisibility(View.VISIBLE);
            error = true;
        }
        else {
            // INVISIBLE keeps the error line's space, whereas the password check at the end uses
            // GONE and collapses it.
            errorText.setVisibility(View.INVISIBLE);
        }

        return error;
    }

    protected boolean validatePasswordToast(String password) {
        boolean error = false;
        // The range is 6 to 16 inclusive on the untrimmed string. Lengths 5 and 17 fail, and 6 and
        // 16 pass.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showToast(context, getString(R.string.please_input_six_to_sixteen_password));
            error = true;
        }

        return error;
    }

    protected boolean validatePasswordInline(String password, TextView errorText) {
        boolean error = false;
        if (password.length() < 6 || password.length() > 16) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.please_input_six_to_sixteen_password));
            error = true;
        }
        else  {
            errorText.setVisibility(View.GONE);
        }

        return error;
    }


    /**
     *
     * @param changePasswordViewVisibleText  小眼睛的 TextView
     * @param passwordInputEditText   input输入框
     */
    protected void togglePasswordVisibility(TextView changePasswordViewVisibleText, EditText passwordInputEditText) {
        try {
            // When true, HideReturnsTransformationMethod shows plain text and the label changes to
            // offer hiding. Otherwise the text is masked again and the label offers showing.
            if (passwordVisible) {
                changePasswordViewVisibleText.setText(getString(R.string.hide));
                passwordInputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else {
                changePasswordViewVisibleText.setText(getString(R.string.show));
                passwordInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordVisible = !passwordVisible;
            passwordInputEditText.postInvalidate();
            // keep cursor at edit end.
            CharSequence text = passwordInputEditText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Logs in with phone number and password; the answer's data is the UserBean with its
     * userToken, handed to the callback.
     */
    protected void requestLogin(String phone, String password, BeanCallback callback) {
        // The JSON body carries the guest id from the application object along with the phone and
        // password. It is sent to the LOGIN URL built by AppConfig, and the response goes to the
        // given callback.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("phone", phone);
        params.put("password", password);
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.LOGIN))
                .setJsonBody(params).getRequest(), callback);
    }

    /**
     * Stores the logged-in user (its token goes out as userToken from now on) and the login flag,
     * then closes with RESULT_OK.
     */
    protected void onLoginSuccess(String code, Object data, String message) {
        // The response data is serialized back to a JSON string before it is stored.
        DS2Application.getInstance().setUserBeanStr(JsonUtils.toJson(data));
        DS2Application.getInstance().setLogin(true);
        // RESULT_OK tells the screen that started this one that login succeeded.
        setResult(RESULT_OK);
        finish();
    }
}
