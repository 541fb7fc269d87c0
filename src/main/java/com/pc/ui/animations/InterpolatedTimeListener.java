package com.pc.ui.animations;

/** Told the interpolated time (0..1) of each animation frame. */
public interface InterpolatedTimeListener {

	void interpolatedTime(float interpolatedTime);
}
