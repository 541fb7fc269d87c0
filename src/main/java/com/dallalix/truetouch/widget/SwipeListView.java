/*
 * A ListView built on the base SwipeListView, adding closeAllItems() as another name for its
 * closeOpenedItems().
 */
package com.dallalix.truetouch.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可侧滑打开列表项的ListView（基础库的SwipeListView）
 */
public class SwipeListView extends com.pc.ui.fortysevendeg.swipelistview.SwipeListView {

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 关闭所有打开的列表项（同一时间只有一项打开）
     */
    public void closeAllItems() {
        closeOpenedItems();
    }
}
