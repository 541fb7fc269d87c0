/*
 * Tests sharing a text document in a voice call. A small file is written to external storage.
 * audioCallShareMenu brings up the call with its share menu, and the share-document entry opens a
 * file chooser dialog. The first pass checks that the chooser's Done is fully visible and that it
 * closes the chooser. The second pass reopens the menu, picks the file, and sends it through
 * sendShared. The test then checks the reader's WebView in the share frame by size and loaded
 * text.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;


/** Job: share a document in a voice call (chat with a person → more → audio; more → share document, whose chooser Done closes; again → pick the file → preview → send). */
@RunWith(RobolectricTestRunner.class)
public class ShareDocumentTest {

    @Test
    public void chosenDocumentIsSentAsTheSharedStream() throws Exception {
        File doc = new File(Environment.getExternalStorageDirectory(), "agenda.txt");
        // The parent directory is created before writing, because Files.write does not create
        // missing directories.
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "1. Budget\n2. Plans\n".getBytes());
        VConfAudioUI audio = audioCallShareMenu();
        tapShareEntry(R.id.ShareDoc_Text);
        DialogFragment chooser = dialog(audio, "filechooser");
        View done = chooser.getDialog().findViewById(R.id.titleBtnRightLayout);
        Rect shown = new Rect();
        screenshot(chooser.getDialog().getWindow().getDecorView(), "share-document-chooser");
        // The visible rectangle matches the view's own width and height only when no part of Done
        // is clipped by the dialog.
        assertTrue("the chooser's Done shown whole", done.isShown() && done.getHeight() > 0 && done.getGlobalVisibleRect(shown)
                && shown.width() == done.getWidth() && shown.height() == done.getHeight());
        tap(done);
        assertTrue("Done closes the chooser", waitFor(() -> !chooser.isAdded()));
        // Once the chooser has closed, the more control is tapped to bring the share menu back for
        // the second pass.
        tap(audio.findViewById(R.id.moreInfo_frame));
        tapShareEntry(R.id.ShareDoc_Text);
        ListView files = dialog(audio, "filechooser").getView().findViewById(R.id.listView);
        assertTrue("document listed", waitFor(() -> findRow(files, "agenda.txt") >= 0));
        // The row's offset among the shown rows is added to the first visible position before
        // tapping.
        tapRow(files, files.getFirstVisiblePosition() + findRow(files, "agenda.txt"));

        sendShared(audio, EmNativeShareType.SHARE_DOC);
        View frame = audio.findViewById(R.id.share_frame);
        // find looks under the share frame for a WebView, which the reader uses to show the
        // document.
        WebView page = find(frame, WebView.class);
        screenshot(audio, "share-document");
        // The reader fits its page to the frame at 16:9 (KReader.onCreateView); the page's measured size is read, as
        // Robolectric's WebView provider never takes a WebView's frame.
        assertTrue("the shared document shows at the screen's width", page != null && page.isShown()
                && page.getMeasuredWidth() == frame.getWidth() && page.getMeasuredHeight() > 0
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("1. Budget"));
    }
}
