package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.contact.controller.ContactDetailsH323UI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainAddContactH323UI;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: H.323 local address book: add an entry on the main screen, view its details, see it listed.
 * A call from the list stops as the dial pad's does (H323DialPadTest): in this build calls go
 * through the WebRtc SDK, which an H.323 login does not log in.
 */
@RunWith(RobolectricTestRunner.class)
public class H323AddressBookTest {

    @Test
    public void addedEntryIsShownAndListed() throws Exception {
        MainActivity main = loginH323("1234500001", "Alice@1234");
        idle();

        tap(main.findViewById(R.id.cb_main_addrbook));
        idle();
        tap(main.findViewById(R.id.iv_right_btn_2));
        MainAddContactH323UI add = open(main, MainAddContactH323UI.class);
        type(add.findViewById(R.id.et_name), "Bob Room");
        type(add.findViewById(R.id.et_e164), "1234500002");
        tap(add.findViewById(R.id.b_save));

        ContactDetailsH323UI details = open(add, ContactDetailsH323UI.class);
        assertEquals("Bob Room", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1234500002", ((TextView) details.findViewById(R.id.tv_e164)).getText().toString());

        resume(main);
        RecyclerView list = main.findViewById(R.id.swipe_listview);
        assertTrue("entry listed", waitFor(() -> {
            return texts(list).contains("Bob Room");
        }));
    }
}
