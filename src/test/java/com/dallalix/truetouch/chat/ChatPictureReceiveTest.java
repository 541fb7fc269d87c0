package com.dallalix.truetouch.chat;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.mtc.MtcEngine;

/** Job: one-to-one chat, a picture Dave sends shows in the open chat once it has been fetched. */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureReceiveTest {

    @Test
    public void pictureFromThePeerIsFetchedAndShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone's shared storage
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        View person = organizationRow(main, "Dave");
        person.findViewById(R.id.tv_discuss).performClick();
        ChatWindowActivity chat = open((StructureActivity) person.getContext(), ChatWindowActivity.class);

        Bitmap blue = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.PNG, 100, png);
        MtcEngine.get().sendPicture("dave", "alice", "beach.png", png.toByteArray());

        assertTrue("the picture's row shows it received", waitFor(() -> {
            for (HistoryMessage m : rows(chat))
                if (m.getContentType() == 5 && m.getMessageStatus() == EmHisMessageStatus.successed.ordinal()) return true;
            return false;
        }));
        File fetched = null;
        for (HistoryMessage m : rows(chat)) if (m.getContentType() == 5) fetched = new File(m.getPicFileName());
        assertEquals("beach.png", fetched.getName());
        assertTrue("the picture's bytes", Arrays.equals(png.toByteArray(), Files.readAllBytes(fetched.toPath())));
    }

    /** The rows of the chat's list. */
    private static List<HistoryMessage> rows(ChatWindowActivity chat) {
        ListAdapter a = ((ListView) chat.findViewById(R.id.chat_listview)).getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? new ArrayList<>() : new ArrayList<>(((ChatAdapter) a).getChatMessages());
    }
}
