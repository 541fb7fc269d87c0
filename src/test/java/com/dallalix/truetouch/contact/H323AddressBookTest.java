package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.contact.controller.ContactDetailsH323UI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainAddContactH323UI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import stubs.mtc.MtcEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: H.323 local address book: add an entry on the main screen, view its details, call it from the list (the call screen opens for its number and shows the connected call). */
@RunWith(RobolectricTestRunner.class)
public class H323AddressBookTest {

    @Test
    public void addedEntryIsShownAndCalled() throws Exception {
        MainActivity main = loginH323("1234500001", "Alice@1234");
        idle();

        tap(main.findViewById(R.id.cb_main_addrbook));
        idle();
        tap(main.findViewById(R.id.iv_right_btn_2));
        MainAddContactH323UI add = open(main, MainAddContactH323UI.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Bob Room");
        ((EditText) add.findViewById(R.id.et_e164)).setText("1234500002");
        tap(add.findViewById(R.id.b_save));

        ContactDetailsH323UI details = open(add, ContactDetailsH323UI.class);
        assertEquals("Bob Room", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1234500002", ((TextView) details.findViewById(R.id.tv_e164)).getText().toString());

        resume(main);
        RecyclerView list = main.findViewById(R.id.swipe_listview);
        assertTrue("entry listed", waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return texts(list).contains("Bob Room");
        }));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains("Bob Room")) row = list.getChildAt(i);
        tap(row);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertNotNull("call screen opened", call);
        assertEquals(VConfVideoUI.class.getName(), call.getComponent().getClassName());
        assertTrue("calls 1234500002: " + call.getExtras(), String.valueOf(call.getExtras()).contains("1234500002"));
        assertTrue("the gatekeeper carries the call", MtcEngine.get().p.conferences.toString().contains("1234500002"));
        VConfVideoUI video = Robolectric.buildActivity(VConfVideoUI.class, call).setup().get();
        assertTrue("call connected", waitFor(VConferenceManager::isCSVConf));
        assertTrue("in-call frame shown", waitFor(() -> video.getVConfContentFrame() != null));
    }
}
