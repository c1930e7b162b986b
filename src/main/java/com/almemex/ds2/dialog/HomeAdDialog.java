/*
 * Full-screen home ad dialog. loadAd decides from stored launch state whether to request an ad,
 * and BannerCallback hands the first banner to showBanner. AdImageLoadListener shows the dialog
 * once Glide has the image. The chosen banner is kept in a field so clicks on the image or the
 * close button can route and report against it, and every click dismisses.
 */
package com.almemex.ds2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.almemex.ds2.R;
import com.almemex.ds2.app.ClientConfig;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.BannerBean;
import com.almemex.ds2.bean.BannerItemBean;
import com.almemex.ds2.config.AppConfig;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.network.RequestManager;
import com.almemex.ds2.request.RequestBuilder;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class HomeAdDialog extends Dialog implements View.OnClickListener {

  private ImageView adImage;
  private int adWidth, adHeight;

  public HomeAdDialog(Context context) {
    super(context, R.style.fullscreenDialog);

    setContentView(R.layout.dialog_home_adver);

    adImage = (ImageView) findViewById(R.id.image);
    findViewById(R.id.close).setOnClickListener(this);
    adImage.setOnClickListener(this);

    // The width is the screen width minus 48 dp on each side, and the height is width times 4/3.
    // If 48 dp is 144 px on a 1080 px screen, the image is 1080 - 288 = 792 wide and 792 * 4 / 3 =
    // 1056 high.
    adWidth =
        Resources.getSystem().getDisplayMetrics().widthPixels
            - ViewUtils.dpToPx(getContext(), 48.0F) * 2;
    adHeight = adWidth * 4 / 3;
    adImage.setLayoutParams(new LinearLayout.LayoutParams(adWidth, adHeight));
  }

  public void loadAd() {

    // A request goes out only when the stored version equals 55 and the first-launch flag is
    // false. A mismatch resets the version and sets the flag. A call that finds the flag set only
    // clears it and requests nothing.
    if (ClientConfig.getRecentVersion() != 55) {
      // 重置版本
      ClientConfig.resetRecentVersion();
      ClientConfig.setFirstLaunch(true);
    } else if (ClientConfig.isFirstLaunch()) {
      ClientConfig.setFirstLaunch(false);
    } else {
      RequestBuilder requestBuilder =
          new RequestBuilder(AppConfig.getInstance().buildUrl(ConfigKeys.homeAdvert));
      HashMap<String, Object> params = new HashMap<>();
      params.put("advertNo", "e1091d6ec79047eb882063c667e6365f");
      params.put("guestId", DS2Application.getInstance().getGuestId());
      params.put("userId", DS2Application.getInstance().getUserBean().getUserId());
      requestBuilder.setJsonBody(params);

      RequestManager.getInstance().send(requestBuilder.getRequest(),
          new BannerCallback(this, BannerBean.class));
    }
  }

  /**
   * Set by showBanner and read by onClick. It stays null until a banner arrives, which the null
   * checks in onClick allow for.
   */
  BannerItemBean banner;

  final void showBanner(BannerItemBean item) {
    banner = item;
    adImage.setTag(item);
    // DiskCacheStrategy.ALL caches both the source and the transformed image on disk.
    Glide.with(getContext())
        .load(item.getImage())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .listener(new AdImageLoadListener(this))
        .centerCrop()
        .into(adImage);
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    if (v.getId() == R.id.image) {
      ActivityRouter.getInstance().open(getContext(), banner);

      // stat
      if (banner != null) {
        StatEvents.reportFloatingAdClick(banner.getObjType(), banner.getId());
      }
    }

    if (R.id.close == v.getId()) {

      // stat
      if (banner != null) {
        StatEvents.reportFloatingAdClickRetry(banner.getObjType(), banner.getId());
      }
    }
    // dismiss runs for both views, so the dialog closes after either the image or the close button
    // is tapped.
    dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
