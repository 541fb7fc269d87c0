package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;


/** Job: share a document in a voice call (chat with a person → more → audio; more → share document → pick the file → preview → send). */
@RunWith(RobolectricTestRunner.class)
public class ShareDocumentTest {

    @Test
    public void chosenDocumentIsSentAsTheSharedStream() throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), "agenda.txt");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "1. Budget\n2. Plans\n".getBytes());
        VConfAudioUI audio = audioCallShareMenu();
        tap(shareEntry(R.id.ShareDoc_Text));
        ListView files = dialog(audio, "filechooser").getView().findViewById(R.id.listView);
        assertTrue("document listed", waitFor(() -> findRow(files, "agenda.txt") >= 0));
        tapRow(files, files.getFirstVisiblePosition() + findRow(files, "agenda.txt"));

        sendShared(audio, EmNativeShareType.SHARE_DOC);
    }
}
