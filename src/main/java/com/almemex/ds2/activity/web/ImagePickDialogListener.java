/*
 * Handles the photo-source dialog: item 0 calls takePhoto(), item 1 calls pickImage(), and any
 * other index calls neither.
 */
package com.almemex.ds2.activity.web;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

class ImagePickDialogListener implements DialogInterface.OnClickListener {

  final WebByManLvActivity activity;

  ImagePickDialogListener(WebByManLvActivity webByManLvActivity) {
    this.activity = webByManLvActivity;
  }

  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        this.activity.takePhoto();
        break;
      case 1:
        this.activity.pickImage();
        break;
      default:
        break;
    }
    // Whichever item was chosen, and only after that call returns, compressPath is rebuilt as
    // compress.jpg inside dianshi/temp on external storage, and the folder is created first.
    this.activity.compressPath = Environment.getExternalStorageDirectory().getPath() + "/dianshi/temp";
    new File(this.activity.compressPath).mkdirs();
    this.activity.compressPath = (this.activity.compressPath + File.separator + "compress.jpg");
  }
}
