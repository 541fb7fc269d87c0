/*
 * Displays an image file full screen on black. The base class's background task decodes the file
 * against the screen's pixel size. show then puts the bitmap into the KImageView, or, if decoding
 * gave null, shows a toast and reports the error through the callback.
 */
package com.dallalix.truetouch.reader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallalix.truetouch.freader.KImageView;
import com.dallalix.truetouch.freader.KPicUtility;
import com.dallalix.truetouch.freader.KToast;
import com.dallalix.truetouch.sky.R;

/**
 * 图片阅读器(ReaderManager按扩展名选中：bmp、png、jpg、jpeg、gif)
 */
public class KPictureReader extends BaseReader {

	private Bitmap bm;
	private KImageView kimgview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout p = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
		kimgview = new KImageView(ctx);
		// Added after the base frame's progress bar; onViewCreated brings the bar back in front of
		// it.
		p.addView(kimgview);
		p.setBackgroundColor(0xff000000);
		return p;
	}

	@Override
	protected void prepareShow() {
		// 按屏幕像素尺寸解码，失败时bm为null，由show处理
		bm = KPicUtility.createBitmap(srcFilePath, getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
	}

	@Override
	protected boolean show() {
		if (bm == null) {
			KToast.show(0, R.string.vconf_Share_decode_failed);
			if (callback != null) {
				callback.onError();
			}
			// Returning false tells the caller nothing was shown.
			return false;
		}
		kimgview.setImageBitmap(bm);
		return true;
	}
}
