/*
 * Builds the user profile screen: it inflates the layout, binds the views and routes every
 * clickable entry to its own onClick. loadData sends three network requests (personal info, share
 * settings, notification messages) and then sets four red dots from the notification data the
 * application object holds. handleShareCtrl and handlePersonalInfo take a decoded bean, or null,
 * and update the share hint, the avatar, the nickname and the counters. onClick sends logged-out
 * users to login for most entries and otherwise opens the matching screen, and onActivityResult
 * reloads or patches counts when certain screens return. initViews must run, through onCreateView,
 * before loadData or any refresh method, because all of them write to the view fields.
 */
package com.almemex.ds2.activity.fragment.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.fragment.BaseFragment;
import com.almemex.ds2.activity.login.LoginActivity2;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.activity.other.AboutDsActivity;
import com.almemex.ds2.activity.other.CoinRecordActivity;
import com.almemex.ds2.activity.other.GoodsRecordActivity;
import com.almemex.ds2.activity.other.LikeActivity;
import com.almemex.ds2.activity.other.MyAttentionsActivity2;
import com.almemex.ds2.activity.other.NoticesActivity;
import com.almemex.ds2.activity.other.PastActivity;
import com.almemex.ds2.activity.other.PersionalInfoActivity;
import com.almemex.ds2.activity.other.UserSettingActivity;
import com.almemex.ds2.activity.receivegoods.ReceiveGoodsActivity;
import com.almemex.ds2.activity.share.ShareAPPActivity;
import com.almemex.ds2.activity.share.ShareAPPWebActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.FoucesNotifyBean;
import com.almemex.ds2.bean.NotifyMsgBean;
import com.almemex.ds2.bean.PersonlMainInfoBean;
import com.almemex.ds2.bean.PrizeNotifyBean;
import com.almemex.ds2.bean.ShareCtrlBean;
import com.almemex.ds2.bean.SignNotifyBean;
import com.almemex.ds2.bean.SystemNotify;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.views.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.xutils.http.RequestParams;

import java.util.HashMap;

public class UserFragment2 extends BaseFragment {

    private final String logTag = "UserFragment";

    private ImageView settingImage;
    private RelativeLayout settingClickArea;
    private LinearLayout coinLayout;
    private LinearLayout goodsLayout;
    private LinearLayout attentionLayout;
    private LinearLayout likeLayout;

    private CircleImageView avatarImage;
    private TextView nicknameText;
    private TextView coinText;
    private TextView goodsText;
    private TextView attentionCountText;
    private TextView likeCountText;
    private TextView shareGetCoinText;

    private RelativeLayout shareAppLayout;
    RelativeLayout newsLayout;
    private RelativeLayout helpLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout settingLayout;
    RelativeLayout receiveGoodsLayout;
    RelativeLayout pastItemLayout;

    private ImageView receiveGoodsRedPoint;
    private ImageView pastRedPoint;
    private ImageView msgRedPoint;
    private ImageView attentionRedPoint;

    private View rootView;
    /**
     * Request codes for screens started for a result. REQUEST_PAST is also used for login, notices
     * and receive-goods, so returning from any of those triggers loadData in onActivityResult.
     */
    private static final int REQUEST_LIKE = 69;
    private static final int REQUEST_PAST = 71;
    public static final int REQUEST_ATTENTION = 70;

    public UserFragment2() {
    }

    /**
     * Only calls the superclass and writes a log line; no views or data are set up here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.error(logTag, "onHiddenChanged");
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the view itself.
     * initViews runs before returning, so every view field is set before any refresh or handler
     * can touch it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.error(logTag, "onCreateView");
        rootView = inflater.inflate(R.layout.fragment_user2, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.error(logTag, "onHiddenChanged" + hidden);
    }

    /**
     * Sends the three requests and then refreshes the four dots. The refresh calls read whatever
     * notification data the application object holds at this moment. Each refresh that finds data
     * casts getActivity() to MainActivity, so the fragment must be hosted by that activity.
     */
    public void loadData() {
        Logger.debug(logTag, "getData");
        requestPersonalInfo();
        requestShareCtrl();
        requestNotifyMsg();
        refreshReceiveGoodsPoint();
        refreshPastPoint();
        refreshAttentionPoint();
        refreshMsgPoint();
    }

    /**
     * Sends guestId, userId and a fixed activityId of "1" as a JSON body. The activityId field is
     * not used here, so a value learned from an earlier reply is not sent back.
     */
    public void requestShareCtrl() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("activityId", "1");
        RequestParams request = new RequestBuilder(AppConfig.getInstance().getBaseUrl() + ConfigKeys.SHARE_CTRL)
                .setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, this.shareCtrlCallback);
    }

    /**
     * Callback for the share-settings request, built with this fragment and the bean class it
     * decodes into.
     */
    private BeanCallback shareCtrlCallback = new UserFragmentCallback(this,
            ShareCtrlBean.class);

    /**
     * activityId starts at 1 and is replaced by each non-null share-settings reply; both share
     * screens receive it. shareRewardAvailable picks which share screen opens, and coinProfit is
     * passed to the reward screen.
     */
    private int activityId = 1;
    private boolean shareRewardAvailable;
    private int coinProfit;

    /**
     * A null bean returns at once and leaves activityId, shareRewardAvailable and the hint text as
     * they were. Only a logged-in user with status 1 and a positive sharer profit sets
     * shareRewardAvailable. The hint then shows coins already earned when profit is positive,
     * otherwise the per-invite amount. Logged-out users see the same invite hint, but the flag
     * stays false.
     */
    void handleShareCtrl(String path, Object object, String errMsg) {
        ShareCtrlBean bean = (ShareCtrlBean) object;
        if (bean == null) {
            return;
        }
        activityId = bean.getActivityId();
        // Cleared on every non-null reply, so a reward offered in an earlier reply does not carry
        // over when this reply withdraws it.
        shareRewardAvailable = false;
        if (DS2Application.getInstance().isLogin()) {
            if (bean.getStatus() == 1 && bean.getSharerProfit() > 0) {
                shareRewardAvailable = true;
                coinProfit = bean.getProfit();
                // Example: status 1, sharerProfit 5 and profit 0 fall to the else branch, which
                // shows the invite text with 5; profit 20 instead shows the earned text with 20.
                if (coinProfit > 0) {
                    shareGetCoinText.setText(context.getString(R.string.had_get) + bean.getProfit()
                            + context.getString(R.string.coin));
                } else {
                    shareGetCoinText.setText(context.getString(R.string.invite_a_person_get)
                            + bean.getSharerProfit() + context.getString(R.string.coin));
                }
            } else {
                // Status is not 1 or there is no sharer profit, so the hint is emptied.
                shareGetCoinText.setText("");
            }
        } else {
            if (bean.getStatus() == 1 && bean.getSharerProfit() > 0) {
                shareGetCoinText.setText(context.getString(R.string.invite_a_person_get)
                        + bean.getSharerProfit() + context.getString(R.string.coin));
            } else {
                shareGetCoinText.setText("");
            }
        }
    }

    /**
     * The casts must match the view types declared in fragment_user2. Exactly fifteen views get
     * this fragment as their click listener, and onClick tells them apart by view id. The four
     * red-dot images get no listener.
     */
    private void initViews() {
        settingImage = (ImageView) rootView.findViewById(R.id.img_user_setting);
        settingClickArea = (RelativeLayout) rootView.findViewById(R.id.click2Setting);
        coinLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_coin);
        goodsLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_goods);
        attentionLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_attention);
        likeLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_like);

        avatarImage = (CircleImageView) rootView.findViewById(R.id.img_user_icon);
        nicknameText = (TextView) rootView.findViewById(R.id.txt_user_nickname);
        coinText = (TextView) rootView.findViewById(R.id.txt_user_coin);
        goodsText = (TextView) rootView.findViewById(R.id.txt_user_goods);
        attentionCountText = (TextView) rootView.findViewById(R.id.txt_user_attention);
        likeCountText = (TextView) rootView.findViewById(R.id.txt_user_like);
        shareGetCoinText = (TextView) rootView.findViewById(R.id.txt_user_share_get_coin);

        shareAppLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_share_app);
        newsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_toast_and_news);
        helpLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_help);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_about_ds);
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_setting);
        receiveGoodsRedPoint = (ImageView) rootView.findViewById(R.id.ReceiveGoodsRedPoint);
        receiveGoodsLayout = (RelativeLayout) rootView.findViewById(R.id.ReceiveGoods);

        pastItemLayout = (RelativeLayout) rootView.findViewById(R.id.pastItem);
        pastRedPoint = (ImageView) rootView.findViewById(R.id.pastPoint);
        attentionRedPoint = (ImageView) rootView.findViewById(R.id.attentionPoint);
        msgRedPoint = (ImageView) rootView.findViewById(R.id.msgPoint);

        settingImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        goodsLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        settingClickArea.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        receiveGoodsLayout.setOnClickListener(this);
        pastItemLayout.setOnClickListener(this);
    }

    /**
     * The dot is hidden when there is no focus data or the user is logged out. Otherwise it
     * follows the focus flag, and MainActivity is told to show or hide its own dot from the
     * combined flag returned by getAll().
     */
    public void refreshAttentionPoint() {
        FoucesNotifyBean focuesNotifyBean = getFocusNotify();
        if (focuesNotifyBean == null||!DS2Application.getInstance().isLogin()) {
            attentionRedPoint.setVisibility(View.GONE);
        } else {
            attentionRedPoint.setVisibility(focuesNotifyBean.isNotifyMsg() ? View.VISIBLE : View.GONE);
            ((MainActivity) getActivity()).showMsgPoint(DS2Application.getInstance().getNotifyMsg().getAll().isNotifyMsg());
        }
    }

    /**
     * Returns the focus part of the stored notification data, or null when either the data or that
     * part is absent.
     */
    private FoucesNotifyBean getFocusNotify() {
        NotifyMsgBean notifyMsgBean = DS2Application.getInstance().getNotifyMsg();
        FoucesNotifyBean beans = (notifyMsgBean != null && notifyMsgBean.getFocus_notify() != null) ? notifyMsgBean.getFocus_notify() : null;
        return beans;
    }

    /**
     * Same rule as refreshAttentionPoint, applied to the sign part of the notification data and
     * the past-item dot.
     */
    public void refreshPastPoint() {
        SignNotifyBean signNotifyBean = getSignNotify();
        if (signNotifyBean == null||!DS2Application.getInstance().isLogin()) {
            pastRedPoint.setVisibility(View.GONE);
        } else {
            pastRedPoint.setVisibility(signNotifyBean.isNotifyMsg() ? View.VISIBLE : View.GONE);
            ((MainActivity) getActivity()).showMsgPoint(DS2Application.getInstance().getNotifyMsg().getAll().isNotifyMsg());
        }
    }

    /**
     * Unlike the other three refresh methods, this one does not check login, so a guest can see
     * the message dot when system notification data is present.
     */
    public void refreshMsgPoint() {
        SystemNotify systemNotify=getSystemNotify();
        if (systemNotify == null) {
            msgRedPoint.setVisibility(View.GONE);
        } else {
            msgRedPoint.setVisibility(systemNotify.isNotifyMsg() ? View.VISIBLE : View.GONE);
            ((MainActivity) getActivity()).showMsgPoint(DS2Application.getInstance().getNotifyMsg().getAll().isNotifyMsg());
        }
    }

    /**
     * Returns the sign part of the notification data, or null when either level is absent.
     */
    private SignNotifyBean getSignNotify() {
        NotifyMsgBean notifyMsgBean = DS2Application.getInstance().getNotifyMsg();
        SignNotifyBean beans = (notifyMsgBean != null && notifyMsgBean.getSign_notify() != null) ? notifyMsgBean.getSign_notify() : null;
        return beans;
    }

    /**
     * Returns the system part of the notification data, or null when either level is absent.
     */
    private SystemNotify getSystemNotify() {
        NotifyMsgBean notifyMsgBean = DS2Application.getInstance().getNotifyMsg();
        SystemNotify beans = (notifyMsgBean != null && notifyMsgBean.getSys_notify() != null) ? notifyMsgBean.getSys_notify() : null;
        return beans;
    }

    /**
     * Same rule as refreshAttentionPoint, applied to the prize part and the receive-goods dot.
     */
    public void refreshReceiveGoodsPoint() {
        PrizeNotifyBean prizeBean = getPrizeNotify();
        if (prizeBean == null||!DS2Application.getInstance().isLogin()) {
            receiveGoodsRedPoint.setVisibility(View.GONE);
        } else {
            receiveGoodsRedPoint.setVisibility(prizeBean.isNotifyMsg() ? View.VISIBLE : View.GONE);
            ((MainActivity) getActivity()).showMsgPoint(DS2Application.getInstance().getNotifyMsg().getAll().isNotifyMsg());
        }
    }

    /**
     * Returns the prize part of the notification data, or null when either level is absent.
     * onClick also uses it to decide whether the receive-goods screen opens.
     */
    private PrizeNotifyBean getPrizeNotify() {
        NotifyMsgBean notifyMsgBean = DS2Application.getInstance().getNotifyMsg();
        PrizeNotifyBean beans = (notifyMsgBean != null && notifyMsgBean.getPrize_notify() != null) ? notifyMsgBean.getPrize_notify() : null;
        return beans;
    }

    /**
     * Asks for the profile summary with guestId, userId and an empty noticeClickDate.
     */
    private void requestPersonalInfo() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("noticeClickDate", "");
        RequestParams request = new RequestBuilder(AppConfig.getInstance().getBaseUrl() + ConfigKeys.PERSONAL_MAIN_INFO).setJsonBody(params)
                .getRequest();
        RequestManager.getInstance().send(request, personalInfoCallback);

    }

    /**
     * Uses the retrying callback class, unlike the share and notification callbacks.
     */
    private BeanCallback personalInfoCallback = new UserFragmentRetryCallback(
            this, PersonlMainInfoBean.class);

    /**
     * A null bean shows the guest profile with all counters at zero. When the head-portrait URL is
     * empty, the current avatar stays as it is. When it is present, the image is loaded from that
     * URL and a 1 dp border is added.
     */
    void handlePersonalInfo(String path, Object object, String errMsg) {
        PersonlMainInfoBean bean = (PersonlMainInfoBean) object;
        if (bean == null) {
            showGuestProfile();
            return;
        }
        if (!StringUtils.isEmpty(bean.getHeadPortrait())) {
            Logger.error(logTag, bean.getHeadPortrait());
            ImageLoader.loadUrlWithListener(bean.getHeadPortrait(), avatarImage, (com.bumptech.glide.request.RequestListener) null);
            avatarImage.setBorderWidth(ViewUtils.dpToPx(context, 1.0f));
        }
        // An empty user name falls back to the please-login text.
        nicknameText.setText(StringUtils.isEmpty(bean.getUserName()) ? getString(R.string.please_login) : bean.getUserName());
        coinText.setText(StringUtils.defaultIfEmpty("" + bean.getCurrentCoinNum()));
        // Counts are turned into text by string concatenation; for example, a goods count of 3
        // shows "3".
        goodsText.setText("" + bean.getGoodsNum());
        attentionCountText.setText("" + bean.getAttentionNum());
        likeCountText.setText("" + bean.getLikeNum());
        Logger.error(logTag, bean.getUserName() + bean.getCurrentCoinNum());
    }

    /**
     * Glide listener for String-to-Bitmap loads, built with this fragment.
     */
    com.bumptech.glide.request.RequestListener<String, Bitmap> bitmapCache = new ImageLoadListener(this
    );

    /**
     * Builds the URL with buildUrl, unlike the other two requests, which join getBaseUrl and the
     * path directly.
     */
    public void requestNotifyMsg() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(
                ConfigKeys.NOTIFY_MSG)).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, this.notifyMsgCallback);
    }

    private BeanCallback notifyMsgCallback = new UserNotifyCallback(this, NotifyMsgBean.class);

    /**
     * On return from past, attention, login, notices or receive-goods, the whole screen is
     * reloaded. After the superclass call, like and attention results patch their counts directly
     * from the returned extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PAST || requestCode == REQUEST_ATTENTION) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The like screen must return result code 17 with EXRTA_COUNT, for example 12, which shows
        // "12". If the extra is missing, the text keeps its value.
        if (requestCode == REQUEST_LIKE && resultCode == 17) {
            if (data != null && data.hasExtra("EXRTA_COUNT")) {
                int likeCount = data.getIntExtra("EXRTA_COUNT", 0);
                likeCountText.setText("" + likeCount);
            }
        } else if (requestCode == REQUEST_ATTENTION && resultCode == 6) {
            if (data != null && data.hasExtra("EXRTA_ATTEN_COUNT")) {
                int attentionCount = data.getIntExtra("EXRTA_ATTEN_COUNT", 0);
                attentionCountText.setText("" + attentionCount);
            }
        }
    }

    /**
     * Puts back the default avatar with no border and zeroes all four counters. The name falls
     * back from nickname to phone number to the please-login text; for example, an empty nickname
     * with a stored phone number shows the phone number.
     */
    final void showGuestProfile() {
        avatarImage.setImageResource(R.drawable.header_my_center);
        avatarImage.setBorderWidth(ViewUtils.dpToPx(context, 0));
        String phoneNum = DS2Application.getInstance().getUserBean().getMobilePhone();
        String nickname = DS2Application.getInstance().getUserBean().getNickname();
        if (TextUtils.isEmpty(nickname)) {
            if (TextUtils.isEmpty(phoneNum)) {
                nicknameText.setText(context.getString(R.string.please_login));
            } else {
                nicknameText.setText(phoneNum);
            }
        } else {
            nicknameText.setText(nickname);
        }
        coinText.setText("0");
        goodsText.setText("0");
        attentionCountText.setText("0");
        likeCountText.setText("0");
    }

    @Override
    public void onClick(View v) {
        // Every path out of this method must call onClickEventExit to close this trace, including
        // the early return for login.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // these entries require a logged-in user; otherwise go to login first
        if ((id == R.id.img_user_setting || id == R.id.img_user_icon
                || id == R.id.txt_user_nickname || id == R.id.ll_user_coin
                || id == R.id.ll_user_goods || id == R.id.ll_user_attention
                || id == R.id.ll_user_like || id == R.id.click2Setting
                || id == R.id.rl_user_share_app) && !DS2Application.getInstance().isLogin()) {
            Intent loginIntent = new Intent(context, LoginActivity2.class);
            loginIntent.putExtra("LOGIN_AFTER_FINISH_BY_L2", "LOGIN_AFTER_FINISH_BY_L2");
            // Login is started with REQUEST_PAST so that returning from it reloads the profile
            // through onActivityResult.
            startActivityForResult(loginIntent, REQUEST_PAST);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Holds screens opened with a plain startActivity. Cases that start their own screen for a
        // result leave it null, so nothing opens twice.
        Intent i = null;
        switch (id) {
            case R.id.img_user_setting:
            case R.id.click2Setting:
            case R.id.img_user_icon:
            case R.id.txt_user_nickname:
                StatEvents.reportPersonInfoClick();
                i = new Intent(context, PersionalInfoActivity.class);
                break;
            case R.id.ll_user_coin:
                i = new Intent(context, CoinRecordActivity.class);
                break;
            case R.id.ll_user_goods:
                i = new Intent(context, GoodsRecordActivity.class);
                break;
            // Started for a result so that onActivityResult can reload the data and apply the
            // attention count returned on result code 6.
            case R.id.ll_user_attention:
                Intent attentionIntent = new Intent(context, MyAttentionsActivity2.class);
                startActivityForResult(attentionIntent, REQUEST_ATTENTION);
                break;
            // Started for a result so that onActivityResult can apply the like count returned on
            // result code 17.
            case R.id.ll_user_like:
                Intent likeIntent = new Intent(context, LikeActivity.class);
                startActivityForResult(likeIntent, REQUEST_LIKE);
                break;
            // Not in the login gate above, so it checks login itself and opens either login or the
            // past screen, both with REQUEST_PAST.
            case R.id.pastItem:
                if (!DS2Application.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(),
                            LoginActivity2.class);
                    intent.putExtra("LOGIN_AFTER_FINISH_BY_L2",
                            "LOGIN_AFTER_FINISH_BY_L2");
                    startActivityForResult(intent,REQUEST_PAST);
                } else {
                    Intent pastIntent = new Intent(context, PastActivity.class);
                    startActivityForResult(pastIntent,REQUEST_PAST);
                }
                break;
            // When logged in but no prize data is stored, nothing opens and only a debug line is
            // logged.
            case R.id.ReceiveGoods:
                if (!DS2Application.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(),
                            LoginActivity2.class);
                    intent.putExtra("LOGIN_AFTER_FINISH_BY_L2",
                            "LOGIN_AFTER_FINISH_BY_L2");
                    startActivityForResult(intent,REQUEST_PAST);
                } else {
                    Intent intent = new Intent(context, ReceiveGoodsActivity.class);
                    PrizeNotifyBean prizeBean = getPrizeNotify();
                    if (prizeBean == null) {
                        Logger.debug(logTag, "prizeBean == null");
                    } else {
                        startActivityForResult(intent, REQUEST_PAST);
                    }
                }
                break;
            // Open to guests. The message dot is hidden at once, before the notices screen returns
            // and triggers a reload.
            case R.id.rl_user_toast_and_news:
                Intent i2 = new Intent(context, NoticesActivity.class);
                startActivityForResult(i2, REQUEST_PAST);
                msgRedPoint.setVisibility(View.GONE);
                break;
            // Only logged-in users reach this case. A reward opens the web share screen with the
            // coin profit, otherwise the plain share screen opens; both receive activityId.
            case R.id.rl_user_share_app:
                if (shareRewardAvailable) {
                    i = new Intent(context, ShareAPPWebActivity.class);
                    i.putExtra("ShareAPPActivity.INTENT_KEY_COINS_COUNT", coinProfit);
                    i.putExtra("activityId", activityId);
                } else {
                    i = new Intent(context, ShareAPPActivity.class);
                    i.putExtra("activityId", activityId);
                }
                break;
            // Opens the help URL from the app config with its title through openWebPage, then
            // reports the click.
            case R.id.rl_user_help:
                openWebPage(AppConfig.getInstance().getUserHelpUrl(), getString(R.string.user_help_title));
                StatEvents.reportHelpClick();
                break;
            case R.id.rl_user_about_ds:
                i = new Intent(context, AboutDsActivity.class);
                break;
            case R.id.rl_user_setting:
                i = new Intent(context, UserSettingActivity.class);
                break;
        }
        // Only cases that set i reach this call; the cases that started for a result, and help,
        // leave it null.
        if (i != null) {
            startActivity(i);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
