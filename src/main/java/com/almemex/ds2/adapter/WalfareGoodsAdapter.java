/*
 * RecyclerView adapter for a list of goods it is given. Each row gets an image, name, stock, sold
 * count, price and a status badge, plus a GoodsClickListener bound to that item and index. The
 * list is held by reference, not copied, so the caller's later changes appear after a notify call;
 * a null list counts as empty.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.WalfareGoldsBean;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StringUtils;

import java.util.ArrayList;

public class WalfareGoodsAdapter extends RecyclerView.Adapter {
    /**
     * Package-visible so GoodsClickListener can start activities from it.
     */
    Context context;
    private ArrayList<WalfareGoldsBean> goods;

    public WalfareGoodsAdapter(Context context, ArrayList<WalfareGoldsBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GoodsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.goods == null ? 0 : this.goods.size();
    }

    /**
     * Any exception during inflation is swallowed, and null is returned as the holder.
     */
    public GoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        try {
            return new GoodsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.walfare_item, parent, false));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null bean, or a null list, binds nothing, so the recycled row keeps its previous content
     * and click listener.
     */
    public void bindHolder(GoodsViewHolder holder, int position) {
        WalfareGoldsBean walfareGoldsBean = null;
        if (this.goods != null) {
            walfareGoldsBean = this.goods.get(position);
        }
        if (walfareGoldsBean != null) {
            ImageLoader.loadImage(walfareGoldsBean.getGoodsImageUrl(), holder.icon, R.drawable.piaogen);
            holder.name.setText(walfareGoldsBean.getGoodsName());
            holder.stock.setText("库存:" + StringUtils.formatCount(walfareGoldsBean.getStockNum()));
            holder.sold.setText("已售:" + StringUtils.formatCount(walfareGoldsBean.getSaledNum()));
            holder.price.setText(StringUtils.formatCount(walfareGoldsBean.getPrice()) + "\n  ");
            // Holders are reused, so every branch sets the badge's visibility. Statuses 1 and 2
            // show a badge, each with its own background. Status 3 shows one only when isHot is 1.
            // Any other status hides it, so status 3 with isHot 0 hides a badge left over from a
            // previous row.
            switch (walfareGoldsBean.getStockStatus()) {
                case 1:
                    holder.state.setBackgroundResource(R.drawable.shape_goods_state);
                    holder.state.setVisibility(View.VISIBLE);
                    holder.state.setText("售罄");
                    break;
                case 2:
                    holder.state.setBackgroundResource(R.drawable.shape_goods_state_f90606);
                    holder.state.setVisibility(View.VISIBLE);
                    holder.state.setText("库存紧张");
                    break;
                case 3:
                    if (walfareGoldsBean.getIsHot() != 1) {
                        holder.state.setVisibility(View.GONE);
                        break;
                    } else {
                        holder.state.setBackgroundResource(R.drawable.shape_goods_state_f5a623);
                        holder.state.setVisibility(View.VISIBLE);
                        holder.state.setText("热门");
                        break;
                    }
                default:
                    holder.state.setVisibility(View.GONE);
                    break;
            }
            // A new listener is set on each bind, so a recycled row's tap refers to the item it
            // now shows.
            holder.itemView.setOnClickListener(new GoodsClickListener(this, walfareGoldsBean, position));
        }
    }

    /**
     * Caches the row's child views so binding does no repeated lookups.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name, stock, sold, price, state;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            stock = (TextView) itemView.findViewById(R.id.stock);
            sold = (TextView) itemView.findViewById(R.id.sold);
            price = (TextView) itemView.findViewById(R.id.price);
            state = (TextView) itemView.findViewById(R.id.state);
        }
    }
}
