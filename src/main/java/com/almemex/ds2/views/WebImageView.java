/*
 * Loads images into an ImageView with Glide. Every load overload ends in the four-argument load,
 * which builds a bitmap request with full disk caching, an optional placeholder, an optional
 * rounded-corner transform and an optional listener, then targets this view. The File overloads
 * first turn the file into a file URI string. GlideCircleTransform redraws the decoded bitmap onto
 * a same-sized ARGB_8888 bitmap through a shader, limited to a rounded rectangle whose corner
 * radius is the drawCircle value.
 */
package com.almemex.ds2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.almemex.ds2.app.DS2Application;

import java.io.File;

public class WebImageView extends ImageView {

    public WebImageView(final Context context) {
        super(context);
    }

    public WebImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void load(String url, int placeholder, int drawCircle, RequestListener listener) {
        // Glide is bound to the application instance rather than this view's context, so requests
        // follow the app's lifecycle and not an activity's.
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(DS2Application.getInstance()).load(url).asBitmap();
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        // A placeholder of 0 means none; any non-zero resource id is applied.
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        // drawCircle is the corner radius in pixels. Zero or a negative value skips the transform,
        // and 10 rounds each corner with a radius of 10.
        if (drawCircle > 0) {
            request.transform(new BitmapTransformation[]{new GlideCircleTransform(DS2Application.getInstance(), drawCircle)});
        }
        // The shorter overloads pass null here when they have no listener.
        request.listener(listener);
        request.into(this);
    }

    public void load(String url, @DrawableRes int placeholder, int drawCircle) {
        load(url, placeholder, drawCircle, null);
    }

    public void load(String url, int placeholder) {
        load(url, placeholder, 0, null);
    }

    /**
     * This overload leaves out the placeholder by passing 0. It differs from load(String, int,
     * int) by its third parameter type.
     */
    public void load(String url, int drawCircle, RequestListener listener) {
        load(url, 0, drawCircle, listener);
    }

    public void load(String url) {
        load(url, 0, 0);
    }

    public void load(File file) {
        load(Uri.fromFile(file).toString(), 0, 0);
    }

    public void load(File file, int placeholder) {
        load(Uri.fromFile(file).toString(), placeholder, 0);
    }


    /**
     * Transformation that draws the bitmap with rounded corners.
     */
    public static class GlideCircleTransform extends BitmapTransformation {

        int rounded;

        public GlideCircleTransform(Context context, int rounded) {
            super(context);
            this.rounded = rounded;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, so the result keeps the decoded bitmap's own
            // size.
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {

            if (source == null) return null;
            // A pooled bitmap of the same size is reused when there is one; otherwise a new one is
            // allocated.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP shaders paint each source pixel at its own coordinates. drawRoundRect then
            // fills only the rounded area, so the corners outside the radius are not painted from
            // the source.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, rounded, rounded, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the cache key, so the same image with radius 10 and radius 20
            // is cached as two entries (class name plus "10" or "20").
            return getClass().getName() + Math.round(rounded);
        }
    }

}
