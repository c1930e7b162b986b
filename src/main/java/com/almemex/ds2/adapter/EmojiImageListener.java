/*
 * Glide request callback that links one thumbnail load to its bean and row holder. Either outcome
 * stores the result on the bean and shows the progress bar only when the load did not succeed.
 * Both callbacks return false, so Glide still delivers the bitmap or the error to the target as
 * usual.
 */
package com.almemex.ds2.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.almemex.ds2.bean.VideoEmojiItemBean;

class EmojiImageListener implements RequestListener<String, Bitmap> {
    final VideoEmojiItemBean bean;
    final EmojiAdapter adapter;
    final EmojiAdapter.EmojiViewHolder holder;

    EmojiImageListener(EmojiAdapter adapter, VideoEmojiItemBean bean, EmojiAdapter.EmojiViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        bean.setLoadSuccess(false);
        holder.progress.setVisibility(bean.isLoadSuccess() ? View.GONE : View.VISIBLE);
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        bean.setLoadSuccess(true);
        holder.progress.setVisibility(bean.isLoadSuccess() ? View.GONE : View.VISIBLE);
        return false;
    }
}
