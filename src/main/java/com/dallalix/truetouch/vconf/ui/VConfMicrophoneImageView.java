/*
 * An ImageView that plays a looping microphone animation over a fixed background. init runs from
 * both constructors and keeps the animation drawable. Callers start and stop the animation
 * explicitly, and any call that hides the view stops it.
 */
package com.dallalix.truetouch.vconf.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dallalix.truetouchlibs.R;

/** 配置自己的话筒动画 */
public class VConfMicrophoneImageView extends ImageView {

	private AnimationDrawable mMicrophoneAnimationDrawable;

	public VConfMicrophoneImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VConfMicrophoneImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setBackgroundResource(R.drawable.audio_call_graph);
		setImageResource(R.anim.microphone);
		// The cast holds only while R.anim.microphone is an animation list.
		mMicrophoneAnimationDrawable = (AnimationDrawable) getDrawable();
	}

	/**
	 * 更改话筒的显示状态
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Making the view visible again does not resume the animation; the caller must call
		// startPlayMicrophone.
		if (visibility != VISIBLE) {
			stopPlayMicrophone();
		}
	}

	/**
	 * 播放话筒动画
	 */
	public void startPlayMicrophone() {
		if (null == mMicrophoneAnimationDrawable) {
			return;
		}
		
		if (mMicrophoneAnimationDrawable.isVisible() && getVisibility() == VISIBLE) {
			// Starting an AnimationDrawable that is already running does nothing, so it is stopped
			// first to restart from the first frame.
			if (mMicrophoneAnimationDrawable.isRunning()) {
				mMicrophoneAnimationDrawable.stop();
			}
			mMicrophoneAnimationDrawable.start();
		}
	}
	
	/**
	 * 停止话筒动画
	 */
	public void stopPlayMicrophone() {
		if (null == mMicrophoneAnimationDrawable) {
			return;
		}
		if (mMicrophoneAnimationDrawable.isRunning()) {
			mMicrophoneAnimationDrawable.stop();
		}
	}
}
