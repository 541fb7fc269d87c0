/*
 * Header callbacks telling the view when a refresh starts and completes.
 */
package com.dallalix.truetouch.widget.ptr;

/**
 * 下拉刷新头部的界面回调（如加载动画的开始与停止）
 */
public interface PtrUIHandler {

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
