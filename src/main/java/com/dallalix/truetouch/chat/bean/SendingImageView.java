/*
 * Image view that shows the sending animation drawable and plays it only while the view is
 * visible. Hiding the view stops the animation, and startPlaySending must be called to run it.
 */
package com.dallalix.truetouch.chat.bean;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dallalix.truetouchlibs.R;

/**
 * Description: 发送中状态提示图标动画
 */
public class SendingImageView extends ImageView {

	public SendingImageView(Context context) {
		this(context, null);
	}

	public SendingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SendingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		setImageResource(R.drawable.sending_anim);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		
		// Both INVISIBLE and GONE halt the animation, so it never keeps running unseen.
		if(visibility != View.VISIBLE)
		{
			stopPlaySending();
		}
	}
	
	public void startPlaySending() {
		Drawable drawable = getDrawable();
		// Starts only when the drawable is an AnimationDrawable and both the drawable and the view
		// are visible; otherwise the call does nothing.
		if (drawable != null && (drawable instanceof AnimationDrawable == true)
				&& drawable.isVisible() 
				&& getVisibility() == View.VISIBLE) {
			AnimationDrawable animDrawable = ((AnimationDrawable) drawable);
			// A running animation is stopped first so that start plays it again from the first
			// frame.
			if (animDrawable.isRunning()) {
				animDrawable.stop();
			}
			animDrawable.start();
		}

	}

	public void stopPlaySending() {
		Drawable drawable = getDrawable();
		// Does nothing when the drawable is not an animation or is already stopped.
		if (drawable != null && (drawable instanceof AnimationDrawable == true)) {
			AnimationDrawable animDrawable = ((AnimationDrawable) drawable);
			if (animDrawable.isRunning()) {
				animDrawable.stop();
			}
		}
	}

}
