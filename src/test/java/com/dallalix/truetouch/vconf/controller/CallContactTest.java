/*
 * Checks two ways of calling a person, each against the stub platform's conference records. One
 * walks the organization chart from the address book down to Bob and taps the video button on his
 * row. The other starts a video call with Dave from the chat and checks that the small self-view
 * does not overlap the top or bottom control bars. The @After logout runs after each test, so
 * every test starts logged out.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainAddrbookFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.controler.StructureActivity;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: call a contact (address book → organization → a department → the person's video button, or the chat with the person → more → video: the call with that person). */
@RunWith(RobolectricTestRunner.class)
public class CallContactTest {

    @After
    public void logOff() throws Exception {
        logout();
    }

    @Test
    public void personFromTheOrganizationListIsCalled() throws Exception {
        MainActivity main = login("alice", "Alice@1234");
        main.switchFragment(MainAddrbookFragment.class);
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_organization_chart) != null));
        tap(main.findViewById(R.id.tv_organization_chart));
        StructureActivity org = open(main, StructureActivity.class);
        ListView list = org.findViewById(R.id.sListView);
        assertTrue("company shown", waitFor(() -> hasText(list, "Example Company")));
        // Each tap on row 0 loads the next level into the same ListView: first the company, then
        // its top department.
        tapRow(list, 0);
        assertTrue("top department shown", waitFor(() -> hasText(list, "Management")));
        tapRow(list, 0);
        assertTrue("departments listed", waitFor(() -> row(list, "Engineering") >= 0));
        // Engineering's index is found through the adapter, so its position is known even when its
        // row is not laid out on screen.
        int engineering = row(list, "Engineering");
        tapRow(list, engineering);
        assertTrue("Bob's row shown", waitFor(() -> findRow(list, "Bob") >= 0));
        swipeLeft(list.getChildAt(findRow(list, "Bob")));   // the row's buttons show on a swipe
        tap(list.getChildAt(findRow(list, "Bob")).findViewById(R.id.tv_video));
        open(org, VConfVideoUI.class);
        assertTrue("call connected", waitFor(VConferenceManager::isCSVConf));
        // The stub's conference records are turned into text and searched for Bob's number, so the
        // number only has to appear somewhere in them.
        assertTrue("Bob is called", MtcEngine.get().p.conferences.toString().contains("1234500002"));
    }

    @Test
    public void personIsCalledFromTheChat() throws Exception {
        VConfVideoUI video = Conferences.videoCall();   // Alice calls Dave from their chat; Dave answers
        assertTrue("Dave is called", MtcEngine.get().p.conferences.toString().contains("1234500004"));
        // A one-element array lets the lambda keep the view it found, because a Java lambda can
        // only capture effectively final locals.
        View[] mine = new View[1];
        assertTrue("Dave's picture and mine show", waitFor(() -> (mine[0] = video.findViewById(R.id.vl_small)) != null && mine[0].isShown()
                && video.findViewById(R.id.fl_bottombar).isShown()));
        Rect tile = new Rect(), controls = new Rect();
        mine[0].getGlobalVisibleRect(tile);
        // Rect.intersects is true only for overlap with positive area, so a self-view that only
        // touches a bar's edge still passes.
        for (int bar : new int[] {R.id.fl_topbar, R.id.fl_bottombar}) {
            video.findViewById(bar).getGlobalVisibleRect(controls);
            assertFalse("my picture leaves the bars' controls clear", Rect.intersects(tile, controls));
        }
        screenshot(video, "video-call");
    }

    /**
     * getView is called with no convertView, so each row is inflated fresh from the adapter; it
     * returns the first matching index, or -1 when no row has the name, including when the adapter
     * is empty.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (hasText(list.getAdapter().getView(i, null, list), name)) return i;
        return -1;
    }
}
