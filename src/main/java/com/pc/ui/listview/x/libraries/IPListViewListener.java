/*
 * Declares a single no-argument callback, onRefresh, for implementers to supply.
 */
package com.pc.ui.listview.x.libraries;

public interface IPListViewListener {
    public void onRefresh();
}
