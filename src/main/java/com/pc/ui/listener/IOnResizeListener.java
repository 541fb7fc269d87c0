package com.pc.ui.listener;

/** Told when a view's size changes (e.g. the soft keyboard opening shrinks the window). */
public interface IOnResizeListener {

	void OnResize(int w, int h, int oldw, int oldh);
}
