/*
 * Requests a phone verification code, chosen by type either directly or through a voice dialog.
 * For the first two step codes the request is sent at once. For the next two, a dialog is shown
 * whose voice button sends the request; VoiceRequestCallback then starts a Timer that posts a tick
 * each second, and CountdownHandlerCallback relabels and locks the button for a minute. The helper
 * listener classes read and change this object's package-private views, timer and handler, so
 * these fields are shared state among them.
 */
package com.almemex.ds2.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.callback.ActionCallback;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import org.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音验证码Dialog
 */
public class VoiceCodeDialog {
    Context context;//上下文引用
    Dialog dialog;
    private String title;//titles
    private String phone;//手机号
    String type;//验证码类型

    ImageView errorIcon;//错误图标
    EditText codeInput;//验证码输入框
    Button voiceButton;//语音按钮
    LinearLayout voiceLayout; // 整体布局
    Timer countdownTimer;//倒计时
    /**
     * Both what-codes are compared by CountdownHandlerCallback, and stopCountdown removes queued
     * messages of both.
     */
    int countdownMessage = 1;//倒计时需发送的信息
    int cancelMessage = 2;//清除倒计时需发送的信息
    ActionCallback listener;//回调
    private BeanCallback requestCallback = new VoiceRequestCallback(this, PublicEmptyBean.class);//请求验证码结果
    /**
     * Created without a Looper, so it uses the looper of the thread that constructs the dialog.
     * Ticks posted from the Timer thread are therefore handled on that thread, where the views can
     * be changed.
     */
    final Handler handler = new Handler(new CountdownHandlerCallback(this));//handler处理器

    //构造函数
    public VoiceCodeDialog(Context context, String title, String phone, String type, ActionCallback listener) {
        // With a missing context, phone or type, every field stays unset. A null listener is
        // accepted.
        if (context == null || TextUtils.isEmpty(phone) || TextUtils.isEmpty(type)) {
            return;
        }
        this.context = context;
        this.title = title;
        this.phone = phone;
        this.type = type;
        this.listener = listener;
    }

    //按验证码类型直接请求验证码或弹出语音验证码对话框
    public void requestVerifyCode() {
        // Any type other than the four step codes does nothing.
        if (type.equals(ConfigKeys.stepCodes[0]) || type.equals(ConfigKeys.stepCodes[1])) {
            sendVerifyRequest();
        } else if (type.equals(ConfigKeys.stepCodes[2]) || type.equals(ConfigKeys.stepCodes[3])) {
            showVoiceDialog();
        }
    }

    //请求验证码
    final void sendVerifyRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("phone", phone);
        params.put("type", type);
        // Same body and path as VerifyCodeSender, but the result goes to VoiceRequestCallback.
        RequestParams request = new RequestBuilder(AppConfig.getInstance().getBaseUrl() + ConfigKeys.verifyCodePath).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, requestCallback);
    }

    //开始倒计时
    final void startCountdown(String data, Object o, String msg) {
        countdownTimer = new Timer();
        // Zero delay gives the first tick immediately, then one every 1000 ms at a fixed rate, so
        // the label first reads 60.
        countdownTimer.scheduleAtFixedRate(new CountdownTask(), 0, 1000);
    }

    private void showVoiceDialog() {
            if (context == null) {
                return;
            }
            // Each call builds a new Dialog and views, and the fields then point at the views from
            // the latest call.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            View view = View.inflate(context, R.layout.dialog_voice, null);
            dialog.setContentView(view);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_dialog_yuan);

            TextView titleText = (TextView) view.findViewById(R.id.dialog_voice_title);
            EditText mobileEdit = (EditText) view.findViewById(R.id.dialog_voice_mobile); // 电话号码
            voiceLayout = (LinearLayout) view.findViewById(R.id.dialog_voice_ll); //整体布局
            codeInput = (EditText) view.findViewById(R.id.dialog_voice_edit);
            errorIcon = (ImageView) view.findViewById(R.id.dialog_voice_error);
            voiceButton = (Button) view.findViewById(R.id.get_voice);
            Button confirm = (Button) view.findViewById(R.id.dialog_voice_confirm);
            Button cancel = (Button) view.findViewById(R.id.dialog_voice_cancel);

            titleText.setText(title);
            mobileEdit.setText(phone);

            errorIcon.setOnClickListener(new DismissErrorClickListener(this));
            voiceButton.setOnClickListener(new RequestCodeClickListener(this));
            confirm.setOnClickListener(new ConfirmClickListener(this));
            cancel.setOnClickListener(new CancelClickListener(this));
            // 设置完成后,显示
            dialog.show();

    }

    /**
     * The views exist only after showVoiceDialog has run.
     */
    public void showError(Context context) {
        errorIcon.setVisibility(View.VISIBLE);
        voiceLayout.setBackgroundResource(R.drawable.background_voice_linearlayout_error_yuan);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Removing queued ticks as well as cancelling the timer keeps a tick that was already posted
     * from changing the button after the stop.
     */
    public void stopCountdown() {
        if (handler != null) {
            handler.removeMessages(countdownMessage);
            handler.removeMessages(cancelMessage);
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    //倒计时Timer
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(countdownMessage);
        }
    }

}
