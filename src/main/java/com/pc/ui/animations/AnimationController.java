package com.pc.ui.animations;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Slides a view in from, or out to, one edge (left, top, right or bottom) while fading it.
 */
public class AnimationController {

	private static float[] edgeDelta(boolean left, boolean top, boolean right, boolean bottom) {
		float x = left ? -1f : right ? 1f : 0f;
		float y = top ? -1f : bottom ? 1f : 0f;
		return new float[]{x, y};
	}

	/** shows view, sliding it in from the chosen edge and fading it in */
	public void slideFadeIn(View view, long durationMillis, long delayMillis, boolean left, boolean top,
			boolean right, boolean bottom) {
		slideFadeIn(view, durationMillis, delayMillis, left, top, right, bottom, null, null);
	}

	/** as slideFadeIn, telling timeListener each frame's time and animListener the animation's course */
	public void slideFadeIn(View view, long durationMillis, long delayMillis, boolean left, boolean top,
			boolean right, boolean bottom, InterpolatedTimeListener timeListener, Animation.AnimationListener animListener) {
		float[] d = edgeDelta(left, top, right, bottom);
		MyTranslateAnimation translate = new MyTranslateAnimation(Animation.RELATIVE_TO_SELF, d[0],
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, d[1], Animation.RELATIVE_TO_SELF, 0f);
		translate.setInterpolatedTimeListener(timeListener);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.addAnimation(translate);
		set.setDuration(durationMillis);
		set.setStartOffset(delayMillis);
		set.setAnimationListener(animListener);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(set);
	}

	/** slides view out to the chosen edge while fading it out, then hides it (GONE) */
	public void slideFadeOut(View view, long durationMillis, long delayMillis, boolean left, boolean top,
			boolean right, boolean bottom) {
		slideFadeOut(view, durationMillis, delayMillis, left, top, right, bottom, null, null);
	}

	/**
	 * As slideFadeOut, telling timeListener each frame's time; with an animListener, that listener
	 * decides the view's visibility at the end instead.
	 */
	public void slideFadeOut(final View view, long durationMillis, long delayMillis, boolean left, boolean top,
			boolean right, boolean bottom, InterpolatedTimeListener timeListener,
			final Animation.AnimationListener animListener) {
		float[] d = edgeDelta(left, top, right, bottom);
		MyTranslateAnimation translate = new MyTranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, d[0], Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, d[1]);
		translate.setInterpolatedTimeListener(timeListener);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new AlphaAnimation(1f, 0f));
		set.addAnimation(translate);
		set.setDuration(durationMillis);
		set.setStartOffset(delayMillis);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (animListener != null) {
					animListener.onAnimationStart(animation);
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (animListener != null) {
					animListener.onAnimationEnd(animation);
				} else {
					view.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (animListener != null) {
					animListener.onAnimationRepeat(animation);
				}
			}
		});
		view.startAnimation(set);
	}
}
