/*
 * Shows coin records grouped by month in an expandable list. The caller passes two parallel lists.
 * groups holds one key per header, which DateUtils.toMonthLabel turns into a label, and childItems
 * holds at index i the records listed under header i. Group and child views reuse recycled rows
 * through small holder classes stored as view tags. The count and lookup methods check list sizes,
 * so a position past either list gives 0, null or a row left unbound.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.CoinRecordBean;
import com.almemex.ds2.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录adapter
 */
public class CoinRecordAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups = new ArrayList<>();
    /**
     * The constructor replaces these empty lists with its arguments, which may be null;
     * getGroupCount and getChildrenCount report 0 for a null list.
     */
    private List<List<CoinRecordBean.CoinRecordItem>> childItems = new ArrayList<>();

    public CoinRecordAdapter(Context context, List<String> groups, List<List<CoinRecordBean.CoinRecordItem>> childItems) {
        this.context = context;
        this.groups = groups;
        this.childItems = childItems;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no matching child list, such as group 3 when childItems has 3 entries,
        // reports 0 children.
        return childItems != null && childItems.size() > groupPosition ? childItems.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups != null && groups.size() > groupPosition ? groups.get(groupPosition) :null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems != null && childItems.size() > groupPosition ?
                (childItems.get(groupPosition) != null && childItems.get(groupPosition).size() > childPosition ?
                        childItems.get(groupPosition).get(childPosition) : null) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so the same id appears in every group; this
        // matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        CoinGroupHolder coinGroupHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_coinsrecord_group, null);
            coinGroupHolder = new CoinGroupHolder();
            coinGroupHolder.month = (TextView) view.findViewById(R.id.tv_month);
            view.setTag(coinGroupHolder);
        } else {
            coinGroupHolder = (CoinGroupHolder) convertView.getTag();
        }

        // A header position past groups keeps whatever month text the recycled view already had.
        if (groups.size() > groupPosition) {
            coinGroupHolder.month.setText(DateUtils.toMonthLabel(groups.get(groupPosition)));
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        CoinChildHolder coinChildHolder;
        if (view==null){
            view = View.inflate(context, R.layout.item_coinsrecord_child, null);
            coinChildHolder = new CoinChildHolder();
            coinChildHolder.goodsName= (TextView) view.findViewById(R.id.tv_goodsname);
            coinChildHolder.type= (TextView) view.findViewById(R.id.tv_type);
            coinChildHolder.cost= (TextView) view.findViewById(R.id.tv_cost);
            coinChildHolder.createTime= (TextView) view.findViewById(R.id.tv_createtime);
            coinChildHolder.logo = (ImageView) view.findViewById(R.id.iv_logo);
            view.setTag(coinChildHolder);
        }else{
            coinChildHolder= (CoinChildHolder) view.getTag();
        }

        // The row is bound only when both indexes are in range; otherwise a recycled view keeps
        // its old content.
        if (childItems.size() > groupPosition&&childItems.get(groupPosition).size() > childPosition) {
            CoinRecordBean.CoinRecordItem coinRecordItem=childItems.get(groupPosition).get(childPosition);
            coinChildHolder.goodsName.setText(coinRecordItem.getDesc());
            // Coin type 1 is an earning: for example, num 20 shows "+20金点" with the gain icon. Any
            // other type is shown as spending, with a minus sign and the spend icon.
            if (1 == coinRecordItem.getCoinType()) {
                coinChildHolder.type.setText("获得");
                coinChildHolder.cost.setText("+" + coinRecordItem.getNum() + "金点");
                coinChildHolder.logo.setImageResource(R.drawable.coin_get);
            } else {
                coinChildHolder.type.setText("消耗");
                coinChildHolder.cost.setText("-" + coinRecordItem.getNum() + "金点");
                coinChildHolder.logo.setImageResource(R.drawable.coin_xiaohao);
            }
            coinChildHolder.createTime.setText(DateUtils.formatRelativeTime(coinRecordItem.getCreateTime()));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list deliver clicks on child rows.
        return true;
    }

    /**
     * Static holders keep no reference to the adapter. One holder is created for each inflated row
     * and kept in that row's tag.
     */
    static class CoinChildHolder {
        TextView goodsName;
        TextView type;
        TextView cost;
        TextView createTime;
        ImageView logo;

    }

    static class CoinGroupHolder {
        TextView month;
    }
}
