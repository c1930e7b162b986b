package com.almemex.ds2.app;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.load.b.b.h;
import com.bumptech.glide.m;
import com.bumptech.glide.n;
import com.almemex.ds2.R;

public class GlideConfiguration
  implements com.bumptech.glide.e.a_2
{
  static final int DISK_CACHE_SIZE = 524288000;

  public void a(Context context, m glide)
  {
  }

  public void a(Context context, n builder)
  {
    builder.a(new h(context, "image", 524288000));

    if (Build.VERSION.SDK_INT < 21) {
      int availableProcessors = Math.max(1, Runtime.getRuntime().availableProcessors() / 2);
      builder.a(new com.bumptech.glide.load.b.c.a_2(availableProcessors));
    }
    com.bumptech.glide.g.b.n.a(R.id.GLIDE_TAG);
  }
}
