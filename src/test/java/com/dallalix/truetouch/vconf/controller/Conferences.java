package com.dallalix.truetouch.vconf.controller;

import android.widget.ListAdapter;

import com.dallalix.truetouch.vconf.bean.VConf;

/** Test support for the conference jobs (on AppSession): the conference list. */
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
}
