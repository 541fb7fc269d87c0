/*
 * Declares one callback, onRScrolling, that is handed a View named footerView.
 */
package com.pc.ui.listview.x.libraries;

import android.view.View;

public interface OnRScrollListener {
    public void onRScrolling(View footerView);
}
