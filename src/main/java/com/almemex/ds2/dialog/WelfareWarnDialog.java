/*
 * Two-button warning dialog with a title. The constructor stores the texts and listeners, and
 * onCreate inflates the layout, wires the buttons and sets the window width. Each button only runs
 * the caller's listener, and back or outside taps cannot cancel the dialog, so those listeners
 * decide when it closes.
 */
package com.almemex.ds2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.Logger;

public class WelfareWarnDialog extends Dialog {

  private Context context;
  private String title;
  private String leftText;
  private String rightText;
  private View.OnClickListener leftListener;
  private View.OnClickListener rightListener;

  private TextView titleView;
  private TextView leftButton;
  private TextView rightButton;

  public WelfareWarnDialog(Context context, String title, String leftStr, String rightStr,
      int imageId, int colorId, View.OnClickListener leftListener,
      View.OnClickListener rightListener) {
    super(context);
    // With a null context or an empty button text, only a debug message is logged. Every field
    // stays null and the window setup below is skipped.
    if (context == null || TextUtils.isEmpty(leftStr) || TextUtils.isEmpty(rightStr)) {
      Logger.debug("WalfareWarnDialog", "leftStr rightStr 不合法");
    } else {
      this.context = context;
      this.title = title;
      this.leftText = leftStr;
      this.rightText = rightStr;
      this.leftListener = leftListener;
      this.rightListener = rightListener;

      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setBackgroundDrawableResource(R.drawable.background_dialog_yuan);
      setCancelable(false);
      setCanceledOnTouchOutside(false);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_walefare_warn);

    initViews();

    Window w = getWindow();
    WindowManager.LayoutParams lp = w.getAttributes();
    // The width is the screen width less 56 dp per side. For example, 1080 px at 3x density gives
    // 1080 - 168 * 2 = 744 px.
    lp.width = DeviceInfo.getScreenWidth(context) - ViewUtils.dpToPx(context, 56) * 2;
    w.setAttributes(lp);
  }

  private void initViews() {
    titleView = (TextView) findViewById(R.id.dialog_walefare_warn_title);
    titleView.setText(title);

    leftButton = (TextView) findViewById(R.id.dialog_walefare_warn_left);
    rightButton = (TextView) findViewById(R.id.dialog_walefare_warn_right);

    leftButton.setText(leftText);
    rightButton.setText(rightText);

    // These are the caller's listeners and may be null, in which case a tap does nothing.
    leftButton.setOnClickListener(leftListener);
    rightButton.setOnClickListener(rightListener);

  }

}
