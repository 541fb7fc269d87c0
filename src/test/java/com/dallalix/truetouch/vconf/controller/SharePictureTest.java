/*
 * Tests sharing a picture in a voice call, with an unread chat on the way. A transparent picture
 * file is made, and the call is opened with its share menu. A chat delivered by the stub platform
 * must raise the unread mark in the more popup and change the minimise icon. Share picture then
 * starts PictureService, which leads the call screen to ask for a chooser. The file is returned as
 * the result and sent with sendShared. Opening Messages afterwards must ask about stopping the
 * share.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dallalix.truetouch.services.PictureService;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.mtc.MtcEngine;


/** Job: share a picture in a voice call (chat with a person → more → audio, whose More marks an unread message beside Messages and whose minimise control takes the new-message look; more → share picture → pick it in the gallery → preview → send; then Messages asks to stop the share). */
@RunWith(RobolectricTestRunner.class)
public class SharePictureTest {

    @Test
    public void chosenPictureIsSentAsTheSharedStream() throws Exception {
        File pic = picture("chart.png", 64, 48, Color.TRANSPARENT);
        VConfAudioUI audio = audioCallShareMenu();
        // The share menu leaves the more popup as the latest popup; its content holds the Messages
        // row and the unread mark.
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View messages = more.findViewById(R.id.unreadMessage_frame), unread = more.findViewById(R.id.iv_more_unread);
        // The stub platform delivers a chat from bob to alice, which is what raises the unread
        // mark.
        MtcEngine.get().chat("bob", "alice", "Are you free?");
        assertTrue("the unread mark shown", waitFor(unread::isShown));
        screenshot(more.getRootView(), "voice-call-more-unread");
        ImageView min = audio.getCurrFragmentView().getView().findViewById(R.id.iv_conf_min);
        assertTrue("the minimise control shows the new-message look", min.isShown()
                && shadowOf(min.getDrawable()).getCreatedFromResId() == R.drawable.skywalker_conf_video_min_new_msg_selector);
        screenshot(audio, "voice-call-new-message");
        int[] row = new int[2], mark = new int[2];
        messages.getLocationInWindow(row);
        unread.getLocationInWindow(mark);
        // Both positions are in window coordinates. The mark lies beside Messages when its top is
        // at or below the row's top and its bottom is at or above the row's bottom.
        assertTrue("the unread mark beside Messages", mark[1] >= row[1] && mark[1] + unread.getHeight() <= row[1] + messages.getHeight());
        tapShareEntry(R.id.ShareImg_Text);
        // Robolectric records a started service without running it, so PictureService is built and
        // given the recorded intent by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("picture picker service started", PictureService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PictureService.class, service).create().startCommand(0, 1);
        Intent picker = shadowOf(audio).getNextStartedActivityForResult().intent;
        assertEquals("gallery asked for a picture", Intent.ACTION_CHOOSER, picker.getAction());
        // The chooser's result comes back as RESULT_OK with the picture's file URI as its data.
        shadowOf(audio).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));

        sendShared(audio, EmNativeShareType.SHARE_IMG);
        // The more popup is opened again after sending; with a share running, Messages now shows a
        // question instead of opening.
        tap(audio.findViewById(R.id.moreInfo_frame));
        tap(messages);
        View question = dialog(audio, "AlertDialog").getDialog().getWindow().getDecorView();
        screenshot(question, "share-picture-messages-question");
        // The dialog's texts serve as the failure message, so a wrong wording shows in the report.
        assertTrue(texts(question), hasText(question, "You are sharing. Opening Messages stops your share."));
    }
}
