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

import com.bumptech.glide.c_2;
import com.bumptech.glide.g.f;
import com.bumptech.glide.load.resource.bitmap.e;
import com.bumptech.glide.m;
import com.almemex.ds2.app.DS2Application;

import java.io.File;

public class WebImageView extends ImageView {

    public WebImageView(final Context context) {
        super(context);
    }

    public WebImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void load(String url, int placeholder, int drawCircle, f listener) {
        c_2<String> request = m.c(DS2Application.getInstance()).a(url).j();
        request.a(com.bumptech.glide.load.b.c_2.ALL);
        if (placeholder != 0) {
            request.b(placeholder);
        }
        if (drawCircle > 0) {
            request.a(new e[]{new GlideCircleTransform(DS2Application.getInstance(), drawCircle)});
        }
        request.a(listener);
        request.a(this);
    }

    public void load(String url, @DrawableRes int placeholder, int drawCircle) {
        load(url, placeholder, drawCircle, null);
    }

    public void load(String url, int placeholder) {
        load(url, placeholder, 0, null);
    }

    public void load(String url, int drawCircle, f listener) {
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
    public static class GlideCircleTransform extends e {

        int rounded;

        public GlideCircleTransform(Context context, int rounded) {
            super(context);
            this.rounded = rounded;
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.b.a.c_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(com.bumptech.glide.load.b.a.c_2 pool, Bitmap source) {

            if (source == null) return null;
            Bitmap result = null;

            result = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, rounded, rounded, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + Math.round(rounded);
        }
    }

}
