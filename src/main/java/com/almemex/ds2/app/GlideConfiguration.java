/*
 * Glide module that applies app-wide image loading options when Glide builds its singleton. It
 * sets a disk cache, a smaller resize thread pool on Android below API 21, and the view-tag id
 * used by view targets.
 */
package com.almemex.ds2.app;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.almemex.ds2.R;

public class GlideConfiguration
  implements GlideModule
{
  /**
   * 524288000 bytes = 500 × 1024 × 1024, which is 500 MiB. applyOptions repeats this number as a
   * literal.
   */
  static final int DISK_CACHE_SIZE = 524288000;

  public void registerComponents(Context context, Glide glide)
  {
  }

  public void applyOptions(Context context, GlideBuilder builder)
  {
    // The cache lives in a folder named image inside the app's internal cache directory, so it is
    // private to the app and may be cleared by the system.
    builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image", 524288000));

    if (Build.VERSION.SDK_INT < 21) {
      // Uses half the cores, but at least one: 4 cores give 2 threads, and 1 core gives max(1, 0)
      // = 1.
      int availableProcessors = Math.max(1, Runtime.getRuntime().availableProcessors() / 2);
      builder.setResizeService(new FifoPriorityThreadPoolExecutor(availableProcessors));
    }
    // Glide stores its request under R.id.GLIDE_TAG, which leaves the plain View tag free for the
    // app's own use.
    ViewTarget.setTagId(R.id.GLIDE_TAG);
  }
}
