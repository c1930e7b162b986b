/*
 * Drop-down popup that hints at new brands. loadBrands sends a request whose callback fills the
 * brand list and views. showHint then shows the popup under an anchor if that list is non-empty,
 * and clears it so each loaded list is shown at most once. A shown popup dismisses itself after
 * three seconds through a posted DismissRunnable, and a tap opens the attentions screen.
 */
package com.almemex.ds2.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.other.MyAttentionsActivity2;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BrandBean;
import com.almemex.ds2.bean.BrandListBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.views.WebImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

public class BrandNewHintPopup extends PopupWindow implements View.OnClickListener {

  TextView hintText;

  WebImageView logo1, logo2, logo3;

  List<BrandBean> brands;
  Context context;
  /**
   * This handler is static and shared by every popup, so onClick clears all of its pending
   * callbacks, not only this popup's dismiss.
   */
  public static Handler handler = new Handler();

  public BrandNewHintPopup(Context context) {
    super(context);
    this.context = context;
    setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_brand_newhint, null));
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    logo1 = (WebImageView) getContentView().findViewById(R.id.logo1);
    logo2 = (WebImageView) getContentView().findViewById(R.id.logo2);
    logo3 = (WebImageView) getContentView().findViewById(R.id.logo3);
    // The whole content view is the click target, so a tap anywhere on the popup runs onClick.
    getContentView().setOnClickListener(this);
    hintText = (TextView) getContentView().findViewById(R.id.text);

    setAnimationStyle(R.style.AppearAnim);
  }

  /**
   * The guest and user ids go in the JSON body. Results arrive in BrandListCallback, which writes
   * brands and the views of this popup.
   */
  public void loadBrands() {
    RequestBuilder requestBuilder =
        new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.brandNewHint));
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("guestId", DS2Application.getInstance().getGuestId());
    params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
    requestBuilder.setJsonBody(params);

    RequestManager.getInstance().send(requestBuilder.getRequest(), new BrandListCallback(this,
        BrandListBean.class));
  }

  public void showHint(View anchor) {
    // If the response has not arrived yet, brands is still null and nothing is shown.
    if (brands != null && !brands.isEmpty()) {
      super.showAsDropDown(anchor);
      handler.postDelayed(new DismissRunnable(this), 3000);
      StatEvents.reportAttentionAlert();
    }
    // The list is cleared whether or not the popup was shown, so a second showHint without a new
    // loadBrands does nothing.
    brands = null;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    dismiss();
    context.startActivity(new Intent(context, MyAttentionsActivity2.class));

    // Drops the pending three-second dismiss, since the popup is already dismissed above.
    handler.removeCallbacksAndMessages(null);

    StatEvents.reportAttentionAlertClick();
    NBSEventTraceEngine.onClickEventExit();
  }
}
