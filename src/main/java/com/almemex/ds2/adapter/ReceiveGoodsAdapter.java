/*
 * Lists prize-claim records and acts on claim clicks. getView sets the title, the note and a
 * button whose enabled and selected state follow the item's status. It also stores the row
 * position on both the row and the button under the clickTag key. Both views use this adapter as
 * click listener. onClick ignores every status except STATUS_GET_AWARD, then, by prize type, calls
 * the activity's receivePrize, opens AddressEditActivity or shows an error toast.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.receivegoods.AddressEditActivity;
import com.almemex.ds2.activity.receivegoods.ReceiveGoodsActivity;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ToastUtil;
import com.almemex.ds2.views.ReceiveItemBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class ReceiveGoodsAdapter extends BaseAdapter implements View.OnClickListener {
    private ReceiveGoodsActivity activity;
    private ArrayList<ReceiveItemBean> items;
    private LayoutInflater inflater;

    public ReceiveGoodsAdapter(ReceiveGoodsActivity activity, ArrayList<ReceiveItemBean> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReceiveItemBean item = items.get(i);
        ReceiveViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_receive_goods, null);
            holder = new ReceiveViewHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.note = (TextView) view.findViewById(R.id.note);
            holder.spaceLine = view.findViewById(R.id.spaceLine);
            holder.state = (Button) view.findViewById(R.id.state);
            holder.spaceHeight = view.findViewById(R.id.spaceHeight);
            holder.btmLine = view.findViewById(R.id.btmLine);
            view.setTag(holder);
        } else {
            holder = (ReceiveViewHolder) view.getTag();
        }

        //  兑奖说明
        holder.note.setText(StringUtils.isEmpty(item.getActivityName()) ? "" : item.getActivityName());

        // Enabled and selected are reset first because a recycled view keeps whatever state the
        // previous item gave it.
        holder.state.setEnabled(true);
        holder.state.setSelected(false);
        // Rows with no award use the activity name as title; all others use the prize name.
        if (item.getStatus() == STATUS_NO_AWARD) {
            holder.name.setText(StringUtils.isEmpty(item.getActivityName()) ? "" : item.getActivityName());
        } else {
            holder.name.setText(StringUtils.isEmpty(item.getPrizeName()) ? "" : item.getPrizeName());
        }
        // Only STATUS_GET_AWARD leaves the button selected. STATUS_DISABLED keeps it enabled, so
        // taps still reach onClick and stop there. STATUS_NO_AWARD and unknown codes disable it.
        switch (item.getStatus()) {
            case STATUS_GET_AWARD:
                holder.state.setSelected(true);
                holder.state.setText(R.string.button_get_award);
                break;

            case STATUS_DISABLED:
                holder.state.setSelected(false);
                holder.state.setText(R.string.button_get_award_disable);
                break;

            case STATUS_NO_AWARD:
                holder.state.setEnabled(false);
                holder.state.setSelected(false);
                holder.state.setText(R.string.button_no_award);
                break;

            default:
                holder.state.setEnabled(false);
                holder.state.setSelected(false);
                holder.state.setText(R.string.button_no_award);
                break;
        }

        holder.spaceHeight.setVisibility(item.isShowSpace() ? View.VISIBLE : View.GONE);
        //是否显示抽奖说明
        holder.note.setVisibility(item.getStatus() == STATUS_NO_AWARD ? View.GONE : View.VISIBLE);
        // The divider follows the same rule as the note: it is hidden for no-award rows.
        holder.spaceLine.setVisibility(item.getStatus() == STATUS_NO_AWARD ? View.GONE : View.VISIBLE);
        try {
            //是否显示底部分割线
            holder.btmLine.setVisibility(i != items.size() - 1 ? View.VISIBLE : View.GONE);
            // The next item's space flag overrides the line set just above; with 3 items, row 0
            // hides its line when item 1 shows a space. For the last row, get(i + 1) throws, the
            // catch swallows it, and the line stays hidden from the earlier check.
            if (items.get(i + 1).isShowSpace()) {
                holder.btmLine.setVisibility(View.GONE);
            } else {
                holder.btmLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The position goes under a keyed tag so that the ViewHolder kept in the plain tag is not
        // replaced.
        holder.state.setTag(R.id.clickTag, i);
        view.setTag(R.id.clickTag, i);
        view.setOnClickListener(this);
        holder.state.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, ReceiveGoodsAdapter.this);
        // Works for both row and button clicks, since getView gave each the same keyed tag.
        int position = (Integer) view.getTag(R.id.clickTag);
        ReceiveItemBean item = items.get(position);

        if (item.getStatus() != STATUS_GET_AWARD) {
            // The trace exit runs before the early return so enter and exit stay paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Prize types 1 and 3 are claimed straight through the activity; type 2 needs a delivery
        // address first.
        if (item.getPrizeType() == PRIZE_TYPE_DIRECT || item.getPrizeType() == PRIZE_TYPE_OTHER) {
            activity.receivePrize(item.getActivityId(), item.getPrizeType(), item.getPrizeName());
        } else if (item.getPrizeType() == PRIZE_TYPE_ADDRESS) {
            Intent intent = new Intent(activity, AddressEditActivity.class);
            // Intent extras are matched by exact key string, so these keys must be read back with
            // this same spelling.
            intent.putExtra("KEY_ACITIVTY_ID", item.getActivityId());
            intent.putExtra("KEY_PRIZE_NAME", item.getPrizeName());
            activity.startActivity(intent);
        } else {
            ToastUtil.showToast(activity, "服务器数据错误，请联系客服!");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private class ReceiveViewHolder {
        View spaceLine;
        TextView name;
        TextView note;
        Button state;
        View spaceHeight;
        View btmLine;
    }

    //  领奖状态
    private static final int STATUS_GET_AWARD = 0;
    private static final int STATUS_DISABLED = 1;
    private static final int STATUS_NO_AWARD = 2;

    private static final int PRIZE_TYPE_DIRECT = 1;
    private static final int PRIZE_TYPE_ADDRESS = 2;
    private static final int PRIZE_TYPE_OTHER = 3;
}
