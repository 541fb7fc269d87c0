/*
 * A translate animation that, after applying each frame's translation, passes that frame's
 * interpolated time to an optional listener so other code can change in step with the slide. A
 * listener set after the animation starts misses the frames already drawn.
 */
package com.pc.ui.animations;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/** A TranslateAnimation that reports each frame's interpolated time to a listener. */
public class MyTranslateAnimation extends TranslateAnimation {

	private InterpolatedTimeListener mListener;

	public MyTranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue,
			int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
		mListener = listener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// The translation is applied first, and with no listener set the class behaves exactly
		// like a plain TranslateAnimation.
		super.applyTransformation(interpolatedTime, t);
		if (mListener != null) {
			mListener.interpolatedTime(interpolatedTime);
		}
	}
}
