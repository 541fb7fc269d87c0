/*
 * Writes a text file, a PNG and a one-slide PPT into the account's transfer directory, then opens
 * each one from the My files list and checks what the reader screen shows. Text and slides arrive
 * as HTML loaded into a WebView, read back through the shadow's last loadDataWithBaseURL call. The
 * picture arrives in an ImageView. read() taps the row that names a file, loadedPage() waits for
 * the page, and squareWmf() builds the picture embedded in the slide. The back arrow returns to
 * the same list before the next file is opened.
 */
package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;
import static com.dallalix.truetouch.AppSession.tapRow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;

import org.apache.poi.hslf.usermodel.HSLFPictureShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.sl.usermodel.PictureData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job: open received files (my files list → reader screen). */
@RunWith(RobolectricTestRunner.class)
public class OpenReceivedFileTest {

    /** The text, picture and slide readers in turn, from one login (a third login in one test JVM stays pending in the WebRTC login). */
    @Test
    public void receivedFilesOpenInTheirReaders() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = AppSession.login("alice", "Alice@1234");   // the files are kept per account
        SetMyFileUI list = Settings.next(Settings.open(main, R.id.tv_general_settings, SetGeneralUI.class), R.id.cl_set_my_file, SetMyFileUI.class);
        // The empty placeholder must show before any file is written, which proves the rows shown
        // later come from the files below.
        assertTrue("no files yet", list.findViewById(R.id.cl_file_empty_layout).isShown());
        File dir = new File(TTPathManager.getTransferFileDir());
        // mkdirs returns false when the directory already exists; that result is ignored because
        // the writes only need the directory to be there.
        dir.mkdirs();
        // The angle brackets and the newline test the reader's escaping: the page must contain
        // &lt;line&gt; followed by <br>.
        Files.write(new File(dir, "notes.txt").toPath(), "first <line>\nsecond".getBytes(StandardCharsets.UTF_8));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"))) {
            // A blank 40 x 30 ARGB bitmap is enough for the picture reader. PNG is lossless, so
            // the quality value of 100 has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Try-with-resources closes both the slideshow and the stream after write has finished.
        try (HSLFSlideShow ppt = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(new File(dir, "plan.ppt"))) {
            HSLFSlide slide = ppt.createSlide();
            // The brackets in the title check the same escaping inside the slide's heading.
            slide.addTitle().setText("Quarter <plan>");
            slide.addShape(new HSLFPictureShape(ppt.addPicture(squareWmf(), PictureData.PictureType.WMF)));
            ppt.write(out);
        }
        AppSession.resume(list); // files received while the list was away show on its return
        assertTrue("files listed", list.findViewById(R.id.file_listview).isShown());

        SetOpenFileUI reader = read(list, "notes.txt");
        assertEquals("notes.txt", ((TextView) reader.findViewById(R.id.tv_topbar_center)).getText().toString());
        ShadowWebView.LoadDataWithBaseURL shown = loadedPage(reader);
        assertNotNull("the reader shows the file", shown);
        // The whole page is passed as the failure message, so a mismatch shows what the reader
        // produced.
        assertTrue(shown.data, shown.data.contains("first &lt;line&gt;<br>second"));
        // A page ending in "second" shows that no markup is appended after the file's last line.
        assertTrue("the page ends with the file's text", shown.data.endsWith("second"));
        tap(reader.findViewById(R.id.iv_topbar_left));

        SetOpenFileUI pictureReader = read(list, "photo.png");
        ImageView[] picture = new ImageView[1];
        // The picture arrives later, so each poll keeps the ImageView only once it has a drawable,
        // and the array carries it out of the lambda.
        AppSession.waitFor(() -> {
            ImageView image = AppSession.find(pictureReader.findViewById(R.id.big11_share_frame), ImageView.class);
            picture[0] = image != null && image.getDrawable() != null ? image : null;
            return picture[0] != null;
        });
        assertNotNull("the picture is shown", picture[0]);
        AppSession.pinchOut(picture[0]);
        // Zoom is read from the view's scaleX, so it must rise above 1 after the pinch.
        assertTrue("spreading two fingers zooms the picture in", picture[0].getScaleX() > 1);
        tap(pictureReader.findViewById(R.id.iv_topbar_left));

        // The slides are the last file opened, so the reader is not kept and no back tap follows.
        shown = loadedPage(read(list, "plan.ppt"));
        assertNotNull("the reader shows the slides", shown);
        assertTrue(shown.data, shown.data.contains("<h3>Quarter &lt;plan&gt;</h3>"));
        // the slide's WMF picture is shown as SVG, written beside the page
        Matcher img = Pattern.compile("<img src=\"([^\"]+\\.svg)\"").matcher(shown.data);
        assertTrue(shown.data, img.find());
        String svg = new String(Files.readAllBytes(new File(shown.baseUrl.substring("file://".length()), img.group(1)).toPath()), StandardCharsets.UTF_8);
        // Finding a rect element shows the WMF's rectangle survived the conversion to SVG.
        assertTrue(svg, svg.contains("<svg") && svg.contains("rect"));
    }

    /** Taps the row of my files that names the file and returns the reader it opens. */
    private static SetOpenFileUI read(SetMyFileUI list, String name) throws Exception {
        ListView files = list.findViewById(R.id.file_listview);
        // findRow's result is offset by the first visible position, so the row is reached by list
        // position even after the list has scrolled.
        tapRow(files, files.getFirstVisiblePosition() + AppSession.findRow(files, name));
        return AppSession.open(list, SetOpenFileUI.class);
    }

    /** A placeable WMF, 100 x 100 units, that draws one rectangle. */
    private static byte[] squareWmf() {
        // The buffer holds 60 bytes, 22 + 18 + 14 + 6, and the puts below fill exactly those four
        // segments in order. Little-endian byte order matches how WMF stores its fields.
        ByteBuffer b = ByteBuffer.allocate(22 + 18 + 14 + 6).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x9AC6CDD7).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 100).putShort((short) 100)
                .putShort((short) 1440).putInt(0);
        short sum = 0;
        // getShort with an index does not move the position, which stays at 20. The sum is the XOR
        // of the ten 16-bit words in bytes 0 to 19.
        for (int i = 0; i < 20; i += 2) sum ^= b.getShort(i);
        // The checksum fills bytes 20 and 21, which closes the 22-byte first segment.
        b.putShort(sum);
        // Byte counts of the next three lines: 6 + 4 + 2 + 4 + 2 = 18, then 4 + 10 = 14, then 4 +
        // 2 = 6.
        b.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(19).putShort((short) 0).putInt(7).putShort((short) 0);
        b.putInt(7).putShort((short) 0x041B).putShort((short) 90).putShort((short) 90).putShort((short) 10).putShort((short) 10);
        b.putInt(3).putShort((short) 0);
        // array() returns the whole backing array, which the puts have written completely.
        return b.array();
    }

    /** Waits for the page the reader loads into its web view (readers convert the file on a worker thread). */
    private static ShadowWebView.LoadDataWithBaseURL loadedPage(SetOpenFileUI reader) throws InterruptedException {
        ShadowWebView.LoadDataWithBaseURL[] shown = new ShadowWebView.LoadDataWithBaseURL[1];
        AppSession.waitFor(() -> {
            WebView web = AppSession.find(reader.findViewById(R.id.big11_share_frame), WebView.class);
            // The shadow's last loadDataWithBaseURL call is null until the reader has loaded a
            // page, which ends the wait.
            shown[0] = web == null ? null : shadowOf(web).getLastLoadDataWithBaseURL();
            return shown[0] != null;
        });
        return shown[0];
    }
}
