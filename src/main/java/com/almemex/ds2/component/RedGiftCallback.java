/*
 * Handles the reply to the gift claim sent by RedGiftView and writes back to that view's
 * package-private fields. Both paths clear owner.requesting, which lets the view accept taps
 * again. Code "10000" reports the event, clears the key and shows a dialog with the goods logo and
 * name. Any other code, or an error, shows a toast.
 */
package com.almemex.ds2.component;

import android.widget.Toast;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.RedPacketBean;
import com.almemex.ds2.network.BeanCallback;
import com.almemex.ds2.dialog.RedGiftDialog;
import com.almemex.ds2.util.StatEvents;

class RedGiftCallback extends BeanCallback {

    final RedGiftView owner;

    RedGiftCallback(RedGiftView owner, Class tClass) {
        super(tClass);
        this.owner = owner;
    }

    @Override
    public void success(String code, Object data, String message) {
        owner.requesting = false;
        if (code.equals("10000")) {
            StatEvents.reportRedPacketEvent(owner.tag, true);
            // With key cleared, a later tap on a received gift gets the "already received" toast
            // instead of a new claim.
            owner.key = null;
            RedGiftDialog dialog = new RedGiftDialog(owner.getContext());
            dialog.setLogo(((RedPacketBean) data).goodsLogo);
            dialog.setName(((RedPacketBean) data).goodsName);
            dialog.show();
        } else {
            Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void error(Throwable ex, String code, String message) {
        owner.requesting = false;
        // A throwable means the request failed, shown with a fixed message; otherwise the server's
        // message is shown.
        if (ex != null)
            Toast.makeText(owner.getContext(), R.string.tip_regift_get_failed, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
