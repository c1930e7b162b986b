/*
 * Shows the welfare screen: a cycling banner, the user's coin totals and a tabbed pager of
 * gift-goods categories, all under a pull-to-refresh view. Cached banner and category beans from
 * FileHelper are shown first. A refresh then sends three requests (coin, categories, banner),
 * whose callbacks report to onDataLoaded; after three reports it stops the refresh and flashes a
 * status prompt. hasChanged compares fresh beans with their baselines and saves the new banner and
 * categories as the cache. The pager adapter reads the shared categoryTitles and categoryFragments
 * lists, which showCategories rebuilds.
 */
package com.almemex.ds2.activity.fragment.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.almemex.ds2.R;
import com.almemex.ds2.activity.fragment.BaseFragment;
import com.almemex.ds2.activity.walfare.ApplyCreditActivity;
import com.almemex.ds2.activity.walfare.GiftGoodsFragment;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BannerBean;
import com.almemex.ds2.bean.BannerItemBean;
import com.almemex.ds2.bean.GoodsBean;
import com.almemex.ds2.bean.GoodsCategoryBean;
import com.almemex.ds2.bean.GoodsCategoryListBean;
import com.almemex.ds2.bean.UserCoin;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ClickUtil;
import com.almemex.ds2.util.FileHelper;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.NetworkUtil;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.views.ImageCycleView;
import com.almemex.ds2.views.InterceptLinearLayout;
import com.almemex.ds2.views.WalfareHeaderView;
import com.almemex.ds2.views.vpindicator.animateindicator.ViewPagerIndicator2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalfareFragment extends BaseFragment implements View.OnClickListener {

    public static final String walfareKey = "WALFARE_KEY";
    //xrefresh
    private XRefreshView refreshView;
    //banner
    private ImageCycleView bannerView;
    /**
     * Image URLs in the same order as bannerItems, rebuilt together by showBanner so that one
     * banner index maps to both lists.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    ArrayList<BannerItemBean> bannerItems = new ArrayList<>();
    //category
    ArrayList<GoodsCategoryListBean> categoryList = new ArrayList<>();
    private ArrayList<String> categoryTitles = new ArrayList<>();
    /**
     * FileHelper keys for the cached banner and category beans, read by onActivityCreated,
     * hasChanged and onDataLoaded.
     */
    private static final String bannerCacheKey = "walfare_banner";
    private static final String goodsCategoryCacheKey = "walfare_goodscategory";

    private TextView totalCoinNumView;
    private TextView currentCoinNumView;
    private TextView todayCoinNumView;
    private TextView creditCoinNumView;
    private RelativeLayout netErrorLayout;
    private ViewPagerIndicator2 indicator;
    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
    private LinearLayout applyCoinLayout;
    private LinearLayout totalCoinLayout;
    private LinearLayout creditCoinLayout;
    /**
     * One page per category, in category order. showCategories only appends past the current size,
     * so callers clear this list when the pages must be rebuilt.
     */
    ArrayList<GiftGoodsFragment> categoryFragments = new ArrayList<>();
    private AppBarLayout appBarLayout;
    /**
     * Number of onDataLoaded calls received in the current refresh round; it is reset to 0 once it
     * reaches 3.
     */
    int responseCount = 0;
    /**
     * True while a refresh round is collecting responses. It starts true so the first round is
     * counted, is set again by refreshAll, and is cleared after the third response.
     */
    private boolean waitingForResponses = true;
    /**
     * Tab to show after categories load; it is reset to 0 when the new category count is too small
     * for it.
     */
    int selectedTab = 0;
    /**
     * Written by TopRefreshChecker. appBarExpanded is written by WalfareAppBarListener and read by
     * TopRefreshChecker.
     */
    boolean canRefreshTop = true;
    boolean appBarExpanded = true;
    UserCoin userCoin;
    private static final int APPLY_REQUEST_CODE = 4;
    /**
     * Goods list cached for the selected tab and loaded in showCategories; hasChanged compares
     * incoming goods against it.
     */
    private GoodsBean goodsBean;
    InterceptLinearLayout interceptLayout;
    private TextView dataPromptView;
    private View rootView;
    /**
     * Makes onStart run startRefresh only the first time.
     */
    private boolean initialLoad = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_walfare, container, false);
        // initViews needs rootView to be set first, since every view lookup goes through it.
        initViews();
        return rootView;
    }

    private void initViews() {
        interceptLayout = (InterceptLinearLayout) rootView.findViewById(R.id.interceptlinearlayout);
        refreshView = (XRefreshView) rootView.findViewById(R.id.xrefreshview);
        // Refresh starts only from startRefresh or a user pull, and load-more never starts on its
        // own.
        refreshView.setAutoRefresh(false);
        refreshView.setAutoLoadMore(false);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbarlayout);
        // The app bar listener keeps appBarExpanded current, so TopRefreshChecker allows a pull
        // only when the bar is fully open.
        appBarLayout.addOnOffsetChangedListener(new WalfareAppBarListener(this));
        refreshView.setOnTopRefreshTime(new TopRefreshChecker(this));
        // refreshListener is a field initializer, so it already exists when initViews runs.
        refreshView.setXRefreshViewListener(refreshListener);
        refreshView.setOnBottomLoadMoreTime(new BottomLoadChecker(this));
        refreshView.setCustomHeaderView(new WalfareHeaderView(this.context));

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        indicator = (ViewPagerIndicator2) rootView.findViewById(R.id.indicator);

        bannerView = (ImageCycleView) rootView.findViewById(R.id.imgBanner);
        ViewUtils.setAspectRatio(bannerView, 2.5);

        totalCoinNumView = (TextView) rootView.findViewById(R.id.totalCoinNum);
        currentCoinNumView = (TextView) rootView.findViewById(R.id.currentCoinNum);
        todayCoinNumView = (TextView) rootView.findViewById(R.id.todayActualCoinNum);
        creditCoinNumView = (TextView) rootView.findViewById(R.id.totalCreditCoinNum);

        applyCoinLayout = (LinearLayout) rootView.findViewById(R.id.layoutApplyCoin);
        totalCoinLayout = (LinearLayout) rootView.findViewById(R.id.layoutTotalCoin);
        creditCoinLayout = (LinearLayout) rootView.findViewById(R.id.layoutCreditCoin);
        // Keeps every created page alive; showCategories later narrows the limit to the number of
        // categories.
        viewPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        indicator.setOnPageChangeListener(pageChangeListener);
        creditCoinLayout.setOnClickListener(this);
        rootView.findViewById(R.id.applyCoinButton).setOnClickListener(this);

        dataPromptView = (TextView) rootView.findViewById(R.id.tv_data_prompt);
        netErrorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_net_error);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows cached data before any network response arrives; a missing cache gives null, which
        // both show methods handle.
        showBanner((BannerBean) FileHelper.loadObject(bannerCacheKey));
        // Any exception while building tabs from the cache is ignored, and the tabs stay as they
        // were.
        try {
            showCategories((GoodsCategoryBean) FileHelper.loadObject(goodsCategoryCacheKey));
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first call only, refreshView.startRefresh() is called; later calls drop the pages and reload
        // the three sources directly.
        if (initialLoad) {
            refreshView.startRefresh();
            initialLoad = false;
        } else {
            categoryFragments.clear();
            // These reloads do not set waitingForResponses, so their reports count in onDataLoaded
            // only while a round is still open.
            loadUserCoin();
            loadCategories();
            loadAdvert();
        }
    }

    public void refreshAll() {
        // Opens a new round in onDataLoaded before the three requests go out, so each response
        // counts toward the three.
        waitingForResponses = true;
        loadUserCoin();
        loadCategories();
        loadAdvert();
    }

    private void loadCategories() {
        String url = AppConfig.getInstance().buildUrl(ConfigKeys.GOODS_CATEGORIES);
        HashMap<String, Object> params = new HashMap<>();
        // The user id and the guest id are sent with each request; getUserBean must return
        // non-null here.
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("guestId", DS2Application.getInstance().getGuestId());
        org.xutils.http.RequestParams req = new RequestBuilder(url).addParams(params).getRequest();
        RequestManager.getInstance().send(req, goodsCategoryCallback);
    }

    /**
     * Rebuilds the tab titles, pages and pager from a category bean; null is ignored, so a missing
     * cache changes nothing.
     */
    void showCategories(GoodsCategoryBean bean) {
        if (bean == null) {
            return;
        }
        categoryList.clear();
        categoryTitles.clear();
        ArrayList<GoodsCategoryListBean> tempCategoryList = bean.getList();
        categoryList.addAll(tempCategoryList);
        for (int i = 0; i < tempCategoryList.size(); i++) {
            categoryTitles.add(tempCategoryList.get(i).getTitle());
            // Adds a page only for indexes the list does not yet cover. With 3 existing pages and
            // 5 categories, pages 0 to 2 are kept unchanged and pages 3 and 4 are created.
            if(categoryFragments.size() < categoryTitles.size()) {
                categoryFragments.add(new GiftGoodsFragment(tempCategoryList.get(i),i));
            }
        }
        for(int i = 0; i < categoryFragments.size(); i++) {
            // Every page, old or new, gets a fresh listener bound to this fragment.
            categoryFragments.get(i).setGoodsListener(new WalfareFragmentListener(this));
        }
        // For example, selectedTab 4 with 3 pages falls back to 0.
        if(selectedTab >= categoryFragments.size())
        {
            selectedTab = 0;
        }
        for(int i = 0;i < categoryFragments.size(); i++)
        {
            categoryFragments.get(i).setSelectedIndex(selectedTab);
        }
        // Sets the baseline that hasChanged uses for goods, read from the cache key for the
        // selected tab, such as "giftfragment_allgoods0" for tab 0.
        goodsBean = (GoodsBean)FileHelper.loadObject("giftfragment_allgoods" + selectedTab);
        indicator.setTabItemTitles(categoryTitles);
        // A new adapter is built each time, so the pager drops the old page set and asks getItem
        // again.
        pagerAdapter = new WalfarePagerAdapter(getChildFragmentManager(), categoryTitles);
        viewPager.setAdapter(pagerAdapter);
        // Bound at position 0; setCurrentItem below then moves to selectedTab.
        indicator.bindViewPager(viewPager, 0, pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // One offscreen page per category keeps every page alive.
        viewPager.setOffscreenPageLimit(categoryTitles.size());
        viewPager.setCurrentItem(selectedTab);
    }

    /**
     * Prompt precedence: no network, then any code other than "10000", then "new content" if any
     * object changed, otherwise "nothing new". All three are compared, so each is cached.
     */
    protected void showStatus(TextView promptView, String code, Object obj1, Object obj2, Object obj3) {
        if (NetworkUtil.getNetworkType(context) == NetworkUtil.NETWORK_NONE) {
            promptView.setText(R.string.network_no);
        }
        else if (!"10000".equals(code)) {
            promptView.setText(R.string.network_err_list);
        }
        else if(hasChanged(obj1) | hasChanged(obj2) | hasChanged(obj3))
        {
            promptView.setText(R.string.find_more_content);
        }
        else
        {
            promptView.setText(R.string.no_newest_walfare);
        }
        // The prompt flashes whichever message was chosen.
        this.flashView(promptView);
    }

    /**
     * Reports whether a fresh banner, category or goods bean differs from its baseline. A null or
     * other-typed argument matches no branch and returns false. Banner and category beans are
     * saved as the new cache along the way, so a second call with the same bean reports no change.
     */
    private boolean hasChanged(Object obj) {
        boolean hasChanged = false;
        if(obj instanceof  BannerBean)
        {
            // The old bean is read before the new one is saved; otherwise the comparison would
            // always see equal data.
            BannerBean oldBean = (BannerBean)FileHelper.loadObject(bannerCacheKey);
            BannerBean newBean = (BannerBean)obj;
            if(newBean != null)
            {
                FileHelper.saveObject(newBean, bannerCacheKey);
            }
            if(oldBean == null)
            {
                if(newBean != null) {
                    hasChanged = true;
                }
            }
            else
            {
                if(oldBean.getList() == null)
                {
                    if(newBean.getList() != null)
                    {
                        hasChanged = true;
                    }
                    else
                    {
                        hasChanged = false;
                    }
                }
                else
                {
                    // The lists differ if the new list is null or the sizes differ; for example, 3
                    // cached banners and 4 new ones count as a change.
                    if(newBean.getList() == null || oldBean.getList().size() != newBean.getList().size())
                    {
                        hasChanged = true;
                    }
                    else
                    {
                        // With equal sizes, ids are compared index by index. [a, b] against [a, c]
                        // changes at index 1, and a reorder such as [b, a] also counts as a
                        // change.
                        for(int i = 0; i < newBean.getList().size();i++)
                        {
                            if(!newBean.getList().get(i).getId().equals(oldBean.getList().get(i).getId()))
                            {
                                hasChanged = true;
                                break;
                            }
                            else
                            {
                                hasChanged = false;
                            }
                        }
                    }
                }
            }
        }
        else if(obj instanceof GoodsCategoryBean)
        {
            // Same read-then-save order as the banner branch, using the category cache key.
            GoodsCategoryBean oldGoodsCategoryBean = (GoodsCategoryBean)FileHelper.loadObject(goodsCategoryCacheKey);
            GoodsCategoryBean newGoodsCategoryBean = (GoodsCategoryBean)obj;
            if(newGoodsCategoryBean != null)
            {
                FileHelper.saveObject(newGoodsCategoryBean, goodsCategoryCacheKey);
            }
            if(oldGoodsCategoryBean == null)
            {
                if(newGoodsCategoryBean != null)
                {
                    hasChanged = true;
                }
            }
            else
            {
                if(oldGoodsCategoryBean.getList() == null)
                {
                    if(newGoodsCategoryBean.getList() != null)
                    {
                        hasChanged = true;
                    }
                    else
                    {
                        hasChanged = false;
                    }
                }
                else
                {
                    if(newGoodsCategoryBean.getList() == null || oldGoodsCategoryBean.getList().size() != newGoodsCategoryBean.getList().size())
                    {
                        hasChanged = true;
                    }
                    else
                    {
                        for(int i = 0; i < newGoodsCategoryBean.getList().size();i++)
                        {
                            // Categories are matched by goodsCategoryId at each position, and the
                            // first mismatch ends the loop as changed.
                            if(newGoodsCategoryBean.getList().get(i).getGoodsCategoryId() != oldGoodsCategoryBean.getList().get(i).getGoodsCategoryId())
                            {
                                hasChanged = true;
                                break;
                            }
                            else
                            {
                                hasChanged = false;
                            }
                        }
                    }
                }
            }
        }
        else if(obj instanceof  GoodsBean)
        {
            // Goods are compared with the goodsBean baseline set in showCategories and are not
            // saved here.
            GoodsBean newGoodsBean = (GoodsBean)obj;
            if(goodsBean == null)
            {
                if(newGoodsBean != null)
                {
                    hasChanged = true;
                }
            }
            else
            {
                if(goodsBean.getList() == null)
                {
                    if(newGoodsBean.getList() != null)
                    {
                        hasChanged = true;
                    }
                    else
                    {
                        hasChanged = false;
                    }
                }
                else
                {
                    // Different sizes count as a change without comparing ids.
                    if(goodsBean.getList().size() != newGoodsBean.getList().size())
                    {
                        hasChanged = true;
                    }
                    else
                    {
                        for(int i = 0; i < newGoodsBean.getList().size();i++)
                        {
                            // With equal sizes, goods ids are compared by position, and a mismatch
                            // ends the loop as changed.
                            if(!newGoodsBean.getList().get(i).getGoodsId().equals( goodsBean.getList().get(i).getGoodsId()))
                            {
                                hasChanged = true;
                                break;
                            }
                            else
                            {
                                hasChanged = false;
                            }
                        }
                    }
                }
            }
        }
        return hasChanged;
    }

    @Override
    public void onClick(View v) {
        // Click handling sits between enter and exit trace calls; the exit runs for every id,
        // since each case breaks out of the switch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.layoutCreditCoin:
            // Both the credit row and the apply button open ApplyCreditActivity with request code
            // 4 and report a stat event.
            case R.id.applyCoinButton:
                Intent intent = new Intent();
                intent.setClass(this.context, ApplyCreditActivity.class);
                startActivityForResult(intent,APPLY_REQUEST_CODE);
                StatEvents.reportOpenCreditClick();
                break;
            case R.id.tv_reload:
                // Repeated taps on reload within ClickUtil's fast-click window are ignored.
                // Otherwise the error layout hides, and a refresh plus a coin load begins.
                if(!ClickUtil.isFastClick(R.id.tv_reload))
                {
                    netErrorLayout.setVisibility(View.GONE);
                    refreshView.startRefresh();
                    loadUserCoin();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // Banner cycling runs only while the fragment is shown; any exception from the banner
            // view is ignored.
            if (!hidden) {
                bannerView.startImageCycle();
            } else {
                bannerView.pushImageCycle();
            }
        } catch (Exception e) {
        }
    }

    /**
     * These callbacks and listeners are field initializers, so they exist from construction,
     * before onCreateView and initViews use them.
     */
    private BeanCallback goodsCategoryCallback = new WalfareCategoryCallback(this, GoodsCategoryBean.class);

    private ImageCycleView.ImageCycleViewListener bannerListener = new BannerCycleListener(this);

    private ViewPagerIndicator2.IndicatorListener pageChangeListener = new CategoryPageListener(this);

    private XRefreshView.XRefreshViewListener refreshListener = new WalfareRefreshListener(this);

    private BeanCallback bannerCallback = new BannerCallback(this, BannerBean.class);

    /**
     * Null coin data, or an account without a credit application, shows only the apply row.
     * Otherwise the totals are formatted, and the credit row reads credited over total, so 30 and
     * 100 give "30/100".
     */
    synchronized void showUserCoin(UserCoin userCoin) {
        if (userCoin == null) {
            showApplyButton();
        } else {
            totalCoinNumView.setText(StringUtils.formatNumber(userCoin.getTotalCoin()));
            currentCoinNumView.setText(StringUtils.formatNumber(userCoin.getCurrentCoinNum()));
            todayCoinNumView.setText(StringUtils.formatNumber(userCoin.getTodayActualCoinNum()));
            creditCoinNumView.setText(userCoin.getCreditCoinNum() + "/" + userCoin.getTotalCreditCoinNum());
            if (userCoin.getCreditApply()) {
                applyCoinLayout.setVisibility(View.GONE);
                creditCoinLayout.setVisibility(View.VISIBLE);
                totalCoinLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                showApplyButton();
            }

        }
    }

    /**
     * Shows the apply row and hides the credit and total rows, the opposite of the credit-applied
     * case.
     */
    final void showApplyButton(){
        applyCoinLayout.setVisibility(View.VISIBLE);
        creditCoinLayout.setVisibility(View.GONE);
        totalCoinLayout.setVisibility(View.GONE);
    }

    /**
     * Coin request; its result goes to userCoinCallback.
     */
    private void loadUserCoin() {
        String url = AppConfig.getInstance().buildUrl(ConfigKeys.USER_COIN);
        HashMap<String, Object> param = new HashMap<>();
        param.put("guestId", DS2Application.getInstance().getGuestId());
        param.put("userId", DS2Application.getInstance().getUserBean().getUserId());

        org.xutils.http.RequestParams req = new RequestBuilder(url).addParams(param).getRequest();
        RequestManager.getInstance().send(req, userCoinCallback);
    }

    private BeanCallback userCoinCallback = new CoinCallback(this, UserCoin.class);

    /**
     * Banner request with a fixed advert number. The result goes to BannerCallback, which reports
     * to onDataLoaded and calls showBanner.
     */
    private void loadAdvert() {
        String url = AppConfig.getInstance().buildUrl(ConfigKeys.WELFARE_BANNER);
        HashMap<String, Object> params = new HashMap<>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        params.put("advertNo", "242a60e91b5e11e6a5f4000c29b30f3a");
        org.xutils.http.RequestParams req = new RequestBuilder(url).addParams(params).getRequest();
        RequestManager.getInstance().send(req, bannerCallback);
    }

    /**
     * A null, listless or empty bean resets the banner sizing through setAspectWidth and pauses
     * cycling instead of showing images.
     */
    void showBanner(BannerBean bannerBean) {
        if (bannerBean == null || bannerBean.getList() == null || bannerBean.getList().size() == 0) {
            ViewUtils.setAspectWidth(bannerView, 1, 1.0);
            try {
                bannerView.pushImageCycle();
            } catch(Exception e) {
            }
            return;
        }
        // Restores the 2.5 aspect ratio set in initViews, which the empty case may have changed.
        ViewUtils.setAspectRatio(bannerView, 2.5);
        bannerItems.clear();
        bannerImages.clear();
        bannerItems.addAll(bannerBean.getList());
        for (BannerItemBean banner : bannerItems) {
            bannerImages.add(banner.getImage());
        }
        // bannerListener receives the interactions for the banners held in bannerItems.
        bannerView.setImageResources(bannerImages, bannerListener);
    }

    /**
     * Latest non-null banner, category and goods beans of the current round, cleared after the
     * third response.
     */
    private BannerBean pendingBanner = null;
    private GoodsCategoryBean pendingCategory = null;
    private GoodsBean pendingGoods = null;

    /**
     * Collects one response per call: obj1 is a banner, obj2 categories and obj3 goods, and any of
     * them may be null. Calls made outside a round, while waitingForResponses is false, are
     * ignored.
     */
    public void onDataLoaded(String remoteStatus, Object obj1, Object obj2, Object obj3) {
        if (waitingForResponses) {
            if (obj1 != null) {
                pendingBanner = (BannerBean)obj1;
            }
            if (obj2 != null) {
                pendingCategory = (GoodsCategoryBean)obj2;
            }
            if (obj3 != null) {
                pendingGoods = (GoodsBean)obj3;
            }
            responseCount++;
            // Any three calls close the round, whatever their sources; a banner success, a
            // category success and then an error report still close it.
            if (responseCount >= 3) {
                responseCount = 0;
                refreshView.stopRefresh();
                // Code "10000" is used only when all three beans arrived. Otherwise "0" is used,
                // which showStatus turns into the list error prompt unless the network is down.
                if (pendingBanner != null && pendingGoods != null && pendingCategory != null) {
                    showStatus(dataPromptView, "10000", pendingBanner, pendingCategory, pendingGoods);
                }
                else {
                    showStatus(dataPromptView, "0", pendingBanner, pendingCategory, pendingGoods);
                }
                waitingForResponses = false;
                Logger.debug("TEST88888", "99999999999999999999999");
                // The network error screen appears only when nothing is cached and nothing arrived
                // in this round; the reload button's listener is attached at that point.
                if (FileHelper.loadObject(bannerCacheKey) == null  && FileHelper.loadObject(goodsCategoryCacheKey) == null
                        && FileHelper.loadObject("giftfragment_allgoods0") == null
                        && pendingBanner == null && pendingGoods == null && pendingCategory == null)
                {
                    Logger.debug("TEST7777777", "rlNetError.setVisibility(View.VISIBLE);");
                    netErrorLayout.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.tv_reload).setOnClickListener(this);
                }
                // Cleared so the next round starts empty.
                pendingBanner = null;
                pendingGoods = null;
                pendingCategory = null;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes a pending fade so that it cannot run after the fragment is detached.
        cancelHide();
    }

    /**
     * Cancels the scheduled fade and forgets the prompt; it does nothing unless both are set.
     */
    public void cancelHide() {
        try {
            if (promptView != null && hideRunnable != null) {
                promptView.removeCallbacks(hideRunnable);
                hideRunnable = null;
                promptView = null;
            }
        } catch(Exception e) {
        }
    }
    /**
     * View currently flashed by flashView, cleared by FadeOutRunnable or cancelHide.
     */
    View promptView;
    private Runnable hideRunnable = null;

    /**
     * Fades the view in over 500 ms and schedules it to fade out after 1500 ms; flashing again
     * before then restarts the timer.
     */
    public void flashView(View view) {
        try {
            // A different view that is already showing fades out first, so only one prompt is
            // visible.
            if (view != promptView && promptView != null) {
                promptView.animate().alpha(0f).setDuration(500).start();
            }
            // Removes the pending fade so that an earlier call cannot hide the view early.
            if (hideRunnable != null) {
                view.removeCallbacks(hideRunnable);
            }
            // The runnable is reused for repeated flashes of the same view. It is replaced when
            // the view changes, or when a fade has already cleared promptView.
            if (hideRunnable == null || view != promptView) {
                hideRunnable = new FadeOutRunnable(this, view);
            }

            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(500).start();
            view.postDelayed(hideRunnable, 1500);
            promptView = view;
        }
        catch (Exception e) {
        }

    }

    /**
     * Pager adapter backed by the fragment's categoryTitles and categoryFragments; the titles
     * argument is not kept.
     */
    public class WalfarePagerAdapter extends FragmentStatePagerAdapter {

        public WalfarePagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categoryTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Returns the page at its position. If the list is shorter, it logs and falls back to
            // the first page, or to a new page with an empty category when no pages exist.
            if (categoryFragments.size() > position){
                fragment = categoryFragments.get(position);
            } else {
                Logger.error("walfarefragment","getitem() ====== null");
                if(categoryFragments.size()>0){
                    fragment = categoryFragments.get(0);
                } else {
                    fragment = new GiftGoodsFragment(new GoodsCategoryListBean() , 0);
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Empty titles give "". Otherwise the index wraps modulo the title count, so position
            // 5 with 3 titles gives title 2.
            return categoryTitles.size() == 0 ? "" : categoryTitles.get(position % categoryTitles.size());
        }

    }
}
