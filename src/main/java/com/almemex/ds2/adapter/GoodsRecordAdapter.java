/*
 * Feeds an expandable list of goods records grouped under month headers. groups holds one key
 * string per header, and children holds that header's records at the same index, so the two lists
 * must stay aligned. Counts and lookups guard against null lists and out-of-range positions. The
 * view builders reuse convertView through a holder stored as its tag and fill text from each
 * GoodsRecordItem. Both id methods return plain positions, so ids repeat across groups, which
 * matches hasStableIds returning false.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.GoodsRecordBean.GoodsRecordItem;
import com.almemex.ds2.util.DateUtils;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StringUtils;

import java.util.List;

public class GoodsRecordAdapter extends BaseExpandableListAdapter {

	private Context context;

	private List<String> groups;// 一级条目内容
	private List<List<GoodsRecordItem>> children;// 二级条目内容

	public GoodsRecordAdapter(Context context, List<String> groups,
							  List<List<GoodsRecordItem>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	/** 获取一级条目数量 */
	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	/** 获取二级条目数量 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// A group beyond the end of children reports zero. For example, with three groups and two
		// child lists, group 2 gives 0.
		if (children != null && children.size() > groupPosition) {
			return children.get(groupPosition).size();
		}
		return 0;
	}

	/** 获取一级条目 */
	@Override
	public Object getGroup(int groupPosition) {
		return groups != null && groups.size() > groupPosition ? groups
				.get(groupPosition) : null;
	}

	/** 获取二级条目 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each level is checked in turn (outer list, inner list present, inner size), so any gap
		// returns null instead of throwing.
		if (children != null && children.size() > groupPosition) {
			List<List<GoodsRecordItem>> finalChildArr = children;
			if (finalChildArr.get(groupPosition) != null
					&& finalChildArr.get(groupPosition).size() > childPosition) {
				List<GoodsRecordItem> finalChild;
                finalChild = finalChildArr
                        .get(groupPosition);
				return finalChild != null
						&& finalChild.size() > childPosition ? finalChild
						.get(childPosition) : null;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/** 获取一级条目ID */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/** 获取二级条目ID */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child 0 of every group shares id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/** 设置一级条目布局 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout parameters from XML are not
			// resolved against the list.
			convertView = View.inflate(context, R.layout.item_goodsrecord_group,
					null);
			holder = new GroupHolder();
			holder.monthView = (TextView) convertView
					.findViewById(R.id.tv_month);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// No null check is needed here, because getGroupCount returns 0 for a null list and no
		// group view is requested. The key string is shown through DateUtils.toMonthLabel.
		if (groups.size() > groupPosition) {
			holder.monthView.setText(DateUtils.toMonthLabel(groups
					.get(groupPosition)));
		}

		return convertView;
	}

	/** 设置二级条目布局 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_goodsrecord_child,
					null);
			holder = new ChildHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_goodsname);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.costView = (TextView) convertView.findViewById(R.id.tv_cost);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_createtime);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.iv_logo);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// Only a row with a matching record is filled. Otherwise a recycled view keeps whatever it
		// showed before.
		if (children.size() > groupPosition) {
			List<GoodsRecordItem> finalChild = children.get(groupPosition);
			if (finalChild.size() > 0
					&& finalChild.size() > childPosition) {
				GoodsRecordItem item = finalChild.get(childPosition);
				holder.nameView.setText(item.getGoodsName());
				// An empty type description falls back to the other string resource. An empty cost
				// falls back to the zero resource, and the coin resource is always appended after
				// the cost.
				holder.typeView.setText(StringUtils.isEmpty(item.getTypeDesc())?context.getString(R.string.other):item.getTypeDesc());
				holder.costView.setText(((StringUtils.isEmpty(item.getCostStr())?context.getString(R.string.zero):item.getCostStr())+context.getString(R.string.coin)));
				holder.timeView.setText(DateUtils.formatRelativeTime(item.getCreateTime()));
				// head_icon2 is the placeholder drawable given to the loader.
				ImageLoader.loadUrlWithSize(item.getLogoUrl(), holder.logoView, R.drawable.head_icon2);
			}
		}

		return convertView;
	}

	/** 设置二级条目是否可操作（选中） */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected, so the list passes child taps on to its listener.
		return true;
	}

	/**
	 * Holders cache the looked-up views on each recycled row's tag, which avoids repeated
	 * findViewById calls.
	 */
	static class GroupHolder {
		TextView monthView;
	}

	static class ChildHolder {
		TextView nameView, typeView, costView, timeView;
		ImageView logoView;
	}
}
