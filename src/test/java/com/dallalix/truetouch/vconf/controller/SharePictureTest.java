package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import com.dallalix.truetouch.freader.KReader;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.services.PictureService;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubs.mtc.MtcEngine;

/** Job: share a picture in a conference (share → picture → pick it in the gallery → preview → send), on the audio conference screen. */
@RunWith(RobolectricTestRunner.class)
public class SharePictureTest {

    @Test
    public void chosenPictureIsSentAsTheSharedStream() throws Exception {
        File pic = new File(Environment.getExternalStorageDirectory(), "chart.png");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = login("dave", "Dave@1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VConfAudioUI audio = audioConference(main);

        audio.findViewById(R.id.share_text).performClick();
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choices.getContentView().findViewById(R.id.ShareImg_Text).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("picture picker service started", PictureService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PictureService.class, service).create().startCommand(0, 1);
        Intent picker = shadowOf(audio).getNextStartedActivityForResult().intent;
        assertEquals("gallery asked for a picture", Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(audio).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));

        KReader reader = (KReader) audio.getSupportFragmentManager().findFragmentByTag("VConfShareFrame_Tag");
        View send = goAhead(reader);
        assertTrue("previewed", waitFor(() -> send.getVisibility() == View.VISIBLE));
        send.performClick();
        assertTrue("sending the picture", waitFor(() -> VConferenceManager.nativeShareType == EmNativeShareType.SHARE_IMG));
        assertTrue("platform gets the shared stream", MtcEngine.get().sent().contains("AssSndSreamStatusNtf"));
    }
}
