/*
 * Non-cancellable dialog that shows a title. showThenFinish shows it and runs the caller's
 * Runnable three seconds later.
 */
package com.almemex.ds2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.almemex.ds2.R;

public class WelfareSuccessDialog extends Dialog {

  private Context context;
  private String title;
  private Runnable r;

  private TextView titleText;

  public WelfareSuccessDialog(Context context, String title, Runnable r) {
    super(context);
    this.context = context;
    this.title = title;
    this.r = r;

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_walfare_success);
    titleText = (TextView) findViewById(R.id.dialog_walfare_success_title);
    // The title comes from the constructor. The view is found only here, once the platform runs
    // onCreate.
    titleText.setText(title);
  }

  public void showThenFinish() {
    show();
    // The Runnable is posted on the decor view after show has created it. The dialog never
    // dismisses itself, so the Runnable must end it if needed.
    this.getWindow().getDecorView().postDelayed(r, 3000);
  }
}
