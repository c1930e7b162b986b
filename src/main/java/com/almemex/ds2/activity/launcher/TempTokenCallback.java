/*
 * Reports the temporary token request to WellComeActivity. Both outcomes first go through
 * handleTempTokenResult, with null data on error, and then through sendTokenMessage, with 3333 on
 * success or 3332 on failure.
 */
package com.almemex.ds2.activity.launcher;

import com.almemex.ds2.bean.AccessTokenBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.util.Logger;

class TempTokenCallback extends BeanCallback {
    final WellComeActivity activity;

    TempTokenCallback(WellComeActivity activity, Class beanClass) {
        super(beanClass);
        this.activity = activity;
    }

    @Override
    public void success(String code, Object data, String message) {
        super.success(code, data, message);
        Logger.debug("WellComeActivity", "临时token获取成功");
        this.activity.handleTempTokenResult(code, data, message);
        // data is cast to AccessTokenBean with no check, so success expects that type. The message
        // payload joins the two expiry values with a comma, the app expiry first.
        AccessTokenBean bean = (AccessTokenBean) data;
        this.activity.sendTokenMessage(3333, bean.getExpireTimeForApp() + "," + bean.getExpireTime());
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        super.error(ex, code, message);
        this.activity.handleTempTokenResult(code, null, message);
        this.activity.sendTokenMessage(3332, null);
    }
}
