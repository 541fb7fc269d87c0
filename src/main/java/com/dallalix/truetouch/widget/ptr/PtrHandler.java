package com.dallalix.truetouch.widget.ptr;

import android.view.View;

/**
 * 下拉刷新的业务回调
 */
public interface PtrHandler {

    /**
     * 当前内容是否允许下拉刷新（内容已滚动到顶部）
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * 开始刷新
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
