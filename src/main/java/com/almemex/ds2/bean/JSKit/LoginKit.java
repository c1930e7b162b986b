/*
 * Bridges a WebView page and the native login flow. The two @JavascriptInterface methods can be
 * called from page script, while loginCallback is plain Java that builds a javascript: URL for the
 * native side to load back into the page. toLogin reads a "type" field from the page's JSON, then
 * either signals the supplied Handler with message 0 or starts LoginGuideActivity for a result
 * with the raw JSON attached. loginCallback reads the current user, guest id and coin figures from
 * the DS2Application singleton, so its output reflects whatever those hold at the moment of the
 * call.
 */
package com.almemex.ds2.bean.JSKit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.almemex.ds2.activity.login.LoginGuideActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.UserBean;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.util.DeviceInfo;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginKit
{

    public static final String LIGIN_NAME = "DsJsBridge_login";
    /**
     * Intent extra key under which toLogin forwards the page's unparsed JSON to
     * LoginGuideActivity.
     */
    public static final String KEY_LOGIN = "KEY_LOGIN";
    /**
     * Request code given to startActivityForResult, so the login result reaches the hosting
     * activity's onActivityResult tagged with 49.
     */
    public static final int CODE_LOGIN = 49;

    private Activity activity;
    private Handler handler;

    public LoginKit(Activity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Runs on a WebView binder thread rather than the UI thread; type "0" is delivered as message
     * 0 to the Handler, which handles it on its own thread. If the JSON cannot be parsed or lacks
     * "type", type stays "" and the login screen is opened instead. Always returns true to the
     * page.
     */
    @JavascriptInterface
    public boolean toLogin(String json)
    {

        String type = "";
        try
        {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            type = jsonObject.getString("type");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (type.equals("0"))
        {
            handler.sendEmptyMessage(0);
        } else
        {
            Intent intent = new Intent(activity, LoginGuideActivity.class);
            intent.putExtra("LOGIN_AFTER_FINISH", "LOGIN_AFTER_FINISH");
            intent.putExtra(KEY_LOGIN, json);
            activity.startActivityForResult(intent, CODE_LOGIN);
        }
        return true;
    }

    private LoginKitListener loginKitListener = null;

    /**
     * Produces text of the form javascript:loginCallback('...') whose argument is the JSON of user
     * and coin fields. Every value passes through String.valueOf, so a null field becomes the text
     * "null", and gender is always "1". The JSON is escaped so it can sit inside the single-quoted
     * script literal.
     */
    public String loginCallback()
    {
        String jsLink = "javascript:";
        String fun = "loginCallback";
        UserBean userBean = DS2Application.getInstance().getUserBean();
        UserCoin userCoin = DS2Application.getInstance().getAssetInfo();
        String userId = userBean.getUserId();
        String guestId = DS2Application.getInstance().getGuestId();
        String headPortrait = userBean.getPicture();
        String mobilePhone = userBean.getMobilePhone();

        String versionName = DeviceInfo.getVersionName();
        String channelName = DS2Application.getChannel();
        String greditApply = String.valueOf(userCoin.getCreditApply());
        String totalCreditCoinNum = String.valueOf(userCoin.getTotalCreditCoinNum());
        String todayActualCoinNum = String.valueOf(userCoin.getTodayActualCoinNum());
        String currentCoinNum = String.valueOf(userCoin.getCurrentCoinNum());


        JSONObject data = new JSONObject();
        try
        {
            data.put("userId", String.valueOf(userId));
            data.put("guestId", String.valueOf(guestId));
            data.put("headPortrait", String.valueOf(headPortrait));
            data.put("mobilePhone", String.valueOf(mobilePhone));
            data.put("gender", "1");
            data.put("nickName", String.valueOf(userBean.getNickname()));
            data.put("versionName", String.valueOf(versionName));
            data.put("channelName", String.valueOf(channelName));
            data.put("greditApply", String.valueOf(greditApply));
            data.put("totalCreditCoinNum", String.valueOf(totalCreditCoinNum));
            data.put("todayActualCoinNum", String.valueOf(todayActualCoinNum));
            data.put("currentCoinNum", String.valueOf(currentCoinNum));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        String ret = jsLink + fun + "('" + escapeJsString(data.toString()) + "')";

        return ret;
    }

    private static String escapeJsString(String value)
    {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ',' || c == ':' || c == '.' || c == '_' || c == '-' || c == '{' || c == '}')
            {
                sb.append(c);
            } else
            {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }




    /**
     * Callable from page script; it does nothing and always reports true.
     */
    @JavascriptInterface
    public boolean putPage()
    {
        return true;
    }


    public void setOnLoginKitListener(LoginKitListener listener)
    {
        this.loginKitListener = listener;
    }

    public interface LoginKitListener
    {
        void logined();
    }
}
