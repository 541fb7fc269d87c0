/*
 * Dave calls Bob's number, opens the members list, picks the let-out entry from Bob's row menu and
 * confirms it. The test then checks that Bob is gone from two places: the conferees that
 * WebRtcSurfaceManager reports, and the stub platform's members array for the conference. row and
 * menuItem are package-visible helpers; each waits for its list to fill and fails the test when
 * nothing matches.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: chair action, kick a member (members → the member's row → let out → OK → the member leaves the conference). */
@RunWith(RobolectricTestRunner.class)
public class ConfKickMemberTest {

    @Test
    public void chairLetsMemberOut() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        VConfVideoUI video = callNumber(main, "1234500002");
        assertTrue("Bob in the conference", waitFor(() -> inConf("1234500002")));
        assertTrue("members button shown", waitFor(() -> video.findViewById(R.id.tv_conf_members) != null));

        tap(video.findViewById(R.id.tv_conf_members));
        ConfereeListUI members = open(video, ConfereeListUI.class);
        tap(row(members, "Bob"));
        tap(menuItem(members, "popMemberMoreDialog", R.string.skywalker_let_out));
        confirmDialog(members, "popLetOutDialog");

        assertTrue("Bob left the conference", waitFor(() -> !inConf("1234500002")));
        // The platform's conference is looked up by the E164 that the app holds, and its members
        // array is turned into text and searched for Bob's number.
        assertTrue("the platform dropped Bob", waitFor(() -> !MtcEngine.get().p.conference(WebRtcSurfaceManager.getInstance().getConfInfo().getConfE164())
                .optJSONArray("members").toString().contains("1234500002")));
    }

    /**
     * getConferees is queried anew on each call, so every poll of waitFor sees the current
     * conferees; a member matches by E164 alone.
     */
    private static boolean inConf(String e164) {
        for (WebRtcManager.Conferee c : WebRtcSurfaceManager.getInstance().getConferees(true, false))
            if (e164.equals(c.getE164())) return true;
        return false;
    }

    /** The members list's row naming the member, once the list shows it. */
    static View row(ConfereeListUI members, String name) throws Exception {
        RecyclerView list = members.findViewById(R.id.list_participant);
        View[] row = new View[1];
        // When several rows match, the last one found is kept; when none does, waitFor gives up
        // and the assert fails with the member's name.
        assertTrue(name + " listed", waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) if (hasText(list.getChildAt(i), name)) row[0] = list.getChildAt(i);
            return row[0] != null;
        }));
        return row[0];
    }

    /** The clickable entry with this text in the bottom list dialog shown under the tag. */
    static View menuItem(ConfereeListUI members, String tag, int text) throws Exception {
        ListView items = dialog(members, tag).getDialog().findViewById(R.id.lv_content);
        // This wait's result is not checked, because an empty list leaves the loop with nothing to
        // match and the AssertionError below then names the missing entry.
        waitFor(() -> items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) { // the rows the dialog shows
            View item = items.getChildAt(i);
            // contentEquals compares the label with any CharSequence the TextView holds; the view
            // returned for tapping is the row's fl_content, not the label.
            if (members.getString(text).contentEquals(((TextView) item.findViewById(R.id.tv_content)).getText())) return item.findViewById(R.id.fl_content);
        }
        throw new AssertionError("no menu entry " + members.getString(text));
    }
}
