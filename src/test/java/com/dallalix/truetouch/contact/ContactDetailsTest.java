/*
 * Opens a contact's details screen by tapping the portrait beside a received message in a chat.
 * Bob, a contact, is reached through his address book menu, and his name, number and department
 * must show. Dave, not a contact, is reached through his organization row, and his account must
 * show. In both tests the stub engine sends the message so that a row with a portrait exists to
 * tap, and each test logs out afterwards.
 */
package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.contact.Contacts.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.contact.controller.ContactDetailsUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: contact details, from the address book (contact, chat, the contact's portrait) and from the organization. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailsTest {

    @Test
    public void portraitInTheChatOpensTheContactsDetails() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        // Bob's message is sent before the chat is opened; headOf waits until a row with its text
        // appears.
        MtcEngine.get().chat("bob", "alice", "Hi Alice");
        ChatWindowActivity chat = chatFromAddressBook(main, "Bob");

        View head = headOf(chat, "Hi Alice");
        tap(head);
        ContactDetailsUI details = open(chat, ContactDetailsUI.class);
        // contentEquals compares the TextView's CharSequence with the expected text without
        // converting it to a String.
        assertTrue("name and number shown", waitFor(() ->
                "Bob".contentEquals(((TextView) details.findViewById(R.id.tv_profile_name)).getText())
                        && "1234500002".contentEquals(((TextView) details.findViewById(R.id.tv_profile_e164)).getText())));
        assertTrue("department shown", waitFor(() -> "Engineering".contentEquals(((TextView) details.findViewById(R.id.tv_profile_department)).getText())));
        screenshot(details, "contact-details");
    }

    @Test
    public void personFromTheOrganizationShowsTheirAccount() throws Exception {
        MainActivity main = loginWithoutRooms("alice", "Alice@1234");
        ChatWindowActivity chat = chatFromOrganization(main, "Dave"); // no contact of mine
        // Here the message is sent after the chat window is already open, so its row must reach
        // the live list before headOf finds it.
        MtcEngine.get().chat("dave", "alice", "Hi Alice");
        tap(headOf(chat, "Hi Alice"));
        ContactDetailsUI details = open(chat, ContactDetailsUI.class);
        assertTrue("account shown", waitFor(() -> "dave".contentEquals(((TextView) details.findViewById(R.id.tv_profile_account)).getText())));
    }

    @After
    public void logOff() throws Exception {
        logout();
    }
}
