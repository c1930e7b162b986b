package com.almemex.ds2.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.base.BaseMainActivity;
import com.almemex.ds2.activity.fragment.model.UserFragment2;
import com.almemex.ds2.activity.fragment.model.WalfareFragment;
import com.almemex.ds2.activity.fragment.model.video.HomeFragment;
import com.almemex.ds2.activity.fragment.model.video.VideoNewFoundFragment;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.NotifyMsgBean;
import com.almemex.ds2.bean.UpdateAppBean;
import com.almemex.ds2.bean.eventbus.LoadFragment;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.dialog.HomeAdDialog;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.prefs.AppPrefs;
import com.almemex.ds2.views.DrawableRadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Date;
import java.util.HashMap;

/**
 * The main screen: four tabs (0 home, 1 discover, 2 welfare, 3 user) whose fragments are added
 * when their tab is first opened (the user tab's, hidden, at once) and then shown one at a time. The tab comes from the CHANGE_PAGE extra or a LoadFragment event.
 * The user tab's dot is the notify badge. Once a day it checks for an update, and it shows the
 * home ad.
 */
public class MainActivity extends BaseMainActivity implements RadioGroup.OnCheckedChangeListener {

    final String TAG = "MainActivity";
    private static final int[] TAB_IDS = {R.id.tabHome, R.id.tabDiscover, R.id.tabWelfare, R.id.tabUser};
    private static final int[] CONTAINER_IDS = {R.id.homeFragment, R.id.discoverFragment, R.id.welfareFragment, R.id.userFragment};

    /**
     * The user tab, whose dot shows unread notifications.
     */
    DrawableRadioButton notifyBadge;
    Dialog updateDialog;
    private RadioGroup tabGroup;
    private Fragment[] fragments;
    private UserFragment2 userFragment;
    private VideoNewFoundFragment discoverFragment;
    private int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        notifyBadge = (DrawableRadioButton) findViewById(R.id.tabUser);
        tabGroup = (RadioGroup) findViewById(R.id.tabGroup);

        fragments = new Fragment[]{new HomeFragment(), new VideoNewFoundFragment(), new WalfareFragment(), new UserFragment2()};
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentById(CONTAINER_IDS[i]);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        discoverFragment = (VideoNewFoundFragment) fragments[1];
        userFragment = (UserFragment2) fragments[3];
        tabGroup.setOnCheckedChangeListener(this);
        showPage(getIntent().getIntExtra("CHANGE_PAGE", 0));
        // The user tab's fragment is there, hidden, from the start: MainNotifyCallback shows the badge only beside it.
        if (!userFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.userFragment, userFragment).hide(userFragment).commitNowAllowingStateLoss();
        }

        EventBus.getDefault().register(this);
        checkUpdate();
        new HomeAdDialog(this).loadAd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showPage(intent.getIntExtra("CHANGE_PAGE", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestNotifyMsg();
        if (currentPage == 3 && userFragment.getView() != null) {
            userFragment.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFragment(LoadFragment event) {
        showPage(event.getFragmentType());
    }

    /**
     * Checks the page's tab; the tab listener then shows its fragment. An unknown page shows home.
     */
    public void showPage(int page) {
        tabGroup.check(TAB_IDS[page >= 0 && page < TAB_IDS.length ? page : 0]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int page = 0;
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                page = i;
            }
        }
        if (page == currentPage) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == page) {
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.add(CONTAINER_IDS[i], fragments[i]);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
        currentPage = page;
        // Before its view exists (while starting), onResume loads the user page instead.
        if (page == 3 && userFragment.getView() != null) {
            userFragment.loadData();
        }
    }

    public void showMsgPoint(boolean show) {
        if (show) {
            notifyBadge.showDot();
        } else {
            notifyBadge.hideDot();
        }
    }

    private void requestNotifyMsg() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.NOTIFY_MSG))
                .setJsonBody(params).getRequest(), new MainNotifyCallback(this, NotifyMsgBean.class));
    }

    /**
     * Asks at most once a day: either button of the update dialog stores the day.
     */
    private void checkUpdate() {
        String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        if (today.equals(AppPrefs.getString2("app_open_time_base_day"))) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        RequestManager.getInstance().send(new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.UPDATE_APP))
                .setJsonBody(params).getRequest(), new MainUpdateAppCallback(this, UpdateAppBean.class));
    }

    /**
     * An answer with a url means a newer version: the update dialog offers it.
     */
    void onUpdateAppSuccess(String code, Object data, String msg) {
        UpdateAppBean bean = (UpdateAppBean) data;
        if (StringUtils.isEmpty(bean.getUrl()) || isFinishing()) {
            return;
        }
        updateDialog = new Dialog(this, R.style.fullscreenDialog);
        updateDialog.setContentView(R.layout.dialog_update_app);
        updateDialog.setCancelable(false);
        ((TextView) updateDialog.findViewById(R.id.updateTitle)).setText(getString(R.string.update_title, bean.getVersionName()));
        ((TextView) updateDialog.findViewById(R.id.updateContent)).setText(bean.getContent());
        updateDialog.findViewById(R.id.update).setOnClickListener(new OpenUrlClickListener(this, bean.getUrl()));
        updateDialog.findViewById(R.id.cancel).setOnClickListener(new DismissAndRecordClickListener(this));
        updateDialog.show();
    }

    /**
     * Results of screens this activity started (a video opened from a tab's list, a login) go on
     * to every opened tab; results of screens a fragment started already reached it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Back first closes the discover tab's search.
     */
    @Override
    public void onBackPressed() {
        if (currentPage == 1 && discoverFragment.isSearchActive()) {
            discoverFragment.hideSearch();
            return;
        }
        super.onBackPressed();
    }
}
