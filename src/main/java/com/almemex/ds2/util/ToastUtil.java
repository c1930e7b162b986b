/*
 * Shows short or long toasts in the app's layout_ds_toast view, plus a centred dialog-style
 * message.
 */
package com.almemex.ds2.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.almemex.ds2.R;
import com.almemex.ds2.views.CenterToastDialog;

public class ToastUtil {
	public static void showToast(Context context, final String text){
		try {
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			LayoutInflater infla = LayoutInflater.from(context);
			View view = infla.inflate(R.layout.layout_ds_toast, null);
			TextView t = (TextView)view.findViewById(R.id.txt_my_toast);
			t.setText(text);
			toast.setView(view);
			toast.show();
		}catch (Exception e){}
	}

	public static void showToast(Context context, final int resId){
		// getString runs outside any try, so an unknown resId throws to the caller.
		showToast(context, context.getString(resId));
	}

	public static void showLongToast(Context context, final String text){
		try {
			Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
			LayoutInflater infla = LayoutInflater.from(context);
			View view = infla.inflate(R.layout.layout_ds_toast, null);
			TextView t = (TextView)view.findViewById(R.id.txt_my_toast);
			t.setText(text);
			toast.setView(view);
			toast.show();
			toast.show();
		}catch (Exception e){}
	}

	/**
	 * Has no try block, so errors from the dialog reach the caller.
	 */
	public static void showCenterToast(Context context, final String text){
		CenterToastDialog dialog = new CenterToastDialog(context);
		dialog.show(text);
	}

}
