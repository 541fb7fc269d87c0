/*
 * Logs in as alice with storage mounted, opens the chat with Dave and has the platform offer two
 * text files from dave. The first is received: the test checks the row's status and that the
 * stored file keeps its name and contents. The second is refused: the test waits for the refused
 * text and the hidden refuse control.
 */
package com.dallalix.truetouch.chat;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.chat.Chats.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chat.model.ChatAdapter;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageStatus;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.mtc.MtcEngine;

/** Job: one-to-one chat, a file Dave offers shows in the open chat; receiving it stores it on the phone, refusing one marks its row refused. */
@RunWith(RobolectricTestRunner.class)
public class ChatFileReceiveTest {

    @Test
    public void offeredFileIsReceived() throws Exception {
        // Receiving writes to shared storage, which the login helpers do not mount.
        mountStorage();   // the phone's shared storage
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        ChatWindowActivity chat = chatFromOrganization(main, "Dave");

        MtcEngine.get().sendFile("dave", "alice", "minutes.txt", "Minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        // The row is looked up afresh on each poll; it is null until the offer arrives.
        assertTrue("the offer is shown", waitFor(() -> offer(chat) != null
                && offer(chat).getMessageStatus() == EmHisMessageStatus.status_waitreceive.ordinal()));
        // viewOf gives the row's shown view; tap fails unless the receive control is on screen.
        tap(viewOf(chat, offer(chat)).findViewById(R.id.file_control_receive));

        // Statuses are compared as ordinals of EmHisMessageStatus.
        assertTrue("the file's row shows it received", waitFor(() -> offer(chat).getMessageStatus() == EmHisMessageStatus.successed.ordinal()));
        File received = new File(offer(chat).getTransferFilePath());
        assertEquals("minutes.txt", received.getName());
        // The bytes are decoded as UTF-8, as they were encoded when sent.
        assertEquals("Minutes of the meeting", new String(Files.readAllBytes(received.toPath()), StandardCharsets.UTF_8));

        // A different name lets offer(chat, name) tell this row from the finished one.
        MtcEngine.get().sendFile("dave", "alice", "agenda.txt", "Agenda".getBytes(StandardCharsets.UTF_8));
        assertTrue("the second offer is shown", waitFor(() -> offer(chat, "agenda.txt") != null
                && offer(chat, "agenda.txt").getMessageStatus() == EmHisMessageStatus.status_waitreceive.ordinal()));
        tap(viewOf(chat, offer(chat, "agenda.txt")).findViewById(R.id.file_control_refuse));
        // Both the state text and the hidden refuse control must hold in the same poll.
        assertTrue("the refused file's row says so", waitFor(() -> {
            TextView state = viewOf(chat, offer(chat, "agenda.txt")).findViewById(R.id.file_state_tv);
            return state.getText().toString().equals(chat.getString(R.string.filetransfer_has_refused))
                    && viewOf(chat, offer(chat, "agenda.txt")).findViewById(R.id.file_control_refuse).getVisibility() != View.VISIBLE;
        }));
        screenshot(chat, "chat-file-refused");
    }

    private static HistoryMessage offer(ChatWindowActivity chat) {
        return offer(chat, "minutes.txt");
    }

    private static HistoryMessage offer(ChatWindowActivity chat, String name) {
        // Returns the first MSG_FILE_LEFT row with this file name, or null when there is none.
        for (HistoryMessage m : rows(chat)) if (m.getContentType() == ChatAdapter.MSG_FILE_LEFT && name.equals(m.getTransferFileName())) return m;
        return null;
    }
}
