/*
 * Shows emoji thumbnails in a RecyclerView and opens a details screen when one is tapped.
 * createItemHolder inflates a row and caches its views. bindItemHolder sizes the image, starts the
 * thumbnail load with an EmojiImageListener that toggles the progress bar, and tags the image with
 * its position. onClick reads that tag, launches the details activity with the emoji's large
 * picture, its id and the current video id, then reports the click. Each accepted tap clears
 * clickEnabled until a posted ClickResetTask sets it again, and taps in between are dropped.
 */
package com.almemex.ds2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.other.EmojiDetailsActivity;
import com.almemex.ds2.bean.VideoEmojiItemBean;
import com.almemex.ds2.util.DeviceInfo;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.StatEvents;
import com.almemex.ds2.util.StringUtils;
import com.almemex.ds2.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> implements View.OnClickListener {
	private List<VideoEmojiItemBean> items;
	private LayoutInflater inflater;
	/**
	 * Sent with each click as VIDEO_ID and in the click report. It is replaced by an empty string
	 * when StringUtils.isEmpty judges it empty.
	 */
	private String videoId = "";

	private Context context;

	/**
	 * 防止快速点击
	 */
	boolean clickEnabled = true;
	/**
	 * Created once and posted again on every accepted click.
	 */
	private Runnable resetTask = new ClickResetTask(this);

	public EmojiAdapter(Context context, List<VideoEmojiItemBean> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;

		this.context = context;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}


	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(EmojiViewHolder holder, int position) {
		bindItemHolder(holder, position);
	}

	@Override
	public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return createItemHolder(parent, position);
	}


	public EmojiViewHolder createItemHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.item_emoji, parent, false);
		EmojiViewHolder holder = new EmojiViewHolder(v);
		holder.image = (ImageView) v.findViewById(R.id.emojiView);
		holder.leftSpace = v.findViewById(R.id.leftSpace);
		holder.rightSpace = v.findViewById(R.id.rightSpace);
		holder.progress = (ProgressBar) v.findViewById(R.id.loadView);
		return holder;
	}

	public void bindItemHolder(final EmojiViewHolder holder, int position) {
		final VideoEmojiItemBean bean = items.get(position);
		//表情大小
		int width = DeviceInfo.getScreenWidth(context) - ViewUtils.dpToPx(context, 40.0f);
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		mParams.height = (int) (width / 3.5f);
		mParams.width = (int) (width / 3.5f);
		holder.image.setLayoutParams(mParams);

		// The listener stores the load result on the bean. A rebound row therefore shows or hides
		// its progress bar from the last known result until the new load reports back.
		ImageLoader.loadUrlWithListenerAll(bean.getSmallPic(), holder.image, new EmojiImageListener(this, bean, holder));
		//progress
		holder.progress.setVisibility(bean.isLoadSuccess() ? View.GONE : View.VISIBLE);

		//设置数据
		holder.image.setTag(R.id.clickTag, position);
		// One adapter-level listener serves every image; the position tag set just above is how
		// onClick tells the rows apart.
		holder.image.setOnClickListener(this);

		// The first row shows only the left spacer and the last row only the right, which pads
		// both ends of the strip. With a single item, position 0 wins and only the left spacer
		// shows.
		if (position == 0) {
			holder.leftSpace.setVisibility(View.VISIBLE);
			holder.rightSpace.setVisibility(View.GONE);
		} else if (position == (items.size() - 1)) {
			holder.leftSpace.setVisibility(View.GONE);
			holder.rightSpace.setVisibility(View.VISIBLE);
		} else {
			holder.leftSpace.setVisibility(View.GONE);
			holder.rightSpace.setVisibility(View.GONE);
		}
	}


	public static class EmojiViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		View leftSpace;
		View rightSpace;
        ProgressBar progress;

		public EmojiViewHolder(View v) {
			super(v);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		try {
			// A tap that arrives while the flag is false is dropped, and the trace hook is still
			// closed before returning.
			if (!clickEnabled) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			clickEnabled = false;

			int position = (Integer) v.getTag(R.id.clickTag);
			//goto EmojiDetails activity

			Intent intent = new Intent(context, EmojiDetailsActivity.class);
			intent.putExtra("EMOJI_URL", items.get(position).getBigPic());

			// 当前视频ID
			intent.putExtra("VIDEO_ID", StringUtils.isEmpty(videoId) ? "" : videoId);
			intent.putExtra("EMOJI_ID", items.get(position).getId());
			context.startActivity(intent);

			// Handler() binds to the current thread's looper, so the flag returns only after this
			// handler finishes. Taps already queued ahead of the reset are dropped.
			new Handler().post(resetTask);

			//添加点击统计
			StatEvents.reportClickEmoji((StringUtils.isEmpty(videoId) ? "" : videoId), items.get(position).getId());

		} catch (Exception e) {
			// A failure here, such as a stale position, is printed, and the trace exit below still
			// runs.
			e.printStackTrace();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
