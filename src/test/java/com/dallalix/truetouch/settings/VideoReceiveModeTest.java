package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tapRow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: video receive mode (quality or speed preferred), kept when the screen is opened again. */
@RunWith(RobolectricTestRunner.class)
public class VideoReceiveModeTest {

    @Test
    public void chosenReceiveModeIsKept() throws Exception {
        ListView modes = open();
        tapRow(modes, 1);

        ListView reopened = open();
        assertEquals(View.INVISIBLE, reopened.getChildAt(0).findViewById(R.id.selected_imageview).getVisibility());
        assertEquals(View.VISIBLE, reopened.getChildAt(1).findViewById(R.id.selected_imageview).getVisibility());
    }

    /** Opened directly: only MainSettings opens it, a page of MainUI, which nothing starts. */
    private static ListView open() {
        SettingsVideoRecvModeUI screen = Robolectric.buildActivity(SettingsVideoRecvModeUI.class).setup().get();
        ListView modes = screen.findViewById(R.id.sListView);
        return modes;
    }
}
