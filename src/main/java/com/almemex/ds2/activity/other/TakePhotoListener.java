package com.almemex.ds2.activity.other;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;

class TakePhotoListener implements View.OnClickListener {

    final PersionalInfoActivity activity;
    final Dialog dialog;

    TakePhotoListener(PersionalInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to activity.photoPath instead of
        // returning a thumbnail. The file is handed over as a content URI of the app's FileProvider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(activity.photoPath)));
        // The activity must handle request code 3000 in onActivityResult to read that file.
        activity.startActivityForResult(intent, 3000);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
