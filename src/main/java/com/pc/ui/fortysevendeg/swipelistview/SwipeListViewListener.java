package com.pc.ui.fortysevendeg.swipelistview;

public interface SwipeListViewListener {
}
