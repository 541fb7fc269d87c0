package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dallalix.truetouch.freader.KReader;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.mtc.MtcEngine;

/** Job: share a document in a conference (share → document → pick the file → preview → send), on the audio conference screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareDocumentTest {

    @Test
    public void chosenDocumentIsSentAsTheSharedStream() throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), "agenda.txt");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "1. Budget\n2. Plans\n".getBytes());
        MainActivity main = login("dave", "Dave@1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VConfAudioUI audio = audioConference(main);

        audio.findViewById(R.id.share_text).performClick();
        PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choices.getContentView().findViewById(R.id.ShareDoc_Text).performClick();
        ListView files = dialog(audio, "filechooser").getView().findViewById(R.id.listView);
        int row = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) if (files.getAdapter().getItem(i).equals(doc)) row = i;
        assertTrue("document listed", row >= 0);
        files.performItemClick(files.getAdapter().getView(row, null, files), row, row);

        KReader reader = (KReader) audio.getSupportFragmentManager().findFragmentByTag("VConfShareFrame_Tag");
        View send = goAhead(reader);
        assertTrue("previewed", waitFor(() -> send.getVisibility() == View.VISIBLE));
        send.performClick();
        assertTrue("sending the document", waitFor(() -> VConferenceManager.nativeShareType == EmNativeShareType.SHARE_DOC));
        assertTrue("platform gets the shared stream", MtcEngine.get().sent().contains("AssSndSreamStatusNtf"));
    }
}
