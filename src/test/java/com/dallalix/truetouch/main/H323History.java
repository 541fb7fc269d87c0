package com.dallalix.truetouch.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.main.controller.MainConfHistoryH323Fragment;
import com.dallalix.truetouch.sky.R;

/** Steps shared by the H.323 call-history tests: the main screen's history tab and its list. */
final class H323History {

    private H323History() {
    }

    static MainConfHistoryH323Fragment history(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainConfHistoryH323Fragment && f.getView() != null) return (MainConfHistoryH323Fragment) f;
        }
        throw new AssertionError("no history tab");
    }

    /** The history tab's list, laid out as on a phone screen. */
    static RecyclerView rows(MainActivity main) {
        RecyclerView list = history(main).getView().findViewById(R.id.swipe_listview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }
}
