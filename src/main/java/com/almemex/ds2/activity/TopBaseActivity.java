/*
 * Base class for the app's screens: it registers on the activity stack, wires a toolbar, swaps
 * loading and content views, and checks login around background transitions. Dialog and progress
 * requests become task objects posted to handler, so they run on the thread that built the
 * activity and share progressDialog, secondaryProgressDialog and pendingTokens. startSession
 * drives an open-session request, an optional fingerprint step handled by FingerprintHandler and,
 * without a guest id, a guest-code request that restarts the session; each path ends at the
 * ErrorPresenter, which must be set first.
 */
package com.almemex.ds2.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.activity.share.ShareAPPActivity;
import com.almemex.ds2.activity.share.ShareVideoActivity;
import com.almemex.ds2.activity.video.VideoPlayActivity;
import com.almemex.ds2.activity.video.VideoPlayByIjkActivity;
import com.almemex.ds2.activity.web.WebByManLvActivity;
import com.almemex.ds2.app.ClientConfig;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.XWFBean;
import com.almemex.ds2.bean.eventbus.LoadFragment;
import com.almemex.ds2.callback.ErrorPresenter;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.dialog.ProgressDialog;
import com.almemex.ds2.auth.XwfAuthenticator;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ActivityStack;
import com.almemex.ds2.util.LoginManager;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.verify.ActionConstants;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class TopBaseActivity extends AppCompatActivity {

    /**
     * Request code used by the warn-dialog tasks unless a caller supplies its own; subclasses can
     * match it in onActivityResult.
     */
    protected static final int REQUEST_WARN_DIALOG = 0x1001;
    protected static final int REQUEST_NORMAL_DIALOG = 0x1002;

    /**
     * Set to this in onCreate; the tasks use it to build intents and dialogs, so it is null until
     * onCreate runs.
     */
    public Context context;

    private ErrorPresenter presenter;
    /**
     * Starts true; onStop replaces it with isAppInForeground, and onResume uses a false value to
     * rerun the login check before restoring it.
     */
    protected boolean inForeground = true;
    /**
     * Main progress dialog, replaced and dismissed by the show, hide and multi-step tasks on the
     * handler's thread.
     */
    ProgressDialog progressDialog = null;
    ProgressDialog secondaryProgressDialog = null;
    /**
     * One entry per outstanding multi-step hide beyond the last; only the list size matters, not
     * the stored strings.
     */
    ArrayList<String> pendingTokens = new ArrayList<>();
    /**
     * Set when the fingerprint step starts so FingerprintHandler can report elapsed milliseconds
     * on failure.
     */
    private long startTime = 0;
    /**
     * Bound to the looper of the thread that constructs the activity, so posted dialog tasks run
     * there whatever thread calls the show and hide methods.
     */
    public Handler handler = new Handler();
    public final String tag = getClass().getName();

    private View loadingView;
    private View contentView;

    /**
     * Throws instead of returning null, so every session callback that reaches it needs
     * setPresenter to have been called first.
     */
    public ErrorPresenter getPresenter() {
        if (presenter == null) {
            throw new RuntimeException(getString(R.string.xwf_exception));
        }
        return presenter;
    }

    public void setPresenter(ErrorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the support library's saved fragment state keeps fragments from being recreated
        // on restore; it must happen before super.onCreate reads the bundle.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        context = this;
        ActivityStack.getInstance().push(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Needs an existing support action bar, such as the one ensureToolbar installs.
     */
    public void setHomeIcon(int res) {
        getSupportActionBar().setHomeAsUpIndicator(res);
    }

    Toolbar toolbar;

    /**
     * Looks up the toolbar once, makes it the support action bar with its own title hidden and the
     * up arrow shown, and caches it; the layout must already contain R.id.TOOLBAR.
     */
    private Toolbar ensureToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.TOOLBAR);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        return toolbar;
    }

    public void setToolbarTitle(String title) {
        // Writes into the toolbar's own title TextView; if the toolbar has no R.id.title child
        // nothing is changed.
        TextView titleText = (TextView) ensureToolbar().findViewById(R.id.title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setToolbarTitle(getString(titleId));
    }

    public void setHomeEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * Must run before showContentView or showLoadingView, which dereference both views without
     * null checks.
     */
    protected void bindViews(int content, int loading) {
        loadingView = findViewById(loading);
        contentView = findViewById(content);
    }

    protected void showContentView() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        onContentShown(loadingView, contentView);
    }

    protected void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        onLoadingShown(loadingView, contentView);
    }

    protected void onContentShown(View loadingView, View contentView) {
    }

    protected void onLoadingShown(View loadingView, View contentView) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume and pause is reported to both analytics agents with this activity.
        MobclickAgent.onResume(this);
        TCAgent.onResume(this);

        // Only after onStop saw the app leave the foreground: the login is rechecked on return and
        // the flag reset so later resumes within the app skip it.
        if (!inForeground) {
            LoginManager.getInstance().checkLogin(context, null, false, 0);
            inForeground = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        TCAgent.onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        // When another of the app's activities replaces this one the process is still foreground,
        // so only leaving the app triggers the login check and exit report.
        inForeground = isAppInForeground();
        if (!inForeground) {
            LoginManager.getInstance().checkLogin(context, null, false, 0);
        }

        // Leaving the app from the share screens is not reported as an exit.
        if (!inForeground && !(this instanceof ShareAPPActivity) && !(this instanceof ShareVideoActivity)) {
            StatEvents.reportExitClick();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // The two show tasks are single shared instances, so their pending posts can be
            // cancelled by reference.
            handler.removeCallbacks(showProgressTask);
            handler.removeCallbacks(showSecondaryProgressTask);
        }
        if (timerHandler != null) {
            // Clears pending fingerprint messages and drops the handler so a later dealIsOpen
            // would build a new one.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        ActivityStack.getInstance().remove(TopBaseActivity.this);
        if (!(this instanceof VideoPlayActivity) && !(this instanceof VideoPlayByIjkActivity)) {
            // Replace the content with an empty layout
            setContentView(R.layout.activity_layout_null);
            System.gc();
        }

    }

    @Override
    public void onTrimMemory(int level) {
        try {
            // Passes the trim level to Glide's memory cache; any exception is ignored so the
            // framework call below still runs.
            com.bumptech.glide.Glide.get(this).trimMemory(level);
        } catch (Exception e) {

        }
        super.onTrimMemory(level);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    protected void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebByManLvActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ACCESS_URL", url);
        intent.putExtra("TITLE_NAME", title);
        context.startActivity(intent);
    }

    public void showWarnDialog(final String warnMsg) {
        try {
            // Every show and hide method recreates handler if it was set to null, then posts a
            // task; exceptions while posting are logged, not thrown.
            ensureHandler();
            handler.post(new ShowWarnDialogTask(this, warnMsg));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "showWarnDialog" + e.toString());
        }
    }

    public void showWarnDialogNoResult(final String warnMsg) {
        try {
            ensureHandler();
            handler.post(new ShowWarnDialogNoResultTask(this, warnMsg));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "showWarnDialog" + e.toString());
        }
    }

    /**
     * @param requestCode 弹框被点击后,所在界面接收到的requestCode
     */
    protected void showWarnDialogForResult(final String warnMsg, final int requestCode) {
        try {
            ensureHandler();
            handler.post(new ShowWarnDialogForResultTask(this, warnMsg, requestCode));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "showWarnDialog warnMsg requestCode" + e.toString());
        }
    }

    /**
     * @param btnName 确认的文本
     */
    protected void showWarnDialogWithButton(final String warnMsg, final String btnName) {
        try {
            ensureHandler();
            handler.post(new ShowWarnDialogWithButtonTask(this, warnMsg, btnName));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "showWarnDialog warnMsg btnName " + e.toString());
        }
    }

    protected void showMessageDialog(final String message) {
        showNormalDialog(message, "", "");
    }

    protected void showNormalDialog(String message, String yesBtn, String noBtn) {
        showNormalDialogForResult(message, yesBtn, noBtn, REQUEST_NORMAL_DIALOG);
    }

    /**
     * @param yesBtn      确定按钮的文本
     * @param noBtn       取消按钮的文本
     * @param requestCode 左右按钮被点击后,所在界面接收到的requestCode
     */
    public void showNormalDialogForResult(final String message, final String yesBtn, final String noBtn, final int requestCode) {
        try {
            ensureHandler();
            handler.post(new ShowNormalDialogTask(this, message, yesBtn, noBtn, requestCode));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "shownNormalDialog" + e.toString());
        }
    }

    /**
     * 显示页面进度条
     */
    public void showProgressDialog() {
        try {
            ensureHandler();
            // Posts the same shared task each time, which onDestroy can cancel; the task itself
            // skips creating a second dialog while one is showing.
            handler.post(showProgressTask);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag, "showProgressDialog" + e.toString());
        }
    }

    /**
     * 隐藏页面进度条
     */
    public void hideProgressDialog() {
        try {
            ensureHandler();
            // A fresh task per call; it dismisses regardless of pending multi-step tokens.
            handler.post(new HideProgressTask(this));
        } catch (Exception e) {
            Logger.error(tag, "hideProgressDialog" + e.toString());
        }
    }

    /**
     * 显示从进度条
     */
    public void showSecondaryProgressDialog() {
        try {
            ensureHandler();
            handler.post(showSecondaryProgressTask);
        } catch (Exception e) {
            Logger.error(tag, "showProgressDialog2" + e.toString());
        }
    }

    protected void hideSecondaryProgressDialog() {
        try {
            ensureHandler();
            handler.post(new HideSecondaryProgressTask(this));
        } catch (Exception e) {
            Logger.error(tag, "hideProgressDialog2" + e.toString());
        }
    }


    protected void showMultiProgressDialog(int count) {
        try {
            ensureHandler();
            // count is how many hideMultiProgressDialog calls dismiss the dialog: count 2 leaves
            // one token, so the first hide consumes it and the second dismisses.
            handler.post(new ShowMultiProgressTask(this, count));
        } catch (Exception e) {
            Logger.error(tag, "showMultiProgressDialog" + e.toString());
        }
    }

    protected void hideMultiProgressDialog() {
        try {
            ensureHandler();
            handler.post(new HideMultiProgressTask(this));
        } catch (Exception e) {
            Logger.error(tag, "hideMultiProgressDialog" + e.toString());
        }
    }

    protected void cancelMultiProgressDialog() {
        try {
            ensureHandler();
            handler.post(new CancelMultiProgressTask(this));
        } catch (Exception e) {
            Logger.error(tag, "cancelMultiProgressDialog" + e.toString());
        }
    }

    public void goToMainPage() {
        // Sets the first-launch flag before returning to MainActivity; FLAG_ACTIVITY_CLEAR_TOP
        // closes activities stacked above an existing MainActivity.
        ClientConfig.setFirstLaunch(true);
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("CHANGE_PAGE", getIntent().getIntExtra("CHANGE_PAGE", 0));
        startActivity(i);
    }

    protected void postLoadFragment(int currentFragmentType) {
        EventBus.getDefault().post(new LoadFragment(currentFragmentType));
    }

    public void goToMainPageAt(int page) {
        ClientConfig.setFirstLaunch(true);
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("CHANGE_PAGE", page);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Current session id, replaced on each startSession and after a guest code is obtained;
     * FingerprintHandler reads it directly.
     */
    String sessionId;
    private ActionConstants sessionListener;

    public void startSession(ActionConstants actionConstants) {
        // A new random UUID per session; the listener is kept for the fingerprint step in
        // dealIsOpen.
        sessionId = UUID.randomUUID().toString();
        sessionListener = actionConstants;
        requestOpenSession(sessionId, sessionCallback);
    }

    private void requestOpenSession(String sessionId, BeanCallback callback) {
        // The request body is JSON holding only the session id, sent to the open-session path
        // under the configured base URL.
        HashMap params = new HashMap<>();
        params.put("sessionId", sessionId);
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().getBaseUrl() + ConfigKeys.XWF_IS_OPEN)
                .setJsonBody(params)
                .getRequest();

        RequestManager.getInstance().send(request, callback);
    }

    /**
     * A failed open-session request is not retried: the presenter proceeds with the current
     * session id, while successful replies go to dealIsOpen.
     */
    private BeanCallback sessionCallback = new BeanCallback(XWFBean.class) {
        @Override
        public void error(Throwable ex, String code, String message) {
            super.error(ex, code, message);
            getPresenter().proceed(sessionId);
        }

        @Override
        public void success(String code, Object data, String message) {
            super.success(code, data, message);
            dealIsOpen(code, data, message);
        }
    };

    private void dealIsOpen(String url, Object data, String secondaryUrl) {
        XWFBean xBean = (XWFBean) data;
        // A result of 1 starts the fingerprint step; a null bean or any other result lets the
        // presenter proceed without it.
        if (xBean != null && xBean.getResult() == 1) {
            Logger.debug("topBase dealIsOpen", "xBean.getResult()" + xBean.getResult());
            // Reused across sessions until onDestroy clears it; it holds the activity only weakly.
            if (timerHandler == null) {
                timerHandler = new FingerprintHandler(TopBaseActivity.this);
            }
            startTime = System.currentTimeMillis();
            // timerHandler is the handler whose messages FingerprintHandler.handleMessage
            // processes next.
            XwfAuthenticator.preRequest(getApplicationContext(), sessionId, timerHandler, sessionListener);
        } else {
            Logger.debug("topBase dealIsOpen", ((xBean == null) ? "xBean is null" : "xBean.getResult()" + xBean.getResult()));
            getPresenter().proceed(sessionId);
        }
    }

    /**
     * Receives the fingerprint step's outcome; the weak reference lets a finished activity be
     * collected while a message is pending, and such a message is only logged.
     */
    static class FingerprintHandler extends Handler {
        private final WeakReference<TopBaseActivity> activityRef;

        public FingerprintHandler(TopBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public TopBaseActivity getActivity() {
            return activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Clears any other queued messages or callbacks so a single outcome is handled per
            // step.
            removeCallbacksAndMessages(null);
            TopBaseActivity activity = getActivity();
            if (activity != null) {
                // what == 1: the device fingerprint upload succeeded
                if (msg != null && msg.what == 1) {
                    // With a stored guest id the session continues; otherwise a guest code is
                    // requested, whose success restarts the session so this branch can proceed.
                    if (!TextUtils.isEmpty(DS2Application.getInstance().getGuestId())) {
                        activity.getPresenter().proceed(activity.sessionId);
                    } else {
                        activity.requestGuestCode(activity.sessionId, (org.xutils.common.Callback.CommonCallback) activity.guestCallback);
                    }
                } else {
                    // A null message is reported with the code -1000, any other with its what
                    // value; elapsed time is measured from startTime.
                    String error = (msg == null) ? "-1000" : (msg.what + "");
                    Logger.debug("XWF_TIMER:", "上传设备指纹失败,耗费时间为:" + (System.currentTimeMillis() - activity.startTime) + "  Code:" + error);
                    StatEvents.reportDeviceUpload("" + (System.currentTimeMillis() - activity.startTime), error);
                    activity.getPresenter().showError(true, activity.context, activity.getString(R.string.xwf_server_error));
                }
            } else {
                Logger.debug("TopBaseActivity", "activity == null");
            }
        }
    }

    private void requestGuestCode(String sessionId, org.xutils.common.Callback.CommonCallback<String> callback) {
        HashMap params = new HashMap<>();
        params.put("sessionId", sessionId);
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().getBaseUrl() + ConfigKeys.XWF_GENERATE_GUEST)
                .setJsonBody(params)
                .getRequest();

        RequestManager.getInstance().send(request, callback);
    }

    /**
     * Both a failed request and an empty reply end with the user-error message; only a non-empty
     * code continues the flow.
     */
    private BeanCallback guestCallback = new BeanCallback(XWFBean.class) {
        @Override
        public void error(Throwable ex, String code, String message) {
            super.error(ex, code, message);
            getPresenter().showError(true, context, getString(R.string.xwf_user_error));
        }

        @Override
        public void success(String code, Object data, String message) {
            super.success(code, data, message);
            dealGenerateGuestByWeId(code, data, message);
        }
    };

    private void dealGenerateGuestByWeId(String url, Object data, String secondaryUrl) {
        XWFBean xBean = (XWFBean) data;
        // A non-empty code becomes the application-wide guest id, then a new session id restarts
        // the open-session request.
        if (xBean != null && !StringUtils.isEmpty(xBean.getCode())) {
            Logger.debug("dealGenerateGuestByWeId", "guestId get success");
            DS2Application.getInstance().setGuestId(xBean.getCode());
            sessionId = UUID.randomUUID().toString();
            requestOpenSession(sessionId, sessionCallback);
        } else {
            Logger.debug("dealGenerateGuestByWeId", ((xBean == null) ? "xBean is null" : "xBean.getCode is empty"));
            getPresenter().showError(true, context, getString(R.string.xwf_user_error));
        }
    }

    /**
     * True only when a running process named after the package has foreground importance; a null
     * process list or no match gives false.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    private void ensureHandler() {
        // A replacement binds to the calling thread's looper; on a thread without one the
        // constructor throws, which the callers catch and log.
        if (handler == null) {
            handler = new Handler();
        }
    }

    private Handler timerHandler;

    /**
     * Built once with the activity so handler.removeCallbacks in onDestroy can match it.
     */
    private Runnable showProgressTask = new ShowProgressTask(TopBaseActivity.this);

    private Runnable showSecondaryProgressTask = new ShowSecondaryProgressTask(TopBaseActivity.this);

}
