/* Stand-in for the Umeng share service's Weibo return screen (not served by any registry here). */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Weibo client returns here after a share. With no share service to hand the answer to, the
 * screen closes at once, as the real one does after passing the answer on.
 */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
