/*
 * Shows one page of video categories in a grid. The constructor splits the supplied list by
 * category: category 0 keeps up to the first six items, and any other category keeps the items
 * from index 6 onward. onCreateView inflates the grid and calls refreshGrid, which picks
 * PrimaryClassifyAdapter or SecondaryClassifyAdapter by the same category value. Both adapters
 * call back into buildItemView with the fragment's own list, so the lists filled in the
 * constructor must be ready before the view is created.
 */
package com.almemex.ds2.activity.fragment.model.video.classify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.almemex.ds2.R;
import com.almemex.ds2.adapter.BaseListAdapter;
import com.almemex.ds2.activity.fragment.BaseFragment;
import com.almemex.ds2.bean.HCClassify.HCClassifyItem;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.views.CircleImageView;

import java.util.ArrayList;

public class ClassifyFragment extends BaseFragment {
    private GridView gridView;
    /**
     * Package-private so the adapters in this package can read it, and filled only when category
     * is 0.
     */
    ArrayList<HCClassifyItem> primaryItems = new ArrayList<HCClassifyItem>();
    ArrayList<HCClassifyItem> secondaryItems = new ArrayList<HCClassifyItem>();
    private ArrayList<HCClassifyItem> allItems;
    /**
     * Stays -1 when the no-argument constructor is used. refreshGrid then treats it like any
     * non-zero category and shows secondaryItems, which stays empty.
     */
    private int category = -1;

    @SuppressLint("ValidFragment")
    public ClassifyFragment() {
    }

    @SuppressLint("ValidFragment")
    public ClassifyFragment(ArrayList<HCClassifyItem> datas, int category) {
        this.allItems = datas;
        this.category = category;
        // Category 0 shows the first six items, any other category the rest
        if (category == 0) {
            // The bound is min(size, 6): a list of 4 copies items 0 to 3, and a list of 10 copies
            // items 0 to 5.
            for (int i = 0; i < (datas.size() >= 6 ? 6 : datas.size()); i++) {
                primaryItems.add(datas.get(i));
            }
        } else {
            // Copies size - 6 items starting at index 6, so a list of 10 yields items 6 to 9, and
            // a list of 6 or fewer yields none.
            for (int i = 0; i < (datas.size() >= 6 ? datas.size() - 6 : 0); i ++) {
                secondaryItems.add(datas.get(i + 6));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.item_gridview, null);
        gridView = (GridView) view.findViewById(R.id.gv_hcfound);
        refreshGrid();
        return view;
    }

    public void refreshGrid() {
        // gridView is null until onCreateView runs, so a call before then does nothing.
        if (gridView != null) {
            gridView.setAdapter(new BaseListAdapter());
            if (category == 0) {
                gridView.setAdapter(new PrimaryClassifyAdapter(this, getContext(), primaryItems));
            } else {
                gridView.setAdapter(new SecondaryClassifyAdapter(this, getContext(), secondaryItems));
            }
        }
    }

    protected View buildItemView(int position, View convertView, ArrayList<HCClassifyItem> datas) {
        View gridItem = View.inflate(context, R.layout.item_video_1_grid, null);
        CircleImageView civIcon = (CircleImageView) gridItem.findViewById(R.id.civ_icon);
        TextView tvClassifyName = (TextView) gridItem.findViewById(R.id.tv_classifyname);
        // Loads the logo into the circular icon with no request listener.
        ImageLoader.loadUrlWithListener(datas.get(position).getLogo(), (ImageView) civIcon, (RequestListener) null);
        tvClassifyName.setText(datas.get(position).getName());
        return gridItem;
    }
}
