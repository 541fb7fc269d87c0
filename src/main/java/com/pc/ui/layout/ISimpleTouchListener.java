package com.pc.ui.layout;

import android.view.MotionEvent;
import android.view.View;

/** Touch gestures of SimpleGestureDetectorRelative. */
public interface ISimpleTouchListener {

	void onClick(View view);

	void onDown(View view, MotionEvent event);

	void onUp(View view, MotionEvent event);

	void onLongPress(View view);

	void onDoubleClick(View view);

	void onSingleTapUp(View view, MotionEvent event);

	/** a horizontal move from where the finger went down to where it is */
	void onMove(View view, int firstDownXLocation, int onTouchXLocation);

	void onMoveScroll(View view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
