package com.dallalix.truetouch.chat;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.os.Environment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chat.model.ChatAdapter;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageStatus;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.controler.StructureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.mtc.MtcEngine;

/** Job: one-to-one chat, a file Dave offers shows in the open chat; receiving it stores it on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ChatFileReceiveTest {

    @Test
    public void offeredFileIsReceived() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone's shared storage
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        View person = organizationRow(main, "Dave");
        person.findViewById(R.id.tv_discuss).performClick();
        ChatWindowActivity chat = open((StructureActivity) person.getContext(), ChatWindowActivity.class);

        MtcEngine.get().sendFile("dave", "alice", "minutes.txt", "Minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        assertTrue("the offer is shown", waitFor(() -> offer(chat) != null
                && offer(chat).getMessageStatus() == EmHisMessageStatus.status_waitreceive.ordinal()));
        ListView list = chat.findViewById(R.id.chat_listview);
        int position = list.getHeaderViewsCount() + rows(chat).indexOf(offer(chat));
        list.getAdapter().getView(position, null, list).findViewById(R.id.file_control_receive).performClick();

        assertTrue("the file's row shows it received", waitFor(() -> offer(chat).getMessageStatus() == EmHisMessageStatus.successed.ordinal()));
        File received = new File(offer(chat).getTransferFilePath());
        assertEquals("minutes.txt", received.getName());
        assertEquals("Minutes of the meeting", new String(Files.readAllBytes(received.toPath()), StandardCharsets.UTF_8));
    }

    private static HistoryMessage offer(ChatWindowActivity chat) {
        for (HistoryMessage m : rows(chat)) if (m.getContentType() == 7) return m;
        return null;
    }

    /** The rows of the chat's list. */
    private static List<HistoryMessage> rows(ChatWindowActivity chat) {
        ListAdapter a = ((ListView) chat.findViewById(R.id.chat_listview)).getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? new ArrayList<>() : new ArrayList<>(((ChatAdapter) a).getChatMessages());
    }
}
