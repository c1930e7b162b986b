package com.almemex.ds2.bean.JSKit;

import android.webkit.JavascriptInterface;

import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.web.WebGlobalShareBean;
import com.almemex.ds2.network.JsonUtils;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge object every web page gets (as "DsJsBridge"). The page calls selectTemplate once loaded;
 * globalbyCallback builds the URL that hands the page the app's ids and version.
 */
public class GlobalKit {
    private final SelectJavascriptInterface selectListener;

    public GlobalKit(SelectJavascriptInterface selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * type: the page's template, 0 for a page that signs the user in through the login kit.
     * shareJson: what the share button shares (WebGlobalShareBean fields), empty for none.
     */
    @JavascriptInterface
    public void selectTemplate(int type, String shareJson) {
        WebGlobalShareBean shareBean = StringUtils.isEmpty(shareJson) ? null
                : (WebGlobalShareBean) JsonUtils.parseType(shareJson, WebGlobalShareBean.class);
        selectListener.selectJSTemplate(type, shareBean);
    }

    /** javascript:globalbyCallback('{"guestId":..,"userId":..,"versionName":..,"channelName":..}') */
    public String globalbyCallback() {
        JSONObject data = new JSONObject();
        try {
            data.put("guestId", String.valueOf(DS2Application.getInstance().getGuestId()));
            data.put("userId", String.valueOf(DS2Application.getInstance().getUserBean().getUserId()));
            data.put("versionName", String.valueOf(DeviceInfo.getVersionName()));
            data.put("channelName", String.valueOf(DS2Application.getChannel()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON goes inside single quotes, so backslashes and single quotes are escaped.
        return "javascript:globalbyCallback('" + data.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
    }

    public interface SelectJavascriptInterface {
        void selectJSTemplate(int type, WebGlobalShareBean global);
    }
}
