/*
 * Non-cancellable progress dialog with a single message line. Window setup happens in the
 * constructor, while the layout and the message view are built in onCreate.
 */
package com.almemex.ds2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.util.DeviceInfo;

public class ProgressDialog extends Dialog {

  public static final String EXTRA_CONTENT = "EXTRA_CONTETNT";
  private Context context;

  private TextView messageText;

  public ProgressDialog(Context context) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawableResource(R.drawable.background_progress2_yuan);
    // Neither back nor outside taps close the dialog, so the caller must dismiss it.
    setCancelable(false);
    setCanceledOnTouchOutside(false);

    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_progress2);

    // messageText exists only after onCreate, which the platform runs on the first show or create.
    // setMessage and setMessageRes therefore need the dialog created first.
    initViews();
  }

  private void initViews() {
    messageText = (TextView) findViewById(R.id.tipTextView);

    // The width is the screen width less 80 dp per side. For example, a 720 px screen at 2x
    // density gives 720 - 160 * 2 = 400 px.
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(
            DeviceInfo.getScreenWidth(context) - ViewUtils.dpToPx(context, 80) * 2,
            ViewUtils.dpToPx(context, 64));
    messageText.setLayoutParams(lp);
  }

  public void setMessage(String message) {
    messageText.setText(message);
  }

  public void setMessageRes(int messageRes) {
    setMessage(context.getString(messageRes));
  }
}
