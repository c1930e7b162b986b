/* Stand-in for the Umeng share service's image to share (not served by any registry here). */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
