/*
 * Fluent setup for a scrolling header. of(gridView) returns a GridHeaderBuilder; the setters
 * record the header view, its height in pixels or from a dimension resource, and a behavior. build
 * creates a GridHeaderLayout, which does all its wiring at once in its constructor. The header
 * view must be set before build, because the layout reads its height straight away.
 */
package com.almemex.ds2.views.header;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;

import com.almemex.ds2.views.HeaderGridView;

public abstract class HeaderBuilder {

    protected final Context context;
    protected View headerView;

    protected int headerHeight;
    protected HeaderBehavior behavior;
    
    protected HeaderBuilder(Context context) {
        this.context = context;
        // If no height is set it stays 0, which makes HeaderLayout's scrollDelta equal to minus
        // the measured height.
        headerHeight = 0;
    }

    public static HeaderBuilder.GridHeaderBuilder of(HeaderGridView gridView) {
        return new HeaderBuilder.GridHeaderBuilder(gridView);
    }

    public HeaderBuilder findHeaderView(@IdRes int id, ViewGroup parent) {
        headerView = parent.findViewById(id);
        return this;
    }

    public HeaderBuilder setHeaderView(View view) {
        headerView = view;
        return this;
    }

    public HeaderBuilder setHeaderHeightRes(@DimenRes int id) {
        // Converts the dimension resource to whole pixels for the current screen density.
        headerHeight = context.getResources().getDimensionPixelSize(id);
        return this;
    }

    public HeaderBuilder setHeaderHeight(int pixels) {
        headerHeight = pixels;
        return this;
    }

    public HeaderBuilder setBehavior(HeaderBehavior behavior) {
        this.behavior = behavior;
        return this;
    }

    public abstract HeaderLayout build();

    public static class GridHeaderBuilder extends HeaderBuilder {

        private final HeaderGridView gridView;

        protected GridHeaderBuilder(HeaderGridView gridView) {
            super(gridView.getContext());
            this.gridView = gridView;
        }

        @Override
        public HeaderLayout build() {
            return createGridHeader();
        }

        public GridHeaderLayout createGridHeader() {
            // The default is ParallaxBehavior. Its createCallback returns null, so it acts as a
            // plain translation unless it is subclassed.
            if (behavior == null) {
                behavior = new ParallaxBehavior();
            }

            return new GridHeaderLayout(
                    context,
                    gridView, headerView,
                    headerHeight,
                    behavior);
        }
    }
}
