/*
 * Overlay that toggles between a progress indicator and an error view taken from its inflated
 * layout. Tapping the reload button switches back to loading and asks the registered
 * ReloadListener to retry.
 */
package com.almemex.ds2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.almemex.ds2.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class GlobalLoadingView extends RelativeLayout implements View.OnClickListener{

    public static interface ReloadListener {
        void onReload();
    }

    View errorView, progressView;
    ReloadListener reloadListener;
    public GlobalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.reload_button).setOnClickListener(this);
        progressView = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.error_view);
    }

    public void setOnReloadListener(ReloadListener listener) {
        reloadListener = listener;
    }

    /**
     * setOnReloadListener must have been called first; with no listener set, onReload is invoked
     * on null and throws.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        showLoading();
        reloadListener.onReload();
        NBSEventTraceEngine.onClickEventExit();
    }

    public void showError() {
        progressView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        progressView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Resets the children to the loading state before hiding, so a later plain
     * setVisibility(VISIBLE) shows the spinner rather than a stale error.
     */
    public void hide() {
        showLoading();
        setVisibility(GONE);
    }

}
