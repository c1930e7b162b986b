/*
 * Builds and drives the search overlay of the discovery fragment. createView inflates the layout,
 * loads saved history from SearchHistory into historyItems and binds the list, its header
 * (no-history area and hot keyword flow) and its footer (clear button). The overlay slides in and
 * out through show and dismiss. A tap on history, a hot keyword or the keyboard's search action
 * goes through search, which opens SearchResultActivity through the fragment. The helper listener
 * classes reach back into this object's package fields, so createView must run before any of them
 * fire.
 */
package com.almemex.ds2.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.fragment.model.video.VideoNewFoundFragment;
import com.almemex.ds2.adapter.BaseListAdapter;
import com.almemex.ds2.bean.SKDataBean;
import com.almemex.ds2.bean.SKbean;
import com.almemex.ds2.dialog.WelfareWarnDialog;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.prefs.SearchHistory;
import com.almemex.ds2.views.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 搜索发现界面搜索框的历史界面
 */
public class SearchHistoryPopup implements View.OnClickListener {

    /**
     * Shared list: the adapter renders it, the listeners read and remove from it, and each load
     * refills it from SearchHistory storage.
     */
    ArrayList<String> historyItems = new ArrayList<String>(); //历史记录
    /**
     * Set only in createView, so a null value means the view has not been built yet.
     */
    SearchHistoryAdapter historyAdapter;  //历史记录的adapter

    /**
     * Becomes true or false as the slide animation starts, not when it ends.
     */
    private boolean shown = false;
    public ImageView backButton; //返回搜索框
    private TextView clearHistoryView; //清空搜索记录
    private View popupView;
    public RelativeLayout searchLayout; //点击搜索框
    public RelativeLayout innerSearchLayout; //输入搜索框的布局
    public EditText searchEdit; // 输入搜索信息的搜索框

    private LinearLayout noHistoryLayout; // 暂无搜索历史的布局
    private ListView historyList;   //历史记录的listview

    /**
     * Rebuilt on each showClearDialog call. The cancel and confirm listeners read it to close the
     * dialog.
     */
    WelfareWarnDialog clearDialog; //清空历史的对话框
    Activity activity;

    private HistoryItemClickListener itemClickListener;

    private View historyHeaderView;
    private View historyFooterView;
    private FlowLayout keywordFlow;
    /**
     * Receives search result launches and the in/out search toggles.
     */
    private VideoNewFoundFragment fragment;

    private SearchEditorActionListener editorActionListener;

    public SearchHistoryPopup(Activity activity, VideoNewFoundFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.itemClickListener = new HistoryItemClickListener(this);
        this.editorActionListener = new SearchEditorActionListener(this);
    }

    public boolean isShowing() {
        return shown;
    }

    public void setShowing(boolean showing) {
        this.shown = showing;
    }

    /**
     * Builds the overlay view. It must be called once before show, dismiss or any history method,
     * since those use the views it assigns.
     */
    public View createView() {
        // 初始化界面
        popupView = View.inflate(this.activity, R.layout.popupwindow_search2, null);
        searchLayout = (RelativeLayout) popupView.findViewById(R.id.rl_search);
        innerSearchLayout = (RelativeLayout) popupView.findViewById(R.id.rl_inner_search);
        backButton = (ImageView) popupView.findViewById(R.id.iv_finish);


        backButton.setOnClickListener(this);
        searchEdit = (EditText) popupView.findViewById(R.id.et_search);

        //搜索框的完成按钮事件
        searchEdit.setOnEditorActionListener(editorActionListener);

        //历史记录
        historyList = (ListView) popupView.findViewById(R.id.lv_search_history);
        historyHeaderView = View.inflate(this.activity, R.layout.header_search_history, null);
        // 搜索历史
        noHistoryLayout = (LinearLayout) historyHeaderView.findViewById(R.id.ll_hidenohistory);
        keywordFlow = (FlowLayout) historyHeaderView.findViewById(R.id.fl_search);

        //历史记录footer view
        historyFooterView = View.inflate(this.activity, R.layout.footer_search_history, null);
        clearHistoryView = (TextView) historyFooterView.findViewById(R.id.tv_clear_history);
        clearHistoryView.setOnClickListener(this);

        // Any stored history is appended to the list. An empty store hides the no-history area and
        // footer before the adapter is attached.
        historyItems.addAll(SearchHistory.getHistory(this.activity));
        if (historyItems.size() == 0) {

            hideHistoryViews();
        }
        historyAdapter = new SearchHistoryAdapter(this.activity, historyItems);

        // Header and footer are added before setAdapter, so the list wraps the adapter and counts
        // the header as position 0.
        historyList.addHeaderView(historyHeaderView);
        historyList.addFooterView(historyFooterView);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(itemClickListener);


        return popupView;
    }

    /**
     * 显示搜索关键字
     *
     * @param skDataBean
     */
    public void showKeywords(SKDataBean skDataBean) {

        // A null bean or an empty keyword list hides the flow layout, leaving the earlier tags in
        // place but out of sight.
        if (skDataBean == null || skDataBean.getKeywords() == null
                || skDataBean.getKeywords().size() == 0) {
            keywordFlow.setVisibility(View.GONE);
            return;
        }
        keywordFlow.setVisibility(View.VISIBLE);
        // Old tags are removed so that repeated calls do not stack duplicates.
        keywordFlow.removeAllViews();

        for (int i = 0; i < skDataBean.getKeywords().size(); i++) {

            TextView view = (TextView) View.inflate(this.activity, R.layout.textview_keyword, null);
            String keyword = skDataBean.getKeywords().get(i).getKeyword();
            view.setText(keyword);
            keywordFlow.addView(view);

            view.setOnClickListener(new HotKeywordClickListener(this, keyword));
        }
    }

    /**
     * The type extra tells SearchResultActivity which stat event to report: submitsearch,
     * hotsearch or history.
     */
    public void search(String keyword, String type) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // historyAdapter exists only after createView, so searches before the view is built are
        // ignored.
        if (historyItems != null && historyAdapter != null) {
            // 布局界面跳转
            Intent intent = new Intent(this.activity, SearchResultActivity.class);
            intent.putExtra("module", "1");
            intent.putExtra("keyword", keyword);
            // 搜索结果区分类型：submitsearch 点击键盘确定进入  hotsearch 热门关键字点击触发  history 历史记录点击触发
            intent.putExtra("type", type);
            // Launched through the fragment with request code 125, so the result comes back to the
            // fragment's onActivityResult.
            fragment.startActivityForResult(intent, 125);
        }
    }

    /**
     * Called by the confirm listener. It clears memory and storage, then refreshes the list so no
     * stale rows remain.
     */
    final void clearHistory() {
        if (historyItems != null) {
            historyItems.clear();
            SearchHistory.clearHistory(this.activity);
            historyAdapter.notifyDataSetChanged();
        }
        // After clearing the list is empty, so the no-history area and footer are hidden.
        if (historyItems.size() == 0) {

            hideHistoryViews();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // iv_finish asks the fragment to leave search mode ("out") and rl_search to enter it
        // ("in"). tv_clear_history asks for confirmation first instead of clearing at once.
        switch (v.getId()) {
            case R.id.iv_finish:
                fragment.toggleSearch("out");
                break;
            case R.id.tv_clear_history:
                showClearDialog();
                break;
            case R.id.rl_search:
                fragment.toggleSearch("in");
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 显示清除对话框
     */
    private void showClearDialog() {
        // Each call builds a new dialog and replaces the clearDialog reference the two listeners
        // use.
        clearDialog = new WelfareWarnDialog(this.activity, this.activity.getString(R.string.sure_clear_searchhistory),
                this.activity.getString(R.string.cancel), this.activity.getString(R.string.sure), -1, -1, new CancelClearClickListener(this),
                new ConfirmClearClickListener(this));
        clearDialog.show();

    }

    /**
     * A second call while shown returns at once, so the animation is not restarted.
     */
    public void show() {
        if (shown) {
            return;
        }
        if (historyItems != null || historyAdapter != null) {
            // The list is refreshed from storage before the slide.
            reloadHistory();
        }
        // The view first jumps one screen height above its place, then slides down to its resting
        // place over 500 ms.
        popupView.setTranslationY(-DeviceInfo.getScreenHeight(popupView.getContext()));
        popupView.animate().translationY(0).setDuration(500).start();
        shown = true;
        Logger.error("show ====== ", shown + "::::" + popupView.getTranslationY());
    }

    /**
     * Clears the search box, refills the list from storage and makes the header area, footer and
     * white background visible whatever the number of entries loaded.
     */
    public void resetHistory() {
        try {
            // These are null until createView has run, and then the reset is skipped.
            if (null == historyItems || null == activity || null == historyAdapter) {
                return;
            }
            searchEdit.setText("");
            historyItems.clear();
            historyItems.addAll(SearchHistory.getHistory(activity));
            historyAdapter.notifyDataSetChanged();
            noHistoryLayout.setVisibility(View.VISIBLE);
            historyFooterView.setVisibility(View.VISIBLE);
            historyList.setBackgroundResource(R.color.white);
        } catch (Exception e) {

        }
    }

    /**
     * Slides the view up by one screen height over 500 ms from where it is. A call while hidden
     * does nothing.
     */
    public void dismiss() {
        if (!shown) {
            return;
        }
        popupView.animate().translationY(-DeviceInfo.getScreenHeight(popupView.getContext())).setDuration(500).start();
        shown = false;
        Logger.error("dismiss ====== ", "true::::" + popupView.getTranslationY());
    }

    /**
     * 重新生成历史记录
     */
    @SuppressLint("ResourceAsColor")
    public void reloadHistory() {
        // Returns early when storage is empty or the views are not built, leaving the list as it
        // is.
        if (null == historyItems || SearchHistory.getHistory(activity).size() == 0 ||
                noHistoryLayout == null || historyFooterView == null || historyAdapter == null) {
            return;
        }
        // An empty in-memory list means the history views were hidden earlier. For example, after
        // clearing, the list has 0 items; once storage holds 1 entry, the views are shown again
        // and the list is filled with that entry.
        if (historyItems.size() == 0) {
            noHistoryLayout.setVisibility(View.VISIBLE);
            historyFooterView.setVisibility(View.VISIBLE);
            historyList.setBackgroundResource(R.color.white);
        }
        historyItems.clear();
        historyItems.addAll(SearchHistory.getHistory(activity));
        historyAdapter.notifyDataSetChanged();

    }

    @SuppressLint("ResourceAsColor")
    final void hideHistoryViews() {
        noHistoryLayout.setVisibility(View.GONE);
        historyFooterView.setVisibility(View.GONE);
        historyList.setBackgroundResource(R.color.bg_gray);
    }

    /**
     * 历史记录的适配器
     */
    class SearchHistoryAdapter extends BaseListAdapter<String> {

        // 外部弹窗，供删除按钮的监听器使用
        final SearchHistoryPopup popup = SearchHistoryPopup.this;

        /**
         * Backed by the popup's historyItems, so changes to that list show up after
         * notifyDataSetChanged.
         */
        public SearchHistoryAdapter(Context context, ArrayList<String> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder;
            // A new row is inflated only when none is recycled, and its views are cached in the
            // tag. Recycled rows reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_search_history, null);
                holder = new HistoryViewHolder();
                holder.historyText = (TextView) convertView.findViewById(R.id.tv_history);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            holder.historyText.setText(historyItems.get(position));

            // The listener is replaced on every bind, so a recycled row deletes the entry it now
            // shows, not the one it showed before.
            holder.deleteButton.setOnClickListener(new HistoryDeleteClickListener(this, position));

            return convertView;
        }
    }

    /**
     * Caches the row's views so a recycled row does not repeat the findViewById lookups.
     */
    static class HistoryViewHolder {
        TextView historyText;  //历史记录显示
        ImageView deleteButton; //删除按钮
    }


}
