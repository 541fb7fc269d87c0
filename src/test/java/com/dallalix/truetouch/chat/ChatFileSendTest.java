/*
 * Sends a file from the phone's shared storage to dave and checks it end to end. The test logs in
 * as alice, writes report.txt into storage and marks dave online on the stub engine. It then walks
 * from the chat's "more" panel into the file picker, which it builds by hand from the intent the
 * chat started. The picker's result goes back to the chat through receiveResult, because
 * Robolectric does not pass results between activities on its own. Success needs both the chat's
 * own file row at status successed and a matching entry in the engine's file log.
 */
package com.dallalix.truetouch.chat;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.chat.Chats.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.ListView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chat.controller.FileTransferUI;
import com.dallalix.truetouch.chat.model.ChatAdapter;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageStatus;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import stubs.mtc.MtcEngine;

/** Job: one-to-one chat, a file chosen from the phone's storage is sent; the row shows it sent and the platform carries it. */
@RunWith(RobolectricTestRunner.class)
public class ChatFileSendTest {

    @Test
    public void fileFromPhoneStorageIsSentToThePeer() throws Exception {
        // Storage has to be mounted with read and write granted before the file is written and
        // before the picker lists the storage.
        mountStorageWithAccess();   // the phone's shared storage
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        File report = new File(Environment.getExternalStorageDirectory(), "report.txt");
        Files.write(report.toPath(), "Quarterly figures".getBytes(StandardCharsets.UTF_8));
        // Set before the chat opens, because chatWith waits until ContactStateManager reports
        // dave's jid as not offline and fails otherwise.
        MtcEngine.get().setPresence("dave", "EM_STATE_ONLINE");
        ChatWindowActivity chat = chatWith(main, "Dave", "dave@platform.test");

        tap(chat.findViewById(R.id.messageSend_btn));   // the "more" panel
        idle();
        tap(chat.findViewById(R.id.filetransfer_btn_picture));
        // The chat starts the picker for a result, so its intent is kept both to build the picker
        // and to address the reply later.
        ShadowActivity.IntentForResult choose = shadowOf(chat).getNextStartedActivityForResult();
        FileTransferUI files = Robolectric.buildActivity(FileTransferUI.class, choose.intent).setup().get();
        tap(files.findViewById(R.id.phone_store_tv));
        idle();
        ListView list = files.findViewById(R.id.lv_phonestore_myfile);
        int k = -1;
        // Rows are matched by File.equals against the written file. The last match wins, and k
        // stays -1 when no row offers the file.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (report.equals(list.getAdapter().getItem(i))) k = i;
        assertTrue("the file is offered", k >= 0);
        tapRow(list, k);
        tap(files.findViewById(R.id.tv_topbar_right));   // OK (1)
        // The picker's own result code and intent are replayed under the original request intent,
        // which is how the chat learns which file to send.
        shadowOf(chat).receiveResult(choose.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());

        // The row must be alice's own file row (MSG_FILE_MY) named report.txt, and its stored int
        // status must equal the successed ordinal.
        assertTrue("the file's row shows it sent", waitFor(() -> {
            for (HistoryMessage m : rows(chat))
                if (m.getContentType() == ChatAdapter.MSG_FILE_MY && "report.txt".equals(m.getTransferFileName())
                        && m.getMessageStatus() == EmHisMessageStatus.successed.ordinal()) return true;
            return false;
        }));
        screenshot(chat, "chat-file-sent");
        boolean carried = false;
        // Every logged transfer is checked and any one match is enough: alice to dave, type 1 as
        // this test expects, with the right name and Base64 bytes that decode to the written text.
        for (JSONObject f : MtcEngine.get().files())
            carried |= "alice".equals(f.optString("from")) && "dave".equals(f.optString("to")) && f.optInt("type") == 1
                    && "report.txt".equals(f.optString("name"))
                    && "Quarterly figures".equals(new String(Base64.getDecoder().decode(f.optString("bytes")), StandardCharsets.UTF_8));
        assertTrue("the platform carries the file to dave", carried);
    }
}
