/*
 * Gift dialog that shows a name and a logo. Its button opens the goods record screen and closes
 * the dialog, and a tap outside also closes it.
 */
package com.almemex.ds2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.other.GoodsRecordActivity;
import com.almemex.ds2.views.WebImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RedGiftDialog extends Dialog implements View.OnClickListener {

  private TextView nameText;
  private WebImageView logo;

  public RedGiftDialog(Context context) {
    super(context, R.style.RedGiftDialog);

    // The layout is set in the constructor, so setName and setLogo work before show.
    setContentView(R.layout.dialog_red_gift);

    logo = (WebImageView) findViewById(R.id.logo);
    nameText = (TextView) findViewById(R.id.name);

    findViewById(R.id.button).setOnClickListener(this);
    setCanceledOnTouchOutside(true);
  }

  public void setName(String name) {
    nameText.setText(name);
  }

  public void setLogo(String url) {
    logo.load(url, 0, 999);
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    getContext().startActivity(new Intent(getContext(), GoodsRecordActivity.class));
    dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
