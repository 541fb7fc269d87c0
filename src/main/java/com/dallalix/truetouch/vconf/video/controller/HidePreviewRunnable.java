/*
 * Runnable that, when run, sets the given VConfVideoFrame's mKdvvPreview to INVISIBLE, hiding it
 * while keeping its layout space.
 */
package com.dallalix.truetouch.vconf.video.controller;

import android.view.View;

/**
 * 隐藏远端预览的view
 *
 */
class HidePreviewRunnable implements Runnable {
	
	final VConfVideoFrame frame;
	
	HidePreviewRunnable(final VConfVideoFrame frame) {
		this.frame = frame;
	}
	
	@Override
	public void run() {
		frame.mKdvvPreview.setVisibility(View.INVISIBLE);
	}

}
