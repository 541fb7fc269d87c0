/*
 * Forwards a message received from Dave to the contact Bob. The stub engine delivers dave's text
 * to alice, and a long press on its row opens a popup whose "Forward" entry starts
 * ChatForwardListUI for a result. The test builds that screen from the captured intent, taps Bob,
 * confirms the dialog and hands the result back to the chat. It passes once the engine's delivered
 * log shows alice sending the same text to bob.
 */
package com.dallalix.truetouch.chat;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.chat.Chats.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.chat.controller.ChatForwardListUI;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.mtc.MtcEngine;

/** Job: one-to-one chat, a message received from Dave is forwarded to the contact Bob. */
@RunWith(RobolectricTestRunner.class)
public class ChatForwardTest {

    @Test
    public void receivedMessageIsForwardedToAContact() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        ChatWindowActivity chat = chatFromOrganization(main, "Dave");

        // The engine injects the incoming message, from dave to alice, that will later be
        // forwarded.
        MtcEngine.get().chat("dave", "alice", "Meeting moved to ten");
        ListView list = chat.findViewById(R.id.chat_listview);
        assertTrue("the message is shown", waitFor(() -> findRow(list, "Meeting moved to ten") >= 0));
        // findRow runs again because the value computed inside waitFor is not kept, and its index
        // is used as a child index of the list.
        View row = list.getChildAt(findRow(list, "Meeting moved to ten"));
        // The long-click listener is called directly with the row view and its adapter position;
        // the id argument is 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);   // a long press on the row
        // The menu is a PopupWindow rather than a dialog, so it is read from the application
        // shadow's latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(findText(menu.getContentView(), "Forward"));
        idle();

        // Tapping Forward starts the contact picker for a result, and this captures its intent.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        ChatForwardListUI forward = Robolectric.buildActivity(ChatForwardListUI.class, pick.intent).setup().get();
        // The contact list may fill after the screen is set up, so the test waits until Bob's name
        // shows before it scans the rows.
        assertTrue("contacts offered", waitFor(() -> {
            RecyclerView contacts = forward.findViewById(R.id.rv_contact_list);
            return hasText(contacts, "Bob");
        }));
        RecyclerView contacts = forward.findViewById(R.id.rv_contact_list);
        // Only attached child views are scanned, and each row showing "Bob" has its ll_main
        // tapped.
        for (int i = 0; i < contacts.getChildCount(); i++)
            if (hasText(contacts.getChildAt(i), "Bob")) tap(contacts.getChildAt(i).findViewById(R.id.ll_main));
        // The forward only happens after the dialog registered as "ForwardDialog" is confirmed;
        // the result is replayed to the chat after that.
        confirmDialog(forward, "ForwardDialog");
        shadowOf(chat).receiveResult(pick.intent, shadowOf(forward).getResultCode(), shadowOf(forward).getResultIntent());

        assertTrue("forwarded to bob", waitFor(() -> {
            for (JSONObject m : MtcEngine.get().delivered())
                if ("alice".equals(m.optString("from")) && "bob".equals(m.optString("to")) && "Meeting moved to ten".equals(m.optString("text"))) return true;
            return false;
        }));
    }
}
