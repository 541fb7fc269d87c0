package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertTrue;

import com.dallalix.truetouch.contact.invite.controller.InviteContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: invite into a running audio conference from its bar (invite → pick → OK: the colleague joins). The bar's
 * invite shows only to H.323 logins in an MCC conference, which this build can't reach (README "H.323 calls in this
 * build"), so the invite screen opens as that button opens it. Its own class (a process of its own): the conference
 * is still running when the test ends. */
@RunWith(RobolectricTestRunner.class)
public class InviteFromAudioBarTest {

    @Test
    public void contactPickedFromTheAudioConferenceBarJoins() throws Exception {
        InviteContactActivity invite = Conferences.inviteFromBar(Conferences.audioConference(login("alice", "Alice@1234")), "bob");

        assertTrue("Bob joined", waitFor(InviteToConfTest::bobJoined));
        assertTrue("invite screen closed", invite.isFinishing());
    }
}
