package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.inviteScreen;
import static com.dallalix.truetouch.vconf.controller.Conferences.joinFromList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dallalix.truetouch.contact.invite.controller.InviteContactToConfActivity;
import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConf;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.mtc.MtcEngine;

/**
 * Job: join from the conference list (main screen → conference list → a room → the conference), after
 * logging out and in again in the same run of the app; the list names each room once; the conference's copied link joins it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfListJoinTest {

    @Test
    public void roomOfTheListIsJoinedAfterLoggingOutAndInAgain() throws Exception {
        start();
        MainActivity first = loginOn(openLogin(), "dave", "Dave@1234");
        logout();
        MainActivity main = loginOn(loginScreenOpenedBy(first), "dave", "Dave@1234");

        MtcEngine.get().p.conference("0009003").getJSONArray("members").put(new JSONObject().put("e164", "1234500002").put("alias", "Bob"));
        ConfListActivity list = joinFromList(main, "Open room");
        VConfVideoUI video = open(list, VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        // the list named each room once: the idle ones as rooms, the Secure room (Bob is in it) among the running conferences
        screenshot(list, "conf-list");
        ListAdapter rows = ((ListView) list.findViewById(R.id.slv_conf_list)).getAdapter();
        for (String room : new String[] {"Open room", "Locked room", "Secure room"}) assertEquals(room, 1, count(rows, room));

        // its link (more → invite → conference info → copy link), opened as Android opens it, joins it again
        String room = WebRtcSurfaceManager.getInstance().getConfInfo().getConfE164();
        InviteContactToConfActivity invite = inviteScreen(video);
        tap(invite.findViewById(R.id.cb_conf_info));
        idle();
        screenshot(invite, "conf-share-link");
        tap(shown(invite.getWindow().getDecorView(), R.id.tv_copy_link));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue("link copied: " + link, link.startsWith("truelink://joinconf?"));
        tap(invite.findViewById(R.id.iv_topbar_left));
        tap(video.findViewById(R.id.iv_quit));
        assertTrue("asked to leave", waitFor(() -> HangUpTest.exitDialog(video) != null));
        HangUpTest.leave(video, HangUpTest.exitDialog(video));
        assertTrue("left", waitFor(() -> !VConferenceManager.isCSVConf()));

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.setClassName(main, LauncherUI.class.getName());
        launch(view);
        resume(main); // the launcher closes at once over the running app, which comes back to the front
        assertEquals(room, open(main, VConfVideoUI.class).getIntent().getStringExtra("e164Num"));
        assertTrue("in the linked conference", waitFor(() -> VConferenceManager.isCSVConf(room)));
    }

    /** How many list entries (conferences or rooms) have this name. */
    private static int count(ListAdapter rows, String name) {
        int n = 0;
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItem(i);
            if (item instanceof VConf && (name.equals(((VConf) item).getAchConfName()) || name.equals(((VConf) item).getAchVirualRoomName()))) n++;
        }
        return n;
    }

    /** The view of this id below root that is shown (the screen keeps a hidden copy of the share page). */
    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Logs in on this login screen; once it has finished it is destroyed, as Android does with a finished activity. */
    private static MainActivity loginOn(ActivityController<LoginUI> login, String account, String password) throws Exception {
        enter(login.get(), account, password);
        MainActivity main = open(login.get(), MainActivity.class);
        waitFor(() -> main.findViewById(R.id.tv_meeting) != null);
        assertTrue("login screen finished", login.get().isFinishing());
        login.pause().stop().destroy();
        return main;
    }

    /** The login screen that the log-out opened from the main screen. */
    private static ActivityController<LoginUI> loginScreenOpenedBy(MainActivity main) {
        Intent i = shadowOf(main).getNextStartedActivity();
        while (i != null && !LoginUI.class.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the log-out opened the login screen", i);
        ActivityController<LoginUI> c = Robolectric.buildActivity(LoginUI.class, i).setup();
        idle();
        return c;
    }
}
