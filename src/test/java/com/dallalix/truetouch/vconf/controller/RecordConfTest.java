/*
 * Tests cloud recording by the conference chair. Dave creates and joins a conference, opens the
 * more popup, starts recording from its cloud-record entry, and checks that the entry now offers
 * to stop. He then stops recording from a freshly opened popup. RecordConfManager's state is
 * polled as the result. openMore gives each step a popup opened by its own tap.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.RecordConfManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.RobolectricTestRunner;

/** Job: record a conference (the chair starts cloud recording from the more window, the state shows, then stops it). */
@RunWith(RobolectricTestRunner.class)
public class RecordConfTest {

    @Test
    public void chairStartsAndStopsRecording() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        tap(main.findViewById(R.id.tv_create_conf));
        ConfCreateActivity create = open(main, ConfCreateActivity.class);
        tap(create.findViewById(R.id.b_conf_start));
        VConfVideoUI video = open(create, VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        // The more control may be added only after joining, so its presence is awaited before
        // openMore taps it.
        assertTrue("controls shown", waitFor(() -> video.findViewById(R.id.tv_rtc_more) != null));

        PopupWindow more = openMore(video);
        // The cloud-record entry is in the popup's layout but becomes visible later, so its
        // visibility is awaited before the tap.
        assertTrue("record entry offered", waitFor(() -> more.getContentView().findViewById(R.id.fl_cloud_record).getVisibility() == android.view.View.VISIBLE));
        tap(more.getContentView().findViewById(R.id.fl_cloud_record));
        assertTrue("recording", waitFor(RecordConfManager::isRecording));
        // The label is read from a newly opened popup after recording has started, not from the
        // popup used to start it.
        TextView entry = openMore(video).getContentView().findViewById(R.id.tv_cloud_record);
        assertTrue("shown as recording", entry.getText().toString().equals(video.getString(R.string.skywalker_cloud_record_stop)));

        tap(openMore(video).getContentView().findViewById(R.id.fl_cloud_record));
        assertTrue("recording stopped", waitFor(RecordConfManager::isDefault));
    }

    /**
     * Taps More and returns Robolectric's latest popup window once it is showing.
     */
    private static PopupWindow openMore(VConfVideoUI video) throws Exception {
        PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup still showing from an earlier call is dismissed first, so the popup found
        // afterwards is the one this tap opened.
        if (last != null && last.isShowing()) last.dismiss();
        tap(video.findViewById(R.id.tv_rtc_more));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
