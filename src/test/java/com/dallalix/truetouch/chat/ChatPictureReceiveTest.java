/*
 * Checks that a picture dave sends is fetched and shown. The test renders a 120x80 solid blue
 * bitmap to PNG and has the stub engine send it from dave to alice as beach.png. It waits for a
 * received picture row (MSG_PIC_L) to reach successed. It then reads the file path stored on that
 * row, which must be named beach.png and hold exactly the sent PNG bytes.
 */
package com.dallalix.truetouch.chat;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.chat.Chats.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chat.model.ChatAdapter;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageStatus;
import com.dallalix.truetouch.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubs.mtc.MtcEngine;

/** Job: one-to-one chat, a picture Dave sends shows in the open chat once it has been fetched. */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureReceiveTest {

    @Test
    public void pictureFromThePeerIsFetchedAndShown() throws Exception {
        // Only storage is mounted here; no permissions are granted, unlike the send tests.
        mountStorage();   // the phone's shared storage
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        ChatWindowActivity chat = chatFromOrganization(main, "Dave");

        Bitmap blue = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect, and the bytes kept in png are the exact
        // payload compared later.
        blue.compress(Bitmap.CompressFormat.PNG, 100, png);
        MtcEngine.get().sendPicture("dave", "alice", "beach.png", png.toByteArray());

        assertTrue("the picture's row shows it received", waitFor(() -> {
            for (HistoryMessage m : rows(chat))
                if (m.getContentType() == ChatAdapter.MSG_PIC_L && m.getMessageStatus() == EmHisMessageStatus.successed.ordinal()) return true;
            return false;
        }));
        File fetched = null;
        // The last received picture row wins. It cannot be null here because the wait above has
        // already seen such a row.
        for (HistoryMessage m : rows(chat)) if (m.getContentType() == ChatAdapter.MSG_PIC_L) fetched = new File(m.getPicFileName());
        assertEquals("beach.png", fetched.getName());
        // A byte-for-byte match shows the fetched file is the sent PNG and not a re-encoded copy.
        assertTrue("the picture's bytes", Arrays.equals(png.toByteArray(), Files.readAllBytes(fetched.toPath())));
    }
}
