/*
 * Builds a standalone six-cell category grid that is not tied to a fragment, and opens a search
 * result screen when a cell is tapped. The constructor copies the given list, reorders its first
 * six items into displayItems, and inflates the root view with this panel as the click listener.
 * Callers add getRootView to their layout and call refreshGrid to attach or update
 * ClassifyPanelAdapter. The adapter renders each cell through buildItemView, and onItemClick reads
 * the same displayItems by position, so both rely on that list's order.
 */
package com.almemex.ds2.activity.fragment.model.video.classify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.adapter.BaseListAdapter;
import com.almemex.ds2.activity.search.SearchResultActivity;
import com.almemex.ds2.bean.HCClassify.HCClassifyItem;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.views.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class ClassifyGridPanel implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private Context context;
    /**
     * Package-private so ClassifyPanelAdapter can hand it to buildItemView. Entries may be null,
     * and buildItemView and onItemClick both check for that.
     */
    ArrayList<HCClassifyItem> displayItems = new ArrayList<HCClassifyItem>();
    private ArrayList<HCClassifyItem> sourceItems = new ArrayList<HCClassifyItem>();
    private BaseListAdapter adapter;
    private View rootView;

    public ClassifyGridPanel(Context context, ArrayList<HCClassifyItem> sourceItems) {
        this.context = context;
        // Copies element by element, so later adds or removals on the caller's list don't change
        // this panel's lists.
        for (int i = 0; i < sourceItems.size(); i++) {
            this.sourceItems.add(sourceItems.get(i));
        }
        arrangeItems();
        rootView = createRootView();
    }

    // Puts the first six items into the display order 0, 2, 4, 1, 3, 5
    private void arrangeItems() {
        // Needs at least six source items; with fewer it throws IndexOutOfBoundsException. Items
        // past index 5 are ignored.
        displayItems.add(sourceItems.get(0));
        displayItems.add(sourceItems.get(2));
        displayItems.add(sourceItems.get(4));
        displayItems.add(sourceItems.get(1));
        displayItems.add(sourceItems.get(3));
        displayItems.add(sourceItems.get(5));
    }

    private View createRootView() {
        View root = View.inflate(context, R.layout.item_gridview, null);
        gridView = (GridView) root.findViewById(R.id.gv_hcfound);
        gridView.setOnItemClickListener(this);
        return root;
    }

    public void refreshGrid() {
        // The first call finds no adapter and creates one. Later calls only notify the existing
        // adapter, so they pick up in-place changes to displayItems.
        if (gridView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ClassifyPanelAdapter(this, context, displayItems);
            gridView.setAdapter(adapter);
        }
    }

    final View buildItemView(int position, View convertView, ArrayList<HCClassifyItem> datas) {
        View gridItem = View.inflate(context, R.layout.item_video_1_grid, null);
        LinearLayout layItem = (LinearLayout) gridItem.findViewById(R.id.ll_item);

        // Positions 3 and above get a 5dp top margin, which spaces them from the first three
        // cells.
        if (position > 2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layItem.getLayoutParams();
            params.topMargin = ViewUtils.dpToPx(context, 5.0f);
        }

        // A null item leaves an empty, gone cell instead of loading a logo or name.
        if (datas.get(position) == null) {
            layItem.setVisibility(View.GONE);
            layItem.setBackgroundResource(com.almemex.ds2.R.color.f2f2f2);
        } else {
            CircleImageView civIcon = (CircleImageView) gridItem.findViewById(R.id.civ_icon);
            TextView tvClassifyName = (TextView) gridItem.findViewById(R.id.tv_classifyname);
            ImageLoader.loadUrlWithSize(datas.get(position).getLogo(), civIcon, com.almemex.ds2.R.drawable.piaogen);
            tvClassifyName.setText(datas.get(position).getName());
        }
        return gridItem;
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter call here and a matching exit call on both branches bracket the handler for
        // the tracing agent.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent i = new Intent(context, SearchResultActivity.class);
        // A null cell only ends the trace and starts no screen.
        if (displayItems.get(position) == null) {
            NBSEventTraceEngine.onItemClickExit();
        } else {
            i.putExtra("classifyid", displayItems.get(position).getId());
            i.putExtra("title", displayItems.get(position).getName());
            // Reports the category id as text before launching the search result screen with the
            // id and name as extras.
            StatEvents.reportCategoryClick("" + displayItems.get(position).getId());
            context.startActivity(i);
            NBSEventTraceEngine.onItemClickExit();
        }
    }
}
