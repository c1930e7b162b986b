package com.almemex.ds2.activity.share;

import com.almemex.ds2.activity.TopBaseActivity;

/**
 * A video share screen. Nothing in the app starts it; TopBaseActivity only checks for it so that
 * leaving the app from a share screen is not reported as an exit.
 */
public class ShareVideoActivity extends TopBaseActivity {
}
