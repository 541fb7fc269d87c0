package com.pc.ui.animations;

import android.view.View;

/** Property animations of views. */
public class ViewPropertyAnimatorCtrl {

	/** fades view in from transparent over durationMillis */
	public void alpha(View view, int durationMillis) {
		view.setAlpha(0f);
		view.animate().alpha(1f).setDuration(durationMillis).start();
	}
}
