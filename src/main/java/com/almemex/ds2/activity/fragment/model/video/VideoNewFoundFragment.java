/*
 * Shows the discovery screen: four tab fragments in a lazy view pager with an indicator, plus a
 * search popup. onCreateView builds the views, creates the tab fragments and requests the tab
 * titles. NewFoundTitleCallback then calls handleTitleData, which fills titles and titleLogos from
 * the server or from defaults. It sets the indicator's titles and calls selectTab(0). That first
 * selectTab call refreshes the pager adapter, which counts pages from the same titles list.
 * NewFoundPageListener and the callbacks read this fragment's package-visible fields. toggleSearch
 * opens or closes the search popup and keyboard, and requests keywords each time it opens.
 */
package com.almemex.ds2.activity.fragment.model.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.fragment.BaseFragment;
import com.almemex.ds2.activity.fragment.HeaderScrollFragment;
import com.almemex.ds2.activity.fragment.model.list.AuthorFragment;
import com.almemex.ds2.activity.fragment.model.list.DailySceneFragment;
import com.almemex.ds2.activity.fragment.model.list.ExplorationClassificationFragment;
import com.almemex.ds2.activity.fragment.model.list.WonderfulTopicFragment;
import com.almemex.ds2.activity.search.SearchHistoryPopup;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.NewFoundTitleBean;
import com.almemex.ds2.bean.SKDataBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.views.LazyViewPager;
import com.almemex.ds2.views.LazyViewPagerForIntercept;
import com.almemex.ds2.views.vpindicator.animateindicator.LazyViewPagerIndicator2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现 Fragment
 */

public class VideoNewFoundFragment extends BaseFragment {
    private static final String  LOG_TAG = "VideoNewFoundFragment";

    private NewFoundTitleBean titleBean;
    private View searchBar;

    private RelativeLayout      rootLayout;
    private              View                       rootView;
    DailySceneFragment        recommendFragment;
    AuthorFragment            videoFragment;
    ExplorationClassificationFragment programFragment;
    WonderfulTopicFragment   galleryFragment;
    private LazyViewPagerForIntercept viewPager;
    private LazyViewPagerIndicator2   indicator;
    private FragmentPagerAdapter  pagerAdapter;

    /**
     * The same list object is handed to the pager adapter, so clearing and refilling it in
     * handleTitleData changes the adapter's page count and titles.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * One logo per tab in pager order; selectTab and NewFoundPageListener read it by index, so it
     * must be filled before either runs.
     */
    ArrayList<String> titleLogos = new ArrayList<String>();

    /**
     * Order is recommend, gallery, video, program, the same order getItem returns by position; its
     * size, four, caps how many server titles are used.
     */
    private ArrayList<HeaderScrollFragment> fragments = new ArrayList<HeaderScrollFragment>();
    /**
     * False until the first selectTab call, which does the one-time adapter refresh and first
     * logo; later calls only handle tab index 2.
     */
    private              boolean                    initialized = false;
    private BeanCallback titleCallback = new NewFoundTitleCallback(this, NewFoundTitleBean.class);
    private LazyViewPager.OnPageChangeListener pageChangeListener = new NewFoundPageListener(this);


    TextView promptView;

    /**
     * When a result with this code returns, onActivityResult resets the search history.
     */
    public static final int SEARCH_REQUEST_CODE = 125;
    SearchHistoryPopup searchView;
    private FrameLayout searchContainer;
    private BeanCallback keywordsCallback = new SearchKeywordsCallback(this, SKDataBean.class);

    @Override @Nullable public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_found, container, false);
        initViews();
        // Must follow initViews, because each tab fragment is built with the indicator and prompt
        // view that initViews looks up.
        initFragments();//初始化fragment
        // Sent last, because its callback uses the pager adapter, the indicator and the tab
        // fragments created above.
        requestTitles();//初始化ViewPage数据

        return rootView;
    }

    /**
     * 初始化 ViewGroup 和 ViewPage的view
     */
    private void initViews() {
        viewPager = (LazyViewPagerForIntercept) rootView.findViewById(R.id.pager_new_found);
        indicator = (LazyViewPagerIndicator2) rootView.findViewById(R.id.indicator_new_found);

        /*
        * 错误的文字提示的view
        * */
        promptView = (TextView) rootView.findViewById(R.id.tv_data_prompt);

        searchContainer = (FrameLayout) rootView.findViewById(R.id.fl_search);
        searchView = new SearchHistoryPopup((Activity) context, this);
        // The search bar view is created once and reused each time search opens.
        searchBar = searchView.createView();

        // titles is still empty here, so the pager has no pages until handleTitleData fills the
        // list and selectTab calls notifyDataSetChanged.
        pagerAdapter = new NewFoundPagerAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager, 0);
        // Tab changes from the indicator go to NewFoundPageListener, which loads a tab's logo when
        // it is selected.
        indicator.setOnPageChangeListener(pageChangeListener);

        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * 初始化fragment,有4个fragment标识四中Tab的fragment
     */
    private void initFragments() {
        recommendFragment = new DailySceneFragment(indicator, promptView);
        videoFragment = new AuthorFragment(indicator, promptView);
        programFragment = new ExplorationClassificationFragment(indicator, promptView, this);
        galleryFragment = new WonderfulTopicFragment(indicator,promptView);
        fragments.add(recommendFragment);
        fragments.add(galleryFragment);
        fragments.add(videoFragment);
        fragments.add(programFragment);
    }

    /**
     * 请求是发现顶部的信息
     */
    private void requestTitles() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("guestId", DS2Application.getInstance().getGuestId());
        params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
        org.xutils.http.RequestParams request = new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.newFoundTitleApi)).setJsonBody(params).getRequest();
        RequestManager.getInstance().send(request, titleCallback);
    }



    /**
     * isSuccess true requires a bean with a non-empty title list, as NewFoundTitleCallback checks;
     * false ignores the bean and uses the built-in titles.
     */
    void handleTitleData(boolean isSuccess, NewFoundTitleBean bean) {
        titleBean = bean;

        if (titles != null) {
            titles.clear();
        }

        if (titleLogos != null) {
            titleLogos.clear();
        }

        if (isSuccess) {//有数据
            Logger.debug(LOG_TAG, "dealQueryCoverTitleCallBack success");

            // 不足4个Tab时补齐空项
            if (bean.getTitleData().size() < 4) {
                // Used only as the outer instance needed to create the inner item objects.
                NewFoundTitleBean tmp = new NewFoundTitleBean();
                while (bean.getTitleData().size() < 4) {
                    bean.getTitleData().add(tmp.new NewFoundTitleBeanItem());
                }
            }

            NewFoundTitleBean.NewFoundTitleBeanItem item;
            // Missing names and logos become empty strings, so titles and titleLogos stay the same
            // length as the data, up to one entry per tab fragment.
            for (int i = 0; i < bean.getTitleData().size() && i < fragments.size(); i++) {
                item = bean.getTitleData().get(i);

                if (!StringUtils.isEmpty(item.getTitleName())) {
                    titles.add(item.getTitleName());
                } else {
                    titles.add("");
                }

                if (!StringUtils.isEmpty(item.getTitleLogo())) {
                    titleLogos.add(item.getTitleLogo());
                } else {
                    titleLogos.add("");
                }
            }
        } else {//没数据，填充默认的title
            // Defaults follow the tab order of fragments; the four empty logos keep the index
            // reads in selectTab and the page listener in range.
            titles.add(context.getString(R.string.daily_scene));
            titles.add(context.getString(R.string.wonderful_topic));
            titles.add(context.getString(R.string.ds_author));
            titles.add(context.getString(R.string.exploration_classification));
            for (int i = 0; i < 4; i++) {
                titleLogos.add("");
            }
        }

        // The indicator is shown once titles exist. The pager adapter is refreshed in the first
        // selectTab call, which also loads the first tab.
        indicator.setVisibility(View.VISIBLE);
        // The pager is not yet refreshed at this point; selectTab(0) does it on its first call.
        indicator.setTabItemTitles(titles);
        selectTab(0);
    }


    /**
     * First call: refreshes the adapter and sets the first tab's logo. Only if the index is 2 does
     * it also set the video tab's logo and switch there. Later calls act only for index 2: they
     * set the logo when the video tab is not yet scroll-enabled, then switch. Any other index does
     * nothing after the first call. An empty titleLogos makes get throw.
     */
    public void selectTab(int index) {
        if (initialized == false) {//第一次初始化
            pagerAdapter.notifyDataSetChanged();

            //初始第一块title的logo
            recommendFragment.setTitle(titleLogos.get(0));

            if (index == 2) {
                videoFragment.setTitle(titleLogos.get(index));
                viewPager.setCurrentItem(index);
                indicator.setCurrentPosition(index);
            }
            initialized = true;
        }else {


            /*
            * 只有第3块Tab需要在这里额外处理
            * */

            if (index == 2) {
                if(!videoFragment.isScrollEnabled()){
                    videoFragment.setTitle(titleLogos.get(index));
                }

                viewPager.setCurrentItem(index);
                indicator.setCurrentPosition(index);
            }
        }
    }

    /**
     * "in" opens search; any other value, including null, closes it, because the comparison is
     * made on the literal.
     */
    public void toggleSearch(String state) {
        if ("in".equals(state)) {

            // The container is emptied before adding, so the same search bar view is never added
            // while it still has a parent.
            searchContainer.removeAllViews();
            searchContainer.addView(searchBar);
            // 搜索框
            searchBar.setTranslationY(-DeviceInfo.getScreenHeight(context));
            searchView.searchLayout.setBackgroundColor(0xffffffff);
            searchView.searchEdit.setVisibility(View.VISIBLE);
            searchView.searchEdit.setText("");
            searchView.backButton.setVisibility(View.VISIBLE);
            searchView.searchEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state rather than forcing it shown; the edit
            // field has just been given focus.
            imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);

            searchView.backButton.setAlpha(0f);
            // The back button fades in from fully transparent over 500 ms.
            searchView.backButton.animate().alpha(1.0f).setDuration(500).start();

            // The bar's own click listener is cleared while open and set back to this fragment on
            // close.
            searchView.searchLayout.setOnClickListener(null);
            searchView.show();
            // Keywords are requested on every opening; SearchKeywordsCallback hands the result to
            // the popup.
            requestKeywords();
            searchView.innerSearchLayout.setBackgroundResource(R.drawable.shape_searchbar_nobg);
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closing hides the keyboard using the edit field's window token before the field is
            // hidden.
            inputMethodManager.hideSoftInputFromWindow(searchView.searchEdit.getWindowToken(),0);

            searchView.searchEdit.setText("");
            searchView.searchLayout.setOnClickListener(this);
            searchView.searchEdit.setVisibility(View.GONE);
            searchView.backButton.setVisibility(View.GONE);
            searchView.dismiss();
            searchView.innerSearchLayout.setBackgroundResource(R.drawable.selector_searchbar);
        }

    }

    private void requestKeywords() {
        // Unlike the other requests, the URL is the base URL joined directly with the key, and no
        // JSON body is set.
        RequestBuilder builder = new RequestBuilder(AppConfig.getInstance().getBaseUrl() + ConfigKeys.searchKeywordsApi);
        RequestManager.getInstance().send(builder.getRequest(), keywordsCallback);
    }

    public boolean isSearchActive() {
        // Reports false while the search popup has not been created.
        return searchView == null ? false : searchView.isShowing();
    }

    public void hideSearch() {
        if (searchView != null) {
            searchView.dismiss();
            // After dismissing, the closing branch of toggleSearch also hides the keyboard and
            // restores the bar's listener and background.
            toggleSearch("out");
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(LOG_TAG, "onActivityRsult");
        // Only the search request code resets the history; every result is still passed on to the
        // superclass.
        if (requestCode == SEARCH_REQUEST_CODE) {
            if (searchView != null) {
                searchView.resetHistory();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pages come from the fixed tab fragments, and the page count and titles come from the shared
     * titles list.
     */
    public class NewFoundPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> titleList;

        public NewFoundPagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            // Keeps a reference to the caller's list rather than a copy, so later changes to
            // titles are visible after notifyDataSetChanged.
            titleList = (ArrayList) list;
        }

        @Override public Fragment getItem(int position) {
            Logger.debug(LOG_TAG, "getItem" + position);
            // Positions above 3 all return programFragment; titles hold at most four entries, so
            // such positions are not requested.
            return position == 0 ? recommendFragment : position == 1 ? galleryFragment : position == 2 ? videoFragment : programFragment;
        }

        @Override public CharSequence getPageTitle(int position) {
            // Example: with 4 titles, position 5 gives the title at index 1; with no titles it
            // gives an empty string.
            return titleList.size() == 0 ? "" : titleList.get(position % titleList.size());
        }

        @Override public int getCount() {
            // The count equals the list size, so it is 0 before titles arrive and at most 4 after
            // handleTitleData.
            return titleList == null ? 0 : titleList.size();
        }
    }
}
