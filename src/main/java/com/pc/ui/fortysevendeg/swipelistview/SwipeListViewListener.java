package com.pc.ui.fortysevendeg.swipelistview;

/** Told what the rows of a SwipeListView do. */
public interface SwipeListViewListener {

	/** a row starts opening; action is 0 (reveal) and right tells the direction */
	void onStartOpen(int position, int action, boolean right);

	void onStartClose(int position, boolean right);

	void onOpened(int position, boolean toRight);

	void onClosed(int position, boolean fromRight);

	/** a row follows the finger, x being its offset */
	void onMove(int position, float x);

	void onListChanged();

	void onLongClicFrontView(int position);

	void onLastListItem();

	void onFirstListItem();

	void onDismiss(int[] reverseSortedPositions);

	void onClickFrontView(int position);

	void onClickBackView(int position);

	void onChoiceStarted();

	void onChoiceEnded();

	void onChoiceChanged(int position, boolean selected);

	/** the swipe mode of a row: 0 forbids swiping it, any other value allows it */
	int onChangeSwipeMode(int position);
}
