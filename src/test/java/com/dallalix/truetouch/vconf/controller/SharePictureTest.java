package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.dallalix.truetouch.services.PictureService;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;


/** Job: share a picture in a voice call (chat with a person → more → audio; more → share picture → pick it in the gallery → preview → send). */
@RunWith(RobolectricTestRunner.class)
public class SharePictureTest {

    @Test
    public void chosenPictureIsSentAsTheSharedStream() throws Exception {
        File pic = picture("chart.png", 64, 48, Color.TRANSPARENT);
        VConfAudioUI audio = audioCallShareMenu();
        tap(shareEntry(R.id.ShareImg_Text));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("picture picker service started", PictureService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PictureService.class, service).create().startCommand(0, 1);
        Intent picker = shadowOf(audio).getNextStartedActivityForResult().intent;
        assertEquals("gallery asked for a picture", Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(audio).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));

        sendShared(audio, EmNativeShareType.SHARE_IMG);
    }
}
