package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dallalix.truetouch.freader.KReader;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import java.lang.reflect.Field;

import com.dallalix.truetouch.vconf.bean.VConf;

/** Test support for the conference jobs (on AppSession): the conference list, the audio conference screen, sharing. */
final class Conferences {

    private Conferences() {
    }

    /** Position of the list entry (conference or room) with this name, or -1. */
    static int position(ListAdapter adapter, String name) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof VConf && (name.equals(((VConf) item).getAchConfName())
                    || name.equals(((VConf) item).getAchVirualRoomName()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the conference list from the main screen, taps the room with this name and, where the
     * join settings show, their join button; returns the list, which opens the next screen.
     */
    static ConfListActivity joinFromList(MainActivity main, String room) throws Exception {
        main.findViewById(R.id.tv_join_conf).performClick();
        ConfListActivity list = open(main, ConfListActivity.class);
        ListView rooms = list.findViewById(R.id.slv_conf_list);
        assertTrue("rooms listed", waitFor(() -> position(rooms.getAdapter(), room) >= 0));
        int pos = position(rooms.getAdapter(), room);
        rooms.performItemClick(null, pos, rooms.getAdapter().getItemId(pos));
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("RtcConfSetDialog") != null);
        Fragment settings = list.getSupportFragmentManager().findFragmentByTag("RtcConfSetDialog");
        if (settings != null) {
            settings.getView().findViewById(R.id.btn_join_conf).performClick();
        }
        return list;
    }

    /** Starts a new conference from the main screen (new conference → start); returns the create screen, which opens the conference screen. */
    static ConfCreateActivity createConference(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_create_conf).performClick();
        ConfCreateActivity create = open(main, ConfCreateActivity.class);
        create.findViewById(R.id.b_conf_start).performClick();
        return create;
    }

    /** Creates a conference with an audio-only call rate, which opens the audio conference screen. */
    static VConfAudioUI audioConference(MainActivity main) throws Exception {
        ConfigInformation config = new ConfigInformation();
        config.putIsCustomCallrate(true);
        config.putCustomCallrate(64);
        VConfAudioUI audio = open(createConference(main), VConfAudioUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        assertTrue("controls shown", waitFor(() -> audio.findViewById(R.id.share_text) != null));
        return audio;
    }

    /** The reader's "go ahead" (send) button. */
    static View goAhead(KReader reader) throws Exception {
        Field layout = KReader.class.getDeclaredField("klayout");
        layout.setAccessible(true);
        Object l = layout.get(reader);
        Field go = l.getClass().getDeclaredField("goAheadImg");
        go.setAccessible(true);
        return (View) go.get(l);
    }
}
