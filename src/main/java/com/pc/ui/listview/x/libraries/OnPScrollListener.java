/*
 * Declares one callback, onPScrolling, that is handed a View named headView.
 */
package com.pc.ui.listview.x.libraries;

import android.view.View;

public interface OnPScrollListener {
    public void onPScrolling(View headView);
}
