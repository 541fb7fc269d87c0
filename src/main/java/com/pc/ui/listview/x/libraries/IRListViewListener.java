/*
 * Declares two no-argument callbacks, onRefresh and onLoadMore, that implementers must supply.
 */
package com.pc.ui.listview.x.libraries;

public interface IRListViewListener {

    public void onRefresh();

    public void onLoadMore();
}
