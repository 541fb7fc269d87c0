/*
 * Follows a portrait change from the profile screen. The choose menu starts PictureService, which
 * asks for a gallery pick; the picked file goes to ScreenShotUI for cropping, and confirming there
 * uploads and finishes with a result. Robolectric only records started services and activities, so
 * the test builds each one itself from the recorded intent. It feeds the results back with
 * receiveResult in the order the app asks for them.
 */
package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dallalix.truetouch.AppSession;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.services.PictureService;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.ui.ScreenShotUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import stubs.mtc.MtcEngine;

/** Job: my portrait — pick a picture, crop it, upload it, and see it as my portrait. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the crop square lies within it
public class PortraitUploadTest {

    @Test
    public void croppedPictureIsUploadedAndShownAsMyPortrait() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppSession.login("alice", "Alice@1234");

        SetMyProfileUI profile = Settings.open(main, R.id.iv_right_btn_1, SetMyProfileUI.class);  // the Me tab's profile button
        // Runs pending main-looper work so the profile screen settles before its row is tapped.
        AppSession.idle();
        tap(profile.findViewById(R.id.cl_set_head_profile));
        // Idling again attaches the dialog fragment, so the lookup by tag below finds it.
        AppSession.idle();
        DialogFragment menu = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ChooseDialog");
        ListView items = menu.getView().findViewById(R.id.lv_content);
        // The first menu item picks a local picture; the tap goes to its content frame.
        tap(items.getChildAt(0).findViewById(R.id.fl_content));   // choose a local picture
        AppSession.idle();

        Intent service = shadowOf(profile).getNextStartedService();
        assertEquals(PictureService.class.getName(), service.getComponent().getClassName());
        // The service is created and given the recorded intent with flags 0 and start id 1, which
        // makes it ask the activity for a gallery pick.
        Robolectric.buildService(PictureService.class, service).create().startCommand(0, 1);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();

        // the gallery hands back a green picture
        File picture = AppSession.picture("green.png", 400, 400, Color.GREEN);
        // The gallery's answer is delivered against the request in pick.intent, with a URI for the
        // 400 x 400 green file.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ScreenShotUI.class.getName(), crop.intent.getComponent().getClassName());
        ScreenShotUI shot = Robolectric.buildActivity(ScreenShotUI.class, crop.intent).setup().get();
        AppSession.idle();
        // Confirming the crop is what uploads, so the activity is expected to finish with
        // RESULT_OK.
        tap(shot.findViewById(R.id.tv_topbar_right));  // crop and upload
        AppSession.waitUntil(shot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shot).getResultCode());

        // The expected value is the head directory joined with the portrait name from the
        // application; the stub stores it in the account's portrait field.
        String uploaded = TTPathManager.getHeadDir() + TruetouchApplication.getApplication().createMoidPortrait();
        assertEquals(uploaded, MtcEngine.get().p.accounts.get("alice").optString("portrait"));

        // The crop's result is forwarded to the profile screen, which then shows the new portrait.
        shadowOf(profile).receiveResult(crop.intent, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.iv_head_profile)).getDrawable()).getBitmap();
        // The centre pixel is checked because cropping trims the edges, while the picture is green
        // throughout.
        assertEquals("the picked picture is shown", Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
