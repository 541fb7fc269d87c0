/*
 * Logs in as alice, opens a chat with Dave, picks a face from the face panel, sends it and checks
 * the platform's delivered messages for its face code. A second message puts a face across the
 * 1024-byte split point to check that it goes out unbroken.
 */
package com.dallalix.truetouch.chat;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.chat.Chats.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: one-to-one chat, a face picked from the face panel goes out as its face code. */
@RunWith(RobolectricTestRunner.class)
public class ChatEmojiMessageTest {

    @Test
    public void faceFromPanelIsDeliveredAsFaceCode() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        ChatWindowActivity chat = chatFromOrganization(main, "Dave");

        tap(chat.findViewById(R.id.moreOperations_img));
        idle();
        View panel = chat.findViewById(R.id.faceLayoutContainer);
        assertEquals("face panel shown", View.VISIBLE, panel.getVisibility());
        // Opening the panel must not squeeze the message list down to zero height.
        assertTrue("the message list keeps room beside it", chat.findViewById(R.id.chat_listview).getHeight() > 0);
        // The panel's first child is taken to be the grid of faces.
        GridView faces = (GridView) ((android.view.ViewGroup) panel).getChildAt(0);
        // Position 3, the fourth face, is expected to go out as the code checked below.
        tapRow(faces, 3);
        idle();
        screenshot(chat, "chat-emoji");
        tap(chat.findViewById(R.id.messageSend_btn));

        // delivered() is read again on every poll, so the message counts whenever it arrives
        // within the wait.
        assertTrue("face code delivered to dave", waitFor(() -> {
            for (JSONObject m : MtcEngine.get().delivered())
                if ("dave".equals(m.optString("to")) && m.optString("text").contains("<\\3>")) return true;
            return false;
        }));

        // a long message is sent in parts of at most 1024 bytes; a face at a part's end stays whole
        type(chat.findViewById(R.id.message_edit), new String(new char[1022]).replace('\0', 'a') + "<\\12>b");
        // 1022 ASCII bytes put the five-byte face at bytes 1022 to 1026, across the first
        // 1024-byte boundary.
        tap(chat.findViewById(R.id.messageSend_btn));
        assertTrue("the face goes out whole", waitFor(() -> {
            for (JSONObject m : MtcEngine.get().delivered())
                if ("dave".equals(m.optString("to")) && m.optString("text").contains("<\\12>")) return true;
            return false;
        }));
    }
}
