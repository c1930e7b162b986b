/*
 * Backs a ListView of mixed discovery rows. getItemViewType maps each item's class to one of seven
 * types, and getView sends each type to its own builder: image, brand, special and classify rows
 * share one image layout, while brand and special trains get a horizontal RecyclerView of videos.
 * Each builder reuses convertView through a holder kept in its tag. notifyDataSetChanged sets
 * scrollToTop, and getView clears it once the last position is built, so every train row bound in
 * between is scrolled back to its first video.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.bean.ExplorationClassify;
import com.almemex.ds2.bean.VideoItemBean;
import com.almemex.ds2.bean.WonderfulBrand;
import com.almemex.ds2.bean.WonderfulBrandTrain;
import com.almemex.ds2.bean.WonderfulImageBean;
import com.almemex.ds2.bean.WonderfulSpecial;
import com.almemex.ds2.bean.WonderfulSpecialTrain;
import com.almemex.ds2.util.ViewUtils;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Row builders catch their own exceptions, so a bad item yields a partly bound or reused row
 * rather than a crash.
 */
public class WonderfulTopicAdapter extends BaseAdapter {
    private static final String TAG = "WonderfulTopicAdapter";
    private static final int TYPE_BRAND = 3;
    private static final int TYPE_BRAND_TRAIN = 1;
    private static final int TYPE_CLASSIFY = 6;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_SEARCH = 5;
    private static final int TYPE_SPECIAL = 4;
    private static final int TYPE_SPECIAL_TRAIN = 2;
    /**
     * context and items are package-visible so TopicItemClickListener can start activities and
     * read ids from them.
     */
    Context context;
    List<Object> items;
    // set on data refresh so the horizontal lists start again from their first item
    private boolean scrollToTop = false;

    /**
     * The list is held by reference; after changing it, the caller must call notifyDataSetChanged,
     * which also starts the scroll reset.
     */
    public WonderfulTopicAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * No bounds or null check is done here, so position must be below getCount.
     */
    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        Logger.debug(TAG, "getView" + position);
        // Types 1 and 2 both become horizontal video rows, and types 3 and 4 both become single
        // cover images.
        if (getItemViewType(position) == 0) {
            v = getImageView(position, convertView);
        } else if (getItemViewType(position) == 1 || getItemViewType(position) == 2) {
            v = getTrainView(position, convertView);
        } else if (getItemViewType(position) == 3 || getItemViewType(position) == 4) {
            v = getBrandView(position, convertView);
        } else if (getItemViewType(position) == 5) {
            v = getSearchView(position, convertView);
        } else if (getItemViewType(position) == 6) {
            v = getClassifyView(position, convertView);
        } else {
            v = convertView;
        }
        // Building the last position ends the scroll-reset pass started by notifyDataSetChanged.
        // With 5 items, the flag clears when position 4 is built.
        if (this.items.size() - 1 == position) {
            this.scrollToTop = false;
        }
        return v;
    }

    /**
     * Holds only the search text, whose width is fixed once when the row is first inflated.
     */
    static class ExplorationSearchHolder {
        private TextView searchText;

        public ExplorationSearchHolder(Context context, View v) {
            this.searchText = (TextView) v.findViewById(R.id.txt_exploration_search);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.searchText.getLayoutParams();
            // The search box takes half the screen width less a margin. On a 1080-wide screen that
            // is 540 minus 20 dp.
            params.width = (DeviceInfo.getScreenWidth(context) / 2) - ViewUtils.dpToPx(context, 20.0f);
            this.searchText.setLayoutParams(params);
        }
    }

    /**
     * Sizes the image to the full screen width and half as tall, for example 1080 by 540, so every
     * image row has a 2:1 frame.
     */
    static class ImageHolder {
        private ImageView image;
        private Context context;

        public ImageHolder(Context context, View v) {
            this.image = (ImageView) v.findViewById(R.id.img_wonderful_item);
            this.context = context;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.image.getLayoutParams();
            int screenWidth = DeviceInfo.getScreenWidth(context);
            int screenHeight = screenWidth / 2;
            params.width = screenWidth;
            params.height = screenHeight;
            this.image.setLayoutParams(params);
            this.image.setMaxWidth(DeviceInfo.getScreenWidth(context));
            this.image.setMaxHeight(DeviceInfo.getScreenWidth(context));
        }
    }

    /**
     * Holds the title bar, which takes the row's tap, and the horizontal list of videos.
     */
    static class TrainHolder {
        private RelativeLayout container;
        private TextView title;
        private RecyclerView list;

        public TrainHolder(View v) {
            this.container = (RelativeLayout) v.findViewById(R.id.rl_wonderful_special);
            this.title = (TextView) v.findViewById(R.id.txt_wonderful_special);
            this.list = (RecyclerView) v.findViewById(R.id.rcv_wonderful);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An item matching none of these checks, including a String other than "search", gets
        // BaseAdapter's default type 0 and is built as an image row.
        if (this.items.get(position) instanceof WonderfulImageBean) {
            return 0;
        }
        if (this.items.get(position) instanceof WonderfulBrandTrain) {
            return 1;
        }
        if (this.items.get(position) instanceof WonderfulSpecialTrain) {
            return 2;
        }
        if (this.items.get(position) instanceof WonderfulBrand) {
            return 3;
        }
        if (this.items.get(position) instanceof WonderfulSpecial) {
            return 4;
        }
        if ((this.items.get(position) instanceof String) && this.items.get(position).equals("search")) {
            return 5;
        }
        if (this.items.get(position) instanceof ExplorationClassify.ExplorationClassifyItem) {
            return 6;
        }
        return super.getItemViewType(position);
    }

    /**
     * ListView requires every type returned by getItemViewType to be below this count; the largest
     * here is 6.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    private View getImageView(int position, View convertView) {
        // Any Exception is logged and any other Throwable is dropped silently. Either way, the
        // view built so far is returned.
        try {
            try {
                ImageHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(this.context, R.layout.item_wonderful_image, null);
                    holder = new ImageHolder(this.context, convertView);
                    convertView.setTag(holder);
                } else {
                    // A convertView whose tag is not an ImageHolder was built for another layout,
                    // so it is returned unbound.
                    if (!(convertView.getTag() instanceof ImageHolder)) {
                        Logger.debug(TAG, convertView.getTag().toString());
                        return convertView;
                    }
                    holder = (ImageHolder) convertView.getTag();
                }
                // A null bean or an empty image URL leaves the image as it was.
                WonderfulImageBean imgBean = (WonderfulImageBean) getItem(position);
                if (imgBean != null && !StringUtils.isEmpty(imgBean.getImage())) {
                    ImageLoader.showImage(imgBean.getImage(), holder.image);
                }
            } catch (Exception e) {
                Logger.debug(TAG, "getView1 Exception:" + e.toString());
            }
        } catch (Throwable th) {
        }
        return convertView;
    }

    /**
     * Builds a brand or special train row: a title plus a horizontal RecyclerView whose
     * WonderfulVideoAdapter is created on the view's first bind and refilled on later binds.
     */
    private View getTrainView(int position, View convertView) {
        try {
            try {
                TrainHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(this.context, R.layout.item_wonderful_hor, null);
                    holder = new TrainHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    if (!(convertView.getTag() instanceof TrainHolder)) {
                        Logger.debug(TAG, convertView.getTag().toString());
                        return convertView;
                    }
                    holder = (TrainHolder) convertView.getTag();
                }
                // The item's class gives the title and video list. An item of neither class
                // returns the row unbound.
                Object trainBean = getItem(position);
                String title = "";
                List<VideoItemBean> videoList = new ArrayList<>();
                if (trainBean instanceof WonderfulBrandTrain) {
                    WonderfulBrandTrain brandTrain = (WonderfulBrandTrain) trainBean;
                    title = brandTrain.getBrandName();
                    videoList = brandTrain.getBrandVideoList();
                } else if (trainBean instanceof WonderfulSpecialTrain) {
                    WonderfulSpecialTrain specialTrain = (WonderfulSpecialTrain) trainBean;
                    title = specialTrain.getColumnName();
                    videoList = specialTrain.getColumnVideoList();
                } else {
                    return convertView;
                }
                // An empty or null video list shows this row's title with an empty list.
                if (videoList == null || videoList.size() == 0) {
                    Logger.debug(TAG, "videoList == null || videoList.size() == 0");
                    holder.title.setText(title);
                    // With no adapter yet there is nothing to clear, and none is created for an
                    // empty list.
                    if (holder.list.getAdapter() != null) {
                        ((WonderfulVideoAdapter) holder.list.getAdapter()).videos.clear();
                        holder.list.getAdapter().notifyDataSetChanged();
                        ((WonderfulVideoAdapter) holder.list.getAdapter()).setPosition(toPosition(position));
                    }
                    holder.container.setOnClickListener(new TopicItemClickListener(this, trainBean, position));
                } else {
                    Logger.debug(TAG, "title:" + title);
                    holder.title.setText(title);
                    // The first bind of this row view creates a horizontal layout manager
                    // (orientation 0) and an adapter that copies the videos into its own list.
                    if (holder.list.getAdapter() == null) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, 0, false);
                        holder.list.setLayoutManager(layoutManager);
                        WonderfulVideoAdapter videoAdapter = new WonderfulVideoAdapter(this.context, videoList, toPosition(position));
                        holder.list.setAdapter(videoAdapter);
                    } else {
                        ((WonderfulVideoAdapter) holder.list.getAdapter()).videos.clear();
                        ((WonderfulVideoAdapter) holder.list.getAdapter()).videos.addAll(videoList);
                        // A reused row keeps its adapter and swaps in this item's videos.
                        // setPosition then updates the row index that its VideoClickListeners
                        // report at tap time.
                        holder.list.getAdapter().notifyDataSetChanged();
                        ((WonderfulVideoAdapter) holder.list.getAdapter()).setPosition(toPosition(position));
                    }
                    // This runs only during the reset pass. Otherwise a recycled row keeps the
                    // scroll offset of the item it showed before.
                    if (this.scrollToTop) {
                        holder.list.getLayoutManager().scrollToPosition(0);
                    }
                    // Tapping the title bar opens the brand or column itself, not a video.
                    holder.container.setOnClickListener(new TopicItemClickListener(this, trainBean, position));
                }
            } catch (Exception e) {
                Logger.debug(TAG, "getView2 Exception:" + e.toString());
            }
        } catch (Throwable th) {
        }
        return convertView;
    }

    /**
     * Builds a brand or special cover row in the shared image layout. URLs ending in "gif" go
     * through loadGif and others through loadImage, both with the same placeholder.
     */
    private View getBrandView(int position, View convertView) {
        try {
            try {
                ImageHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(this.context, R.layout.item_wonderful_image, null);
                    holder = new ImageHolder(this.context, convertView);
                    convertView.setTag(holder);
                } else {
                    // All image-style builders share item_wonderful_image and ImageHolder, so this
                    // check fails only for a view tagged with another holder type.
                    if (!(convertView.getTag() instanceof ImageHolder)) {
                        Logger.debug(TAG, convertView.getTag().toString());
                        return convertView;
                    }
                    holder = (ImageHolder) convertView.getTag();
                }
                String imagePath;
                Object object = getItem(position);
                if (object instanceof WonderfulBrand) {
                    imagePath = ((WonderfulBrand) object).getBrandCoverUrl();
                } else if (object instanceof WonderfulSpecial) {
                    imagePath = ((WonderfulSpecial) object).getColumnCoverUrl();
                } else {
                    return convertView;
                }
                // An empty cover URL loads nothing.
                if (!StringUtils.isEmpty(imagePath)) {
                    // Only the end of the URL is checked, so both "x.gif" and "xgif" take the gif
                    // path.
                    if (imagePath.endsWith("gif")) {
                        Logger.debug(TAG, "endwith gif");
                        ImageLoader.loadGif(imagePath, holder.image, R.drawable.zimeiti);
                    } else {
                        Logger.debug(TAG, "url:" + imagePath);
                        ImageLoader.loadImage(imagePath, holder.image, R.drawable.zimeiti);
                    }
                }
            } catch (Exception e) {
                Logger.debug(TAG, "getView3 Excepiton:" + e.toString());
            }
        } catch (Throwable th) {
        }
        return convertView;
    }

    /**
     * The search row binds no per-item data, so an existing convertView is returned as is. A new
     * one gets a holder that sizes its search box.
     */
    private View getSearchView(int position, View convertView) {
        View v = convertView;
        if (v == null) {
            try {
                try {
                    v = View.inflate(this.context, R.layout.item_exploration_search, null);
                    v.setTag(new ExplorationSearchHolder(this.context, v));
                } catch (Exception e) {
                    Logger.debug(TAG, "getView4 Exception:" + e.toString());
                }
            } catch (Throwable th) {
            }
        }
        return v;
    }

    /**
     * Builds a classify row from the item's large picture. A null item, an empty URL or a URL
     * ending in "gif" loads nothing.
     */
    private View getClassifyView(int position, View convertView) {
        try {
            try {
                ImageHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(this.context, R.layout.item_wonderful_image, null);
                    holder = new ImageHolder(this.context, convertView);
                    convertView.setTag(holder);
                } else {
                    if (!(convertView.getTag() instanceof ImageHolder)) {
                        Logger.debug(TAG, convertView.getTag().toString());
                        return convertView;
                    }
                    holder = (ImageHolder) convertView.getTag();
                }
                ExplorationClassify.ExplorationClassifyItem trainBean = (ExplorationClassify.ExplorationClassifyItem) getItem(position);
                if (!(trainBean == null || StringUtils.isEmpty(trainBean.getLargePicture()) || trainBean.getLargePicture().endsWith("gif"))) {
                    Logger.debug(TAG, "url:" + trainBean.getLargePicture());
                    ImageLoader.loadImage(trainBean.getLargePicture(), holder.image, R.drawable.zimeiti);
                }
            } catch (Exception e) {
                Logger.debug(TAG, "getView5 Exception:" + e.toString());
            }
        } catch (Throwable th) {
        }
        return convertView;
    }

    /**
     * Returns the index unchanged, so the row index given to each video adapter is the item's
     * position in this list.
     */
    private int toPosition(int i) {
        return i;
    }

    /**
     * The flag is set before the ListView rebinds so the rebuild pass sees it; the last getView of
     * that pass clears it.
     */
    @Override
    public void notifyDataSetChanged() {
        this.scrollToTop = true;
        super.notifyDataSetChanged();
    }
}
