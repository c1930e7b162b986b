/*
 * Shows system notices with an icon, title, short content and relative send time, reusing a row
 * view when one is given. Each row stores its bean as the view tag and gets a new
 * NoticeClickListener holding this adapter. openWebPage starts the in-app web activity with a URL
 * and a title. getCount and getItem expect the notices list to be non-null.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.web.WebByManLvActivity;
import com.almemex.ds2.bean.NoticesItemBean;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.ImageLoader;

import java.util.ArrayList;

public class NoticesAdapter extends BaseAdapter {
	Context context;
	private ArrayList<NoticesItemBean> notices;
	private LayoutInflater inflater;

	public NoticesAdapter(Context context, ArrayList<NoticesItemBean> notices) {
		this.context = context;
		this.notices = notices;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int arg0) {
		return notices.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticesItemBean item = notices.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_notices, null);
		}

		// Views are looked up again on every call, since no holder is kept; the tag holds the bean
		// instead.
		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.sysIcon);
		TextView timeView = (TextView) convertView
				.findViewById(R.id.timeAgo);
		TextView titleView = (TextView) convertView
				.findViewById(R.id.title);
		TextView contentView = (TextView) convertView
				.findViewById(R.id.content);

		ImageLoader.loadUrlWithSize(item.getIconUrl(), iconView,
				R.drawable.guanfangtongzhi_bg);
		titleView.setText(item.getTitle());
		contentView.setText(item.getShortCutContent());
		try {
			// A send time that does not parse as a long shows a fixed fallback label instead.
			timeView.setText(DateUtils.formatRelativeTime(Long
					.parseLong(item.getSendTime())));
		} catch (Exception e) {
			e.printStackTrace();
			timeView.setText("\u521a\u521a");
		}

		convertView.setTag(item);

		// A new listener is created on every bind. It receives the adapter, and the clicked view's
		// tag identifies the notice.
		convertView.setOnClickListener(new NoticeClickListener(this));

		return convertView;
	}

	protected void openWebPage(String url, String title) {
		Intent intent = new Intent(context, WebByManLvActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity, such as
		// an application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ACCESS_URL", url);
		intent.putExtra("TITLE_NAME", title);
		context.startActivity(intent);
	}
}
