/*
 * Tests inviting a colleague into a running conference. Each test starts from newConference, which
 * logs Alice in and creates and joins a conference. Conferences.inviteScreen then opens that
 * conference's invite screen, and inviteBob searches the address book and picks Bob. Joining is
 * judged by bobJoined, which scans WebRtcSurfaceManager's conferee list; InviteFromAudioBarTest
 * calls it too. The @After method logs out after every test, whether it passed or failed.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertTrue;
import static com.dallalix.truetouch.vconf.controller.Conferences.inviteScreen;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.contact.invite.controller.InviteContactToConfActivity;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.controler.StructureActivity;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: invite into a running conference (more → invite → address book → search a colleague → pick → OK → the colleague joins; from the audio conference bar: InviteFromAudioBarTest). */
@RunWith(RobolectricTestRunner.class)
public class InviteToConfTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void invitedContactJoins() throws Exception {
        InviteContactToConfActivity invite = inviteScreenOfANewConference();
        inviteBob(invite);

        // The join arrives asynchronously, so it is polled; the invite screen should have finished
        // by the time Bob is in.
        assertTrue("Bob joined", waitFor(InviteToConfTest::bobJoined));
        assertTrue("invite screen closed", invite.isFinishing());
    }

    @Test
    public void memberIsShownTickedInTheOrganization() throws Exception {
        // Bob is invited and joined first, so the organization tree later has a member who is
        // already in the conference.
        VConfVideoUI video = newConference();
        inviteBob(inviteScreen(video));
        assertTrue("Bob joined", waitFor(InviteToConfTest::bobJoined));

        // A second invite screen is opened on the same conference to see how the tree shows a
        // present member.
        InviteContactToConfActivity invite = inviteScreen(video);
        tap(invite.findViewById(R.id.cb_addrbook));
        tap(invite.findViewById(R.id.tv_structure));
        StructureActivity org = open(invite, StructureActivity.class);
        ListView list = org.findViewById(R.id.sListView);
        // The tree opens one level per tap, and each group's row appears only after the previous
        // tap, so each name is awaited before its row is tapped.
        for (String group : new String[]{"Example Company", "Management", "Engineering"}) {
            assertTrue(group + " shown", waitFor(() -> findRow(list, group) >= 0));
            tapRow(list, findRow(list, group));
        }
        assertTrue("Bob shown", waitFor(() -> findRow(list, "Bob") >= 0));
        // The position from findRow is used directly as a child index, and the row's checkbox is
        // read from that child view.
        CheckBox bob = list.getChildAt(findRow(list, "Bob")).findViewById(R.id.cb_user_checked);
        // A member already in the conference must show ticked and disabled, so they cannot be
        // unticked or picked a second time.
        assertTrue("Bob, in the conference, ticked and fixed", bob.isChecked() && !bob.isEnabled());
        screenshot(org, "organization-invite-members");
    }

    /** On the invite screen: address book, search Bob, pick him, OK. */
    private static void inviteBob(InviteContactToConfActivity invite) throws Exception {
        tap(invite.findViewById(R.id.cb_addrbook));
        tap(invite.findViewById(R.id.rl_search_button));
        EditText key = invite.findViewById(R.id.et_search_keyword);
        // A one-element array lets the lambda below hand the found row back, since a lambda can
        // only capture effectively final locals.
        View[] bob = new View[1];
        // a search run before the contacts have loaded finds nobody: typed again, as a user would
        assertTrue("found Bob", retry(() -> {
            // Clearing the field first makes every attempt a real change of text, so the screen's
            // delayed search runs again on each retry.
            type(key, "");
            type(key, "Bob");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the screen searches 1 s after typing stops
        }, () -> {
            // The result list may not exist yet; a null list counts as not found, so retry tries
            // again.
            RecyclerView rv = invite.findViewById(R.id.fl_search_list).findViewById(R.id.rv_contact_list);
            if (rv == null) return false;
            // Every child is checked, and the last row whose text includes Bob is kept.
            for (int i = 0; i < rv.getChildCount(); i++) if (hasText(rv.getChildAt(i), "Bob")) bob[0] = rv.getChildAt(i);
            return bob[0] != null;
        }));
        // The row's ll_main view is tapped when it exists; otherwise the whole row is tapped.
        View click = bob[0].findViewById(R.id.ll_main);
        tap((click != null ? click : bob[0]));
        tap(invite.findViewById(R.id.tv_ok));
    }

    @Test
    public void inviteScreenTurns() throws Exception {
        InviteContactToConfActivity invite = inviteScreenOfANewConference();
        turn(invite, Configuration.ORIENTATION_LANDSCAPE); // Android makes the screen anew, its pages too
        // Recreation is proven by identity: the current activity must be an invite screen, but not
        // the instance that existed before the turn.
        assertTrue("the invite screen is made anew", AppGlobal.currActivity() instanceof InviteContactToConfActivity && AppGlobal.currActivity() != invite);
    }

    /** Alice creates a conference and opens its invite screen (More -> Invite). */
    private static InviteContactToConfActivity inviteScreenOfANewConference() throws Exception {
        return inviteScreen(newConference());
    }

    /** Alice creates a conference; returns its screen. */
    private static VConfVideoUI newConference() throws Exception {
        MainActivity main = login("alice", "Alice@1234");
        tap(main.findViewById(R.id.tv_create_conf));
        ConfCreateActivity create = open(main, ConfCreateActivity.class);
        tap(create.findViewById(R.id.b_conf_start));
        VConfVideoUI video = open(create, VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        return video;
    }

    /**
     * Returns true as soon as any conferee from getConferees(true, false) has the E164
     * "1234500002", and false if none does. It is used as a waitFor condition.
     */
    static boolean bobJoined() {
        for (WebRtcManager.Conferee c : WebRtcSurfaceManager.getInstance().getConferees(true, false))
            if ("1234500002".equals(c.getE164())) return true;
        return false;
    }
}
