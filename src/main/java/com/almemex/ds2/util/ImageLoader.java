/*
 * Wraps Glide so a screen can load a remote image into an ImageView with one call. The variants
 * differ only in disk caching, placeholder, animation or bitmap decoding. Every request is keyed
 * on the application context taken from the view, so it is not bound to the activity's lifecycle.
 * The listener-based loads decode as Bitmap and report completion either to a caller's
 * RequestListener or, through CallbackListener, to an ImageLoadCallback.
 */
package com.almemex.ds2.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载(Glide). Every load runs with the application context, so a load started by a view of a
 * finished activity does not fail.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * Told whether an image loaded.
     */
    public interface ImageLoadCallback {
        void onSuccess();

        void onFailure();
    }

    public static void loadUrl(String url, ImageView imageView) {
        // Plain load with Glide's defaults for disk caching and animation.
        Glide.with(imageView.getContext().getApplicationContext()).load(url).into(imageView);
    }

    /**
     * Loads from the disk cache when the image was loaded before.
     */
    public static void loadUrlCached(String url, ImageView imageView) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void showImage(String url, ImageView imageView) {
        // dontAnimate drops the fade-in, so the image appears at once.
        Glide.with(imageView.getContext().getApplicationContext()).load(url).dontAnimate().into(imageView);
    }

    /**
     * placeholder shows while loading and when the load fails.
     */
    public static void loadImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void displayImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    public static void loadGif(String url, ImageView imageView, int placeholder) {
        // SOURCE keeps only the original downloaded data on disk, from which the GIF is decoded
        // again on later loads.
        Glide.with(imageView.getContext().getApplicationContext()).load(url).asGif()
                .placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * A bitmap sized to the view, cached in every size.
     */
    public static void loadUrlWithSize(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url).asBitmap()
                .placeholder(placeholder).error(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static void loadUrlWithSize(String url, ImageView imageView, ImageLoadCallback callback) {
        // The success and failure hooks ride on the same ALL-cached bitmap load through
        // CallbackListener.
        loadUrlWithListenerAll(url, imageView, new CallbackListener(callback));
    }

    public static void loadUrlWithListener(String url, ImageView imageView, RequestListener<String, Bitmap> listener) {
        // Unlike loadUrlWithListenerAll, this keeps Glide's default disk cache strategy.
        Glide.with(imageView.getContext().getApplicationContext()).load(url).asBitmap()
                .listener(listener).into(imageView);
    }

    public static void loadUrlWithListenerAll(String url, ImageView imageView, RequestListener<String, Bitmap> listener) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL).listener(listener).into(imageView);
    }

    /**
     * Hands a load's end to an ImageLoadCallback; Glide still sets the image.
     */
    static class CallbackListener implements RequestListener<String, Bitmap> {
        /**
         * Must not be null, since both hooks call it without a check.
         */
        final ImageLoadCallback callback;

        CallbackListener(ImageLoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            Logger.debug(TAG, "load failed: " + model);
            callback.onFailure();
            // Returning false lets Glide go on with its own failure handling on the target; the
            // callback has only been told.
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            callback.onSuccess();
            // Returning false lets Glide put the bitmap into the view itself.
            return false;
        }
    }
}
