package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;


/** Job: share a document in a conference (share → document → pick the file → preview → send), on the audio conference screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareDocumentTest {

    @Test
    public void chosenDocumentIsSentAsTheSharedStream() throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), "agenda.txt");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "1. Budget\n2. Plans\n".getBytes());
        MainActivity main = login("dave", "Dave@1234");
        VConfAudioUI audio = audioConferenceShareMenu(main);
        tap(shareEntry(R.id.ShareDoc_Text));
        ListView files = dialog(audio, "filechooser").getView().findViewById(R.id.listView);
        int row = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) if (files.getAdapter().getItem(i).equals(doc)) row = i;
        assertTrue("document listed", row >= 0);
        files.performItemClick(files.getAdapter().getView(row, null, files), row, row);

        sendShared(audio, EmNativeShareType.SHARE_DOC);
    }
}
