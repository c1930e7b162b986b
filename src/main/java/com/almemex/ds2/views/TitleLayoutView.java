/*
 * Builds a title bar by inflating one layout and adding it as this frame's only child, keeping its
 * back, title and right-hand text views. By default the back item finishes the hosting Activity,
 * so the context must be an Activity, and the right item starts hidden. The setters change the
 * text, colours, icons, visibility and click handling of those views.
 */
package com.almemex.ds2.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.almemex.ds2.R;

public class TitleLayoutView extends FrameLayout {
	Context context;
	private View view;
    /**
     * views of the title bar: back button, title and right action
     */
    private TextView tvLeftBack, tvMiddleTitle, tvRightMore;

	public TitleLayoutView(Context context) {
		this(context, null);

	}

	public TitleLayoutView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		view = View.inflate(context, R.layout.view_title_layout, null);
		tvLeftBack = (TextView) view.findViewById(R.id.tv_left_back);
        tvMiddleTitle = (TextView) view.findViewById(R.id.tv_middle_title);
        tvRightMore = (TextView) view.findViewById(R.id.tv_right_more);
        tvRightMore.setVisibility(View.GONE);
        tvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) TitleLayoutView.this.context).finish();
            }
        });
        addView(view);
	}


    /**
     * The value goes to setBackgroundColor, so it is applied as a colour value and not looked up
     * as a resource.
     */
    public void setBg(int resId) {
        view.setBackgroundColor(resId);
    }

    public void setTitle(String text) {
        tvMiddleTitle.setText(text);
    }

    /**
     * As with setBg, the argument is used directly as a text colour.
     */
    public void setTitleColor(int resId) {
        tvMiddleTitle.setTextColor(resId);
    }

    public void setRightText(String text) {
        tvRightMore.setText(text);
    }

    public void setRightTextColor(int resId) {
        tvRightMore.setTextColor(resId);
    }

    /**
     * The size is read as pixels, not as scaled units.
     */
    public void setRightTextSize(float size) {
        tvRightMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setRightClick(View.OnClickListener click) {
        tvRightMore.setOnClickListener(click);
    }
    /**
     * Replaces the default listener that finishes the Activity.
     */
    public void setLeftClick(View.OnClickListener click) {
        tvLeftBack.setOnClickListener(click);
    }

    /**
     * The drawable gets its minimum size as bounds and is shown to the left of the back text; any
     * exception, such as one from a null drawable, is swallowed and leaves the item as it was.
     */
    public void setLeftBg(Drawable resId) {
        Drawable drawable = null;
        try {
            drawable = resId;
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvLeftBack.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden item frees its space in the bar.
     */
    public void setRightVisible(boolean visible) {
        if (visible) {
            tvRightMore.setVisibility(VISIBLE);
        } else {
            tvRightMore.setVisibility(GONE);
        }
    }

    /**
     * Looks up the drawable by resource id and shows it at its intrinsic size.
     */
    public void setRightImage(int res) {
        tvRightMore.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(res), null, null, null); // 设置左图标
    }

    public void setLeftVisible(boolean visible) {
        if (visible) {
            tvLeftBack.setVisibility(VISIBLE);
        } else {
            tvLeftBack.setVisibility(GONE);
        }
    }
}
