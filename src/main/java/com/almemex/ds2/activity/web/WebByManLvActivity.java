/*
 * Hosts a web page inside the app. onCreate sets LoginMessageHandler as the handler, turns on
 * JavaScript, sets ActivityWebViewClient and a chrome client that sends file inputs to
 * showImagePicker. It then builds GlobalKit with JsTemplateSelectCallback, runs AddJsInterfaceTask
 * and loads ACCESS_URL. A file input stores its callback in filePathCallback; the dialog starts
 * takePhoto or pickImage, and onActivityResult returns the chosen Uri, or null, and clears the
 * callback. The login result also arrives in onActivityResult and is passed to the handler. Back
 * walks the page history before leaving the screen.
 */
package com.almemex.ds2.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.ds2.bean.JSKit.GlobalKit;
import com.almemex.ds2.bean.JSKit.LoginKit;
import com.almemex.ds2.bean.web.WebGlobalShareBean;
import com.almemex.ds2.util.ActivityRouter;
import com.almemex.ds2.util.Logger;
import com.almemex.ds2.util.ShareLauncher;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A web page (extras ACCESS_URL, TITLE_NAME) with the app's JS bridge: GlobalKit as "DsJsBridge"
 * from the start, LoginKit once the page selects template 0. A page that hands a share bean gets
 * the share button; dianshi:// links open app screens; file inputs pick or take a picture.
 */
public class WebByManLvActivity extends TopBaseActivity implements View.OnClickListener {
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_IMAGE = 2;

    WebView webView;
    GlobalKit globalKit;
    LoginKit loginKit;
    WebGlobalShareBean shareBean;
    /**
     * The share button's visibility is changed through this task.
     */
    Runnable shareRunnable = new ShareVisibilityTask(this);
    View shareView;
    View errorView;
    /**
     * Cleared when the user taps the error view to retry.
     */
    boolean hasError;
    /**
     * The WebView's pending file chooser. It is non-null only from onShowFileChooser until a
     * picker result arrives.
     */
    ValueCallback<Uri[]> filePathCallback;
    /**
     * The file path savePhoto writes the camera thumbnail to.
     */
    String compressPath;
    /**
     * A Runnable form of hideProgressDialog, so the hide can be posted instead of called directly.
     */
    Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Login answers come back as message 0 on this handler (LoginKit.toLogin).
        handler = new LoginMessageHandler(this);
        // handler was assigned on the line above, so it already holds this handler when the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_by_man_lv);
        setToolbarTitle(getIntent().getStringExtra("TITLE_NAME"));
        webView = (WebView) findViewById(R.id.webView);
        shareView = findViewById(R.id.shareView);
        errorView = findViewById(R.id.errorView);
        shareView.setOnClickListener(this);
        errorView.setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                showImagePicker(callback);
                // Returning true tells the WebView that the app owns the chooser and will answer
                // through the callback.
                return true;
            }
        });
        globalKit = new GlobalKit(new JsTemplateSelectCallback(this));
        // The task runs at once, not posted, so the bridge is added before loadUrl starts the
        // page.
        new AddJsInterfaceTask(this).run();
        showProgressDialog();
        webView.loadUrl(getIntent().getStringExtra("ACCESS_URL"));
    }

    private void showImagePicker(ValueCallback<Uri[]> callback) {
        filePathCallback = callback;
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.take_photo), getString(R.string.pick_image)},
                        new ImagePickDialogListener(this))
                .setOnCancelListener(new FileChooserCancelListener(this))
                .show();
    }

    void takePhoto() {
        // Without EXTRA_OUTPUT, the camera app returns only a small Bitmap in the "data" extra,
        // which onActivityResult saves.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * dianshi://video?id=ID opens the video; dianshi://share the share screen the share control
     * picks; dianshi://main?page=N the main screen at tab N.
     */
    void handleSchemeUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("video".equals(uri.getHost())) {
            ActivityRouter.getInstance().openVideo(this, uri.getQueryParameter("id"), false, -1);
        } else if ("share".equals(uri.getHost())) {
            new ShareLauncher().requestShareInfo();
        } else if ("main".equals(uri.getHost())) {
            String page = uri.getQueryParameter("page");
            // A page of "2" opens tab 2. A missing page, or one like "x2" or "-1", falls back to
            // tab 0.
            goToMainPageAt(page == null || !page.matches("\\d+") ? 0 : Integer.parseInt(page));
        } else {
            Logger.debug(tag, "no screen for " + url);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.shareView:
                // Nothing happens until the page has handed over a share bean. The shared text is
                // the content, a space, then the link.
                if (shareBean != null) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareBean.getTitle());
                    intent.putExtra(Intent.EXTRA_TEXT, shareBean.getContent() + " " + shareBean.getShareUrl());
                    startActivity(Intent.createChooser(intent, getString(R.string.share)));
                }
                break;
            case R.id.errorView:
                hasError = false;
                errorView.setVisibility(View.GONE);
                webView.reload();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginKit.CODE_LOGIN) {
            // Back from signing in: the page gets the login answer as if it had asked for type 0.
            if (DS2Application.getInstance().isLogin()) {
                handler.sendEmptyMessage(0);
            }
        } else if (requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_PICK_IMAGE) {
            // A result with no pending chooser is ignored.
            if (filePathCallback == null) {
                return;
            }
            // result stays null on a cancel or when the data can't be used; onReceiveValue(null)
            // tells the WebView that nothing was chosen.
            Uri[] result = null;
            if (resultCode == RESULT_OK && data != null) {
                if (requestCode == REQUEST_PICK_IMAGE && data.getData() != null) {
                    result = new Uri[]{data.getData()};
                } else if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    result = savePhoto((Bitmap) data.getExtras().get("data"));
                }
            }
            filePathCallback.onReceiveValue(result);
            // Clearing the callback stops a later result from answering a chooser that has already
            // been answered.
            filePathCallback = null;
        }
    }

    /** Writes the photo as JPEG to compressPath; null when it cannot be written. */
    private Uri[] savePhoto(Bitmap photo) {
        File file = new File(compressPath);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The JPEG is written at quality 80.
                photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                // The stream is closed in finally, so it is released even if compress throws.
                out.close();
            }
            return new Uri[]{Uri.fromFile(file)};
        } catch (IOException e) {
            Logger.error(tag, "savePhoto " + e.toString());
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page first and only leaves the screen when there is no history
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
