/*
 * Loads the user's profile into editable fields, lets the user change avatar, gender and birthday
 * through dialogs, and sends nickname, gender, birthday and signature together in one save. Each
 * server call goes through WelfareRequests with its own callback object built on this activity.
 * onUserInfoLoaded, onUpdateInfoSuccess, onUploadIconSuccess and closePage apply the results to
 * the screen. For the avatar, the photo dialog hands off to TakePhotoListener and the camera
 * writes to photoPath. When it returns with REQUEST_TAKE_PHOTO, the file is scaled, encoded as
 * base64 and uploaded. Gender lives only as the label in genderText and becomes a code again at
 * save time.
 */
package com.almemex.ds2.activity.other;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.almemex.ds2.R;
import com.almemex.ds2.activity.TopBaseActivity;
import com.almemex.ds2.activity.base.WelfareRequests;
import com.almemex.ds2.bean.PersonalInfoBean;
import com.almemex.ds2.bean.PublicEmptyBean;
import com.almemex.ds2.component.GlobalLoadingView;
import com.almemex.ds2.config.ConfigKeys;
import com.almemex.ds2.util.ImageLoader;
import com.almemex.ds2.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * The user's profile: avatar (camera photo, uploaded), nickname, gender, birthday and signature,
 * saved together; opens the password screen; logs out.
 */
public class PersionalInfoActivity extends TopBaseActivity implements View.OnClickListener, GlobalLoadingView.ReloadListener {

    /**
     * The request code onActivityResult checks to recognise the camera's return.
     */
    private static final int REQUEST_TAKE_PHOTO = 3000;
    /** The user tab of MainActivity, shown after logging out. */
    private static final int PAGE_USER = 3;

    GlobalLoadingView loadingView;
    View contentView;
    ImageView avatarImage;
    EditText nicknameInput;
    TextView phoneText;
    TextView genderText;
    TextView birthdayText;
    EditText signatureInput;
    /** The values of the last save, read by PersonalInfoSaveCallback. */
    String nickname;
    String gender;
    String birthday;
    String signature;
    /** Where the camera writes the photo. */
    String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        setTitle(R.string.personal_info);
        loadingView = (GlobalLoadingView) findViewById(R.id.loadingView);
        contentView = findViewById(R.id.personal_content);
        avatarImage = (ImageView) findViewById(R.id.personal_avatar);
        nicknameInput = (EditText) findViewById(R.id.personal_nickname);
        phoneText = (TextView) findViewById(R.id.personal_phone);
        genderText = (TextView) findViewById(R.id.personal_gender);
        birthdayText = (TextView) findViewById(R.id.personal_birthday);
        signatureInput = (EditText) findViewById(R.id.personal_signature);
        loadingView.setOnReloadListener(this);
        avatarImage.setOnClickListener(this);
        genderText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        findViewById(R.id.personal_save).setOnClickListener(this);
        findViewById(R.id.personal_update_password).setOnClickListener(this);
        findViewById(R.id.personal_logout).setOnClickListener(this);
        // getExternalCacheDir can return null, for example when external storage is unavailable,
        // and the internal cache directory is used then.
        File photoDir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The file name is fixed, so each new photo overwrites the last one.
        photoPath = new File(photoDir, "avatar.jpg").getAbsolutePath();
        loadInfo();
    }

    private void loadInfo() {
        // The loading state is shown and the content hidden before every request, including a
        // reload after a failure.
        loadingView.showLoading();
        contentView.setVisibility(View.GONE);
        WelfareRequests.send(ConfigKeys.PERSONAL_INFO, new PersionalInfoCallback(this, PersonalInfoBean.class));
    }

    @Override
    public void onReload() {
        loadInfo();
    }

    void onUserInfoLoaded(String code, Object data, String message) {
        PersonalInfoBean info = (PersonalInfoBean) data;
        ImageLoader.loadImage(info.getPicture(), avatarImage, R.drawable.header_my_center);
        nicknameInput.setText(info.getNickname());
        phoneText.setText(info.getMobilePhone());
        // Server gender codes map to labels: "1" is male, "2" is female, and anything else, null
        // included because equals is called on the literal, shows an empty text.
        genderText.setText("1".equals(info.getGender()) ? getString(R.string.male)
                : "2".equals(info.getGender()) ? getString(R.string.female) : "");
        // The birthday is shown exactly as the server sent it; showBirthdayPicker reads it back
        // only when it has three dash-separated parts.
        birthdayText.setText(info.getBirthday());
        signatureInput.setText(info.getSignature());
    }

    void onUpdateInfoSuccess(String code, Object data, String message) {
        ToastUtil.showToast(context, getString(R.string.save_success));
    }

    void onUploadIconSuccess(String code, Object data, String message) {
        // The picture URL comes from the upload answer, so the avatar shown is the server's copy.
        ImageLoader.loadImage(((PersonalInfoBean) data).getPicture(), avatarImage, R.drawable.header_my_center);
        ToastUtil.showToast(context, getString(R.string.upload_photo_success));
    }

    /**
     * After logging out: the main screen at the given tab.
     */
    void closePage(int page) {
        goToMainPageAt(page);
        finish();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.personal_avatar:
                // A new dialog is built on every tap, and the dialog itself is passed to each
                // button's listener.
                Dialog photoDialog = newDialog(R.layout.dialog_take_photo);
                photoDialog.findViewById(R.id.photo_take).setOnClickListener(new TakePhotoListener(this, photoDialog));
                photoDialog.findViewById(R.id.photo_cancel).setOnClickListener(new DismissDialogListener(this, photoDialog));
                photoDialog.show();
                break;
            case R.id.personal_gender:
                Dialog genderDialog = newDialog(R.layout.dialog_select_gender);
                genderDialog.findViewById(R.id.gender_male).setOnClickListener(new SelectMaleListener(this, genderDialog));
                genderDialog.findViewById(R.id.gender_female).setOnClickListener(new SelectFemaleListener(this, genderDialog));
                genderDialog.findViewById(R.id.gender_cancel).setOnClickListener(new DismissDialogListener(this, genderDialog));
                genderDialog.show();
                break;
            case R.id.personal_birthday:
                showBirthdayPicker();
                break;
            case R.id.personal_save:
                saveInfo();
                break;
            case R.id.personal_update_password:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
            case R.id.personal_logout:
                showProgressDialog();
                WelfareRequests.send(ConfigKeys.LOGOUT, new LogoutCallback(this, PublicEmptyBean.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private Dialog newDialog(int layout) {
        Dialog dialog = new Dialog(this);
        // Android requires the no-title feature to be requested before setContentView and throws
        // otherwise, so the order of these two lines matters.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Starts at the shown birthday, or at 1990-01-01 when there is none.
     */
    private void showBirthdayPicker() {
        int year = 1990, month = 0, day = 1;
        // For example, "1995-07-20" gives year 1995, month index 6 and day 20, while an empty text
        // splits into one part and keeps the 1990-01-01 default.
        String[] parts = birthdayText.getText().toString().split("-");
        if (parts.length == 3) {
            year = Integer.parseInt(parts[0]);
            // DatePickerDialog counts months from 0, so "07" in the text becomes 6.
            month = Integer.parseInt(parts[1]) - 1;
            day = Integer.parseInt(parts[2]);
        }
        DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month is turned back to 1-based and zero-padded: 1995, 6, 5 gives
                // "1995-07-05", the form the parser above reads.
                birthdayText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, year, month, day);
        // No date after the current moment can be picked.
        picker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        picker.show();
    }

    private void saveInfo() {
        nickname = nicknameInput.getText().toString().trim();
        String genderLabel = genderText.getText().toString();
        // The code is derived from the shown label: the male label gives "1", the female label
        // "2", and an empty or any other text "0".
        gender = genderLabel.equals(getString(R.string.male)) ? "1" : genderLabel.equals(getString(R.string.female)) ? "2" : "0";
        // The shown text is sent as it is, so an unset birthday is sent as an empty string.
        birthday = birthdayText.getText().toString();
        signature = signatureInput.getText().toString().trim();
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("nickname", nickname);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("signature", signature);
        WelfareRequests.send(ConfigKeys.UPDATE_PERSONAL_INFO, params, new PersonalInfoSaveCallback(this, PublicEmptyBean.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote the photo to photoPath (TakePhotoListener).
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String photo = readPhoto();
            if (photo == null) {
                ToastUtil.showToast(context, getString(R.string.upload_photo_fail));
                return;
            }
            showProgressDialog();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("photo", photo);
            WelfareRequests.send(ConfigKeys.UPLOAD_PHOTO, params, new PersonalInfoCallback(this, PersonalInfoBean.class));
        }
    }

    /**
     * The photo as base64 JPEG, scaled down to about 400 px on its longer side; null when there
     * is no readable photo.
     */
    private String readPhoto() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        // A bounds-only decode comes first. For a 3000x4000 photo this gives 4000/400 = 10; the
        // decoder rounds inSampleSize down to a power of two, so 8 is used and the result is
        // 375x500. A side under 800 px gives 1, meaning full size. For a missing file the bounds
        // are -1, giving 1, and the second decode returns null.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 400);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80; NO_WRAP keeps the base64 text free of line breaks, so it travels as
        // a single JSON string value.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
