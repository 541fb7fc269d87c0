package com.dallalix.truetouch.contact;

import static com.dallalix.truetouch.contact.ContactSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.contact.controller.ContactDetailsH323UI;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainAddContactH323UI;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;

import stubs.mtc.MtcEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job: H.323 local address book: add an entry on the main screen, view its details, call it from the list (the call screen opens for its number). */
@RunWith(RobolectricTestRunner.class)
public class H323AddressBookTest {

    @Test
    public void addedEntryIsShownAndCalled() throws Exception {
        TruetouchApplication app = TruetouchApplication.getApplication();
        app.getSharedPreferences(TruetouchApplication.PRIVACY_POLICY, Context.MODE_PRIVATE).edit()
                .putBoolean(TruetouchApplication.AGREE_PRIVACY, true).commit();
        app.start();
        Thread.sleep(1500);
        app.mLauncherSucceed = true;
        LoginSettingsFile settings = new LoginSettingsFile();
        LoginSettingsBean bean = settings.getLoginSettingsBeanInfo();
        bean.setAutoConfigOption(false);
        bean.setH323(true);
        bean.setCustomH323("127.0.0.1");
        settings.updateLoginSettingsBeanInfo(bean);
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.account_et)).setText("1234500001");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("Alice@1234");
        login.findViewById(R.id.login_btn).performClick();
        Intent[] toMain = new Intent[1];
        assertTrue("main screen", waitFor(() -> (toMain[0] = shadowOf(login).getNextStartedActivity()) != null));
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class, toMain[0]).setup();
        MainActivity main = mc.get();
        idle();

        main.findViewById(R.id.cb_main_addrbook).performClick();
        idle();
        main.findViewById(R.id.iv_right_btn_2).performClick();
        MainAddContactH323UI add = (MainAddContactH323UI) next(main, MainAddContactH323UI.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Bob Room");
        ((EditText) add.findViewById(R.id.et_e164)).setText("1234500002");
        add.findViewById(R.id.b_save).performClick();

        ContactDetailsH323UI details = (ContactDetailsH323UI) next(add, ContactDetailsH323UI.class);
        assertEquals("Bob Room", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1234500002", ((TextView) details.findViewById(R.id.tv_e164)).getText().toString());

        mc.pause().stop().restart().start().resume();
        RecyclerView list = main.findViewById(R.id.swipe_listview);
        assertTrue("entry listed", waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return texts(list).contains("Bob Room");
        }));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains("Bob Room")) row = list.getChildAt(i);
        row.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertNotNull("call screen opened", call);
        assertEquals(VConfVideoUI.class.getName(), call.getComponent().getClassName());
        assertTrue("calls 1234500002: " + call.getExtras(), String.valueOf(call.getExtras()).contains("1234500002"));
        assertTrue("the gatekeeper carries the call", MtcEngine.get().p.conferences.toString().contains("1234500002"));
    }
}
