/*
 * A fragment whose list slides a header view and a tab view out of sight and back.
 * HeaderMeasureRunnable fills headerHeight. HeaderScrollListener derives listTop and scrollOffset
 * from child positions. HeaderTouchListener reads scrollOffset and the drag distance to move the
 * header and tab to -headerHeight or back to 0. headerList must be assigned before
 * onActivityCreated, which registers both listeners and posts the measure task.
 */
package com.almemex.ds2.activity.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almemex.ds2.views.xlist.MyHeaderXListView2;

/**
 * 使用MyHeaderXListView2 自己实现上下滑动动画
 */
public class HeaderScrollFragment extends BaseFragment{
    private static final String TAG = "BaseScrollFragment2";

    /** 页面中的ListView 组件 */
    public MyHeaderXListView2 headerList;

    /** ListView的滑动监听器 {@link HeaderScrollListener} */
    protected AbsListView.OnScrollListener scrollListener;

    /** ListView的Touch监听器 {@link HeaderTouchListener} */
    private View.OnTouchListener touchListener;

    /** ListView的Adapter */
    protected BaseAdapter adapter;

    /** header 是否可见标志 */
    private boolean headerHidden = false;
    /** 头部header 的高度 */
    int headerHeight;

    /** list滑动的距离 */
    protected int dragDistance;

    /**
     * 滑动状态标志
     */
    public boolean scrollEnabled = true;
    /** listView的偏移量 */
    private int listOffset = 0;
    /** 记录listView的top位置 */
    protected int listTop = 0;
    /** 记录listView的初始滑动位置*/
    int touchStartY = 0;
    /** 记录listView的滑动偏移量 */
    int scrollOffset = 0;
    /** 下拉时，是否显示headerView标志 */
    boolean canShowHeader = true;
    /** 上拉时，是否隐藏headerView标志 */
    boolean canHideHeader = true;

    /**
     * Posted once in onActivityCreated; until it runs, headerHeight stays 0.
     */
    private Runnable headerMeasureTask ;

    /**
     * Moved between translationY -headerHeight (hidden) and 0 (shown).
     */
    protected View headerView;
    /**
     * Moves by the same amount as headerView, so the tab stays attached to it.
     */
    protected View tabView;


    /**
     * This constructor leaves headerView, tabView and touchListener null, so no drag hides the
     * header.
     */
    @SuppressLint("ValidFragment")
    public HeaderScrollFragment() {
        this.scrollListener = new HeaderScrollListener(this);
        this.headerMeasureTask = new HeaderMeasureRunnable(this);
        this.adapter = new HeaderListAdapter(this);
    }

    /**
     * The views passed here are not restored if the system recreates the fragment through the
     * no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public HeaderScrollFragment(View headerView, TextView tabView) {
        this.headerView = headerView;
        this.tabView = tabView;
        this.scrollListener = new HeaderScrollListener(this);
        this.touchListener = new HeaderTouchListener(this, headerView, tabView);
        this.headerMeasureTask = new HeaderMeasureRunnable(this);
        this.adapter = new HeaderListAdapter(this);
    }

    /**
     * 头部滚动偏移量
     */
    public void setHeaderOffset(int offset) {
        listOffset = offset;
    }

    /**
     * 恢复头部视图显示
     */
    public void restoreHeader() {
        headerList.setOnScrollListener(scrollListener);
        headerHidden = true;
        headerView.animate().translationY(0).setDuration(300).start();
    }

    public void setTitle(String title) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headerList.setOnTouchListener(touchListener);
        headerList.setOnScrollListener(scrollListener);
        // Posting delays the height reading until after layout.
        headerList.post(headerMeasureTask);
    }
}
