/*
 * Sends an album picture to Bob and checks it end to end. The chat with Bob opens from the address
 * book, and the test first waits until the title's start drawable is the online status icon. The
 * "more" panel, the picture button and position 1 of the choosePicturePopupWindow list start an
 * ACTION_PICK. The test answers that pick with a file Uri for a generated 200x200 red PNG. The
 * chat then starts ChatImagePreviewUI, which the test builds, waits on, sends from, and replays
 * back to the chat. It passes when alice's own picture row is successed and the engine's file log
 * holds a type 2 entry to bob matching that row's file.
 */
package com.dallalix.truetouch.chat;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.chat.Chats.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.truetouch.chat.controller.ChatImagePreviewUI;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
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
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import stubs.mtc.MtcEngine;

/** Job: one-to-one chat with an online contact (its state in the title), a picture from the album: previewed, sent, shown as sent, and carried to the peer. */
@RunWith(RobolectricTestRunner.class)
public class ChatPictureSendTest {

    @Test
    public void albumPictureIsSentToThePeer() throws Exception {
        mountStorageWithAccess();   // the phone's shared storage
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        ChatWindowActivity chat = chatFromAddressBook(main, "Bob");   // a contact, online before the chat opens
        TextView title = chat.findViewById(R.id.tv_topbar_center);
        // Index 0 of getCompoundDrawables is the left drawable, and its source resource id must be
        // status_online.
        assertTrue("the title shows Bob online", waitFor(() -> title.getCompoundDrawables()[0] != null
                && shadowOf(title.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.status_online));

        tap(chat.findViewById(R.id.messageSend_btn));   // the "more" panel
        idle();
        tap(chat.findViewById(R.id.chatwindow_btn_picture));
        ListView menu = dialog(chat, "choosePicturePopupWindow").getView().findViewById(R.id.lv_content);
        // The album is found by its position in the list, so reordering the choices would make
        // this tap pick something else.
        tap(menu.getChildAt(1).findViewById(R.id.fl_content));   // the album
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // The intent is checked to be a pick before the test answers it as the gallery would.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = picture("red.png", 200, 200, Color.RED);
        // RESULT_OK with a file Uri stands in for the gallery's answer, and handling it is what
        // makes the chat start the preview.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The preview is the next activity started for a result after the pick is handled.
        ShadowActivity.IntentForResult preview = shadowOf(chat).getNextStartedActivityForResult();
        ChatImagePreviewUI shown = Robolectric.buildActivity(ChatImagePreviewUI.class, preview.intent).setup().get();
        // Send is only tapped once the preview's ImageView has a drawable.
        waitUntil(() -> ((ImageView) shown.findViewById(R.id.preview_image)).getDrawable() != null);
        tap(shown.findViewById(R.id.tv_topbar_right));   // send
        // The preview's result code and intent go back under the preview's request intent, and
        // this triggers the actual send.
        shadowOf(chat).receiveResult(preview.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());

        assertTrue("the picture's row shows it sent", waitFor(() -> {
            for (HistoryMessage m : rows(chat))
                if (m.getContentType() == ChatAdapter.MSG_PIC_MY && m.getMessageStatus() == EmHisMessageStatus.successed.ordinal()) return true;
            return false;
        }));
        screenshot(chat, "chat-picture-sent");
        File sent = null;
        // The file named on the sent row is used, not red.png, so the bytes checked are the ones
        // the chat recorded as sent. The last such row wins.
        for (HistoryMessage m : rows(chat)) if (m.getContentType() == ChatAdapter.MSG_PIC_MY) sent = new File(m.getPicFileName());
        byte[] bytes = Files.readAllBytes(sent.toPath());
        boolean carried = false;
        // A match needs alice to bob, type 2 as this test expects, the row file's name, and Base64
        // bytes equal to that file's contents.
        for (JSONObject f : MtcEngine.get().files())
            carried |= "alice".equals(f.optString("from")) && "bob".equals(f.optString("to")) && f.optInt("type") == 2
                    && sent.getName().equals(f.optString("name")) && Arrays.equals(bytes, Base64.getDecoder().decode(f.optString("bytes")));
        assertTrue("the platform carries the picture to bob", carried);
    }
}
