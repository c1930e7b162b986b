/*
 * Lists liked videos with a cover, title, note and delete button, built on BaseListAdapter's item
 * list. Rows are reused through a holder kept on the view tag. All delete buttons share one
 * listener supplied by the caller, and each button's tag carries its row position.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.ILikeItemBean;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StringUtils;

import java.util.ArrayList;

public class ILikeAdapter extends BaseListAdapter<ILikeItemBean> {
	private LayoutInflater inflater;
	private View.OnClickListener deleteListener;

	public ILikeAdapter(Context context, ArrayList<ILikeItemBean> items, View.OnClickListener deleteListener) {
		super(context, items);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.deleteListener = deleteListener;
	}

	class ILikeViewHolder {
		ImageView iconView;
		TextView titleView,noteView;
		ImageView deleteView;
		View bottomLine;

		public ILikeViewHolder(View v) {
			iconView = (ImageView) v.findViewById(R.id.icon);
			titleView = (TextView) v.findViewById(R.id.title);
			noteView = (TextView)v.findViewById(R.id.note);

			deleteView = (ImageView) v.findViewById(R.id.delItem);
			bottomLine = v.findViewById(R.id.btmLine);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ILikeViewHolder holder;
		try {
			if (convertView != null) {
				holder = (ILikeViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.item_i_like, null);
				holder = new ILikeViewHolder(convertView);
				convertView.setTag(holder);
			}

			// Reads the inherited items list directly; an out-of-range position here ends in the
			// catches below.
			final ILikeItemBean item = items.get(position);

			ImageLoader.loadUrlWithSize(item.getVideoCoverUrl(), holder.iconView, R.drawable.zhuanti_tuijian);
			holder.titleView.setText(item.getVideoTitle());
			// Shows "classify / duration" when a classify name exists, otherwise only the
			// duration, e.g. "Travel / 03:20" or "03:20".
			holder.noteView.setText(StringUtils.isEmpty(item.getClassifyName())?item.getVideoDuration():(item.getClassifyName()+" / "+item.getVideoDuration()));

			// The divider is hidden on the last row only.
			holder.bottomLine.setVisibility(position<items.size()-1?View.VISIBLE:View.GONE);
			
			holder.deleteView.setTag(position);
			holder.deleteView.setOnClickListener(deleteListener);
		} catch (Exception e) {
		} catch (Throwable e) {
		}

		// Any Exception or Throwable during binding is dropped. The view is returned as far as it
		// was filled, and it is null if inflation itself failed.
		return convertView;
	}
}
