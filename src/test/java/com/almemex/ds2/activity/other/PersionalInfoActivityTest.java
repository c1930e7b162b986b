/*
 * Covers the profile screen: loading the logged-in user's data, editing and saving it, taking a
 * camera photo as the new avatar, and logging out. Each test logs in a new user on StubServer.
 * open starts the screen and waits for the content view to become visible before any field is
 * read. Saves are checked on the server's User record and by opening the screen again, and the
 * avatar is checked through MainActivity's user tab. Logout is checked in the app state, in the
 * server's token lookup and in the intent it starts.
 */
package com.almemex.ds2.activity.other;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.almemex.ds2.R;
import com.almemex.ds2.StubServer;
import com.almemex.ds2.activity.main.MainActivity;
import com.almemex.ds2.app.DS2Application;
import com.almemex.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static com.almemex.ds2.activity.login.Taps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** U5: the profile from the server, saved; a camera photo uploaded and shown as the avatar; log out. */
@RunWith(RobolectricTestRunner.class)
public class PersionalInfoActivityTest {
    private final DS2Application app = DS2Application.getInstance();

    private PersionalInfoActivity open() {
        PersionalInfoActivity info = start(new Intent(app, PersionalInfoActivity.class));
        StubServer.waitFor(() -> info.findViewById(R.id.personal_content).getVisibility() == View.VISIBLE);
        return info;
    }

    @Test
    public void editAndSaveTheProfile() {
        Store.User user = StubServer.login(newUser("小王"));
        PersionalInfoActivity info = open();
        // Nickname and phone are shown as the server holds them for the new user.
        assertEquals("小王", text(info, R.id.personal_nickname));
        assertEquals(user.phone, text(info, R.id.personal_phone));
        type(info, R.id.personal_nickname, "小李");
        tap(info, R.id.personal_gender);
        // The gender dialog closes on its own choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.gender_female).performClick();
        tap(info, R.id.personal_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so updateDate(1995, 2, 8) is 8 March, which is read
        // back below as 1995-03-08.
        picker.updateDate(1995, 2, 8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button queued on the main looper before the next field
        // is typed.
        shadowOf(info.getMainLooper()).idle();
        type(info, R.id.personal_signature, "喜欢旅行");
        tap(info, R.id.personal_save);
        toast("保存成功");
        // Once the success toast appears, the server's record holds the new nickname.
        assertEquals("小李", user.nickname);

        // A fresh screen loads from the server again, so each field shows what was saved.
        PersionalInfoActivity again = open();
        assertEquals("小李", text(again, R.id.personal_nickname));
        assertEquals("女", text(again, R.id.personal_gender));
        assertEquals("1995-03-08", text(again, R.id.personal_birthday));
        assertEquals("喜欢旅行", text(again, R.id.personal_signature));
        // an answer with an error shows the server's message and keeps the old data
        type(again, R.id.personal_nickname, "");
        tap(again, R.id.personal_save);
        toast("昵称为1-16个字");
        assertEquals("小李", user.nickname);
    }

    @Test
    public void cameraPhotoIsUploadedAndShownInTheUserTab() throws Exception {
        StubServer.login(newUser("小王"));
        PersionalInfoActivity info = open();
        tap(info, R.id.personal_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_take).performClick();
        // The take-photo choice starts the camera for a result, and the test then writes the photo
        // itself.
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes a 4:3 photo through the content URI of the app's FileProvider
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.almemex.ds2.fileprovider", output.getAuthority());
        // Mode w opens the provider's file for writing, the same way the camera app would.
        ParcelFileDescriptor file = app.getContentResolver().openFileDescriptor(output, "w");
        try (FileOutputStream out = new FileOutputStream(file.getFileDescriptor())) {
            // An 800 by 600 JPEG gives the 4:3 shape that the avatar check below looks for.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The OK result makes the screen read and upload the photo, and the toast marks the upload
        // as done.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        toast("头像已更新");

        MainActivity main = start(new Intent(app, MainActivity.class).putExtra("CHANGE_PAGE", 3));
        ImageView avatar = main.findViewById(R.id.img_user_icon);
        // The avatar must be a bitmap whose width times 3 equals its height times 4, for example
        // 800 by 600 gives 2400 on both sides. A scaled copy such as 400 by 300 passes as well.
        StubServer.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && avatar.getDrawable().getIntrinsicWidth() * 3 == avatar.getDrawable().getIntrinsicHeight() * 4);
    }

    @Test
    public void logOutEndsTheLoginAndShowsTheUserTab() {
        Store.User user = StubServer.login(newUser("小王"));
        // The token is kept before logout so the server can be asked afterwards whether it still
        // knows it.
        String userToken = app.getUserBean().getToken();
        PersionalInfoActivity info = open();
        tap(info, R.id.personal_logout);
        // The screen finishes after logout. Afterwards the app is logged out with an empty user
        // id, and the server finds no user for the old token.
        StubServer.waitFor(info::isFinishing);
        assertFalse(app.isLogin());
        assertEquals("", app.getUserBean().getUserId());
        assertNull(StubServer.get().getStore().userForToken(userToken));
        // Logout starts MainActivity on the user tab, CHANGE_PAGE 3. The 0 default makes a missing
        // extra fail the check.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("CHANGE_PAGE", 0));
    }
}
