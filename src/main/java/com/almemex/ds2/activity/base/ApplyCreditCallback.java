/*
 * Handles the apply-credit request's result for a BaseApplyCreditActivity. On success it hides the
 * progress dialog, hands code, data and message to the activity's success dialog and reports the
 * code to stats. On error it hides the progress dialog, reports the code, then picks a toast, a
 * warn dialog or a retry dialog by error code.
 */
package com.almemex.ds2.activity.base;

import com.almemex.ds2.R;
import com.almemex.ds2.dialog.WelfareWarnDialog;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;

class ApplyCreditCallback extends BeanCallback {
    final BaseApplyCreditActivity activity;

    ApplyCreditCallback(BaseApplyCreditActivity activity, Class<? extends Object> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Logger.debug(activity.className ,"applyCredit success");
        activity. hideProgressDialog();
        activity. showSuccessDialog(code, data, message);
        StatEvents.reportCreditClick(code);
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        Logger.debug(activity.className,"applyCredit error");
        activity. hideProgressDialog();
        StatEvents.reportCreditClick(code);
        // With an empty code nothing is shown; only the progress dialog is hidden and the code
        // reported.
        if (!StringUtils.isEmpty(code)) {
            if (code.equals("20104")) {
                ToastUtil.showToast (activity.context, StringUtils.isBlank(message) ? activity.getString(R.string.apply_fail) : message);
            } else if (code.equals("20120")
                    || code.equals("20121")
                    || code.equals("20104")){
                // Codes 20120 and 20121 open a warn dialog, and a blank message falls back to the
                // apply_fail string.
                activity. showWarnDialog(StringUtils.isBlank(message) ? activity.getString(R.string.apply_fail) : message);
            } else if (code.equals("20109")
                    || code.equals("29903")) {
                // Codes 20109 and 29903 build a two-button dialog and keep it in loadingDialog,
                // the field the cancel and retry click handlers check before cancelling it.
                activity. loadingDialog = new WelfareWarnDialog (activity.context, activity.getString(R.string
                        .voice_code_error),
                        activity.getString(R.string.cancel), activity.getString(R.string.again_call),
                        -1, -1, activity.cancelClickListener, activity.okClickListener);

                activity. loadingDialog.show();
                return;
            } else {
                // Every other code shows a toast; here only an empty message, not a blank one,
                // triggers the fallback text.
                ToastUtil.showToast (activity.context, StringUtils.isEmpty(message) ?
                        activity.getString(R.string.apply_fail) :
                        message);
            }
        }
    }
}
