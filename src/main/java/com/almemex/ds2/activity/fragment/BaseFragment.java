/*
 * Base fragment with shared helpers: opening a web page, launching dialog activities for a result,
 * a loading dialog with step counting, and analytics calls on resume and pause. context and app
 * are set in onAttach, so any helper that uses them must run after the fragment is attached. The
 * step counting works in three parts. showLoadingWithCount(n) queues n-1 pending steps. Each
 * dismissLoadingStep removes one step, and once none are left the next call closes the dialog, so
 * n calls close it. clearLoading drops all pending steps and closes the dialog at once.
 */
package com.almemex.ds2.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.almemex.ds2.activity.web.WebByManLvActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.dialog.LoadingDialog;
import com.almemex.ds2.dialog.NormalDialog;
import com.almemex.ds2.dialog.WarnDialog;
import com.almemex.ds2.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@NBSInstrumented
public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Comes from the host activity's application in onAttach; null before attach.
     */
    protected DS2Application app;
    public Context context;
    private LoadingDialog loadingDialog = null;
    /**
     * Only the size of this list matters; each entry counts one pending step, and the stored
     * strings are never read.
     */
    private ArrayList<String> pendingLoadingSteps = new ArrayList<>();
    /**
     * Request codes that come back in onActivityResult for the warn dialog and the normal dialog.
     */
    protected final static int REQUEST_WARN = 0x1001;
    protected final static int REQUEST_NORMAL = 0x1002;

    protected void b() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws unless getActivity() yields an application of type DS2Application.
        this.app = (DS2Application) getActivity().getApplication();
    }

    /**
     * The target activity reads the URL and title from the ACCESS_URL and TITLE_NAME extras.
     */
    protected void openWebPage(String url, String msg) {
        Intent intent = new Intent(this.context, WebByManLvActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ACCESS_URL", url);
        intent.putExtra("TITLE_NAME", msg);
        this.context.startActivity(intent);
    }

    /**
     * Any failure to start the dialog activity is printed and ignored, so the caller gets no
     * signal.
     */
    protected void showWarnDialog(String msg) {
        try {
            Intent intent = new Intent(this.context, WarnDialog.class);
            intent.putExtra("show_msg", msg);
            startActivityForResult(intent, REQUEST_WARN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showConfirmDialog(String msg) {
        showNormalDialog(msg, "", "");
    }

    /**
     * Empty or null button names add no extra, so NormalDialog then gets only show_msg.
     */
    protected void showNormalDialog(String msg, String yesBtnName, String noBtnName) {
        showDialogForResult(msg, yesBtnName, noBtnName, REQUEST_NORMAL);
    }

    /**
     * A custom requestCode lets a subclass tell several dialogs apart in onActivityResult.
     */
    protected void showDialogForResult(String msg, String yesBtnName, String noBtnName, int requestCode) {
        try {
            Intent i = new Intent(this.context, NormalDialog.class);
            i.putExtra("show_msg", msg);
            if (!StringUtils.isEmpty(yesBtnName)) i.putExtra("YES_BTN_NAME", yesBtnName);
            if (!StringUtils.isEmpty(noBtnName)) i.putExtra("NO_BTN_NAME", noBtnName);
            startActivityForResult(i, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is created only when none is showing, so repeated calls do not stack dialogs.
     */
    public void showLoading() {
        try {
            if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
                this.loadingDialog = new LoadingDialog(this.context);
                this.loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Example: stepCount 3 adds two entries; the first two dismissLoadingStep calls remove them
     * and the third closes the dialog. stepCount 0 or 1 adds none. Entries add up across calls
     * until clearLoading.
     */
    protected void showLoadingWithCount(int stepCount) {
        try {
            if (stepCount > 0) {
                for (int i = 0; i < stepCount - 1; i++) {
                    this.pendingLoadingSteps.add(i + "");
                }
            }
            if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
                this.loadingDialog = new LoadingDialog(this.context);
                this.loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog is showing, so pending entries stay until clearLoading empties
     * them.
     */
    protected void dismissLoadingStep() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            if (this.pendingLoadingSteps.size() > 0) {
                this.pendingLoadingSteps.remove(this.pendingLoadingSteps.size() - 1);
            } else {
                this.loadingDialog.dismiss();
            }
        }
    }

    protected void clearLoading() {
        this.pendingLoadingSteps.clear();
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Reports the click to the trace engine by an enter and exit call; subclasses that override
     * this handle their own clicks.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both analytics agents are told about resume here and pause below, so they stay paired with
     * the fragment lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
        TCAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        TCAgent.onPause(getActivity());
    }
}
