package com.pc.imgs.download;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pc.utils.imgs.EmImageOperationType;

/** One picture to fetch: from imageUrl into the folder dir; bitmap holds the result. */
public class PcImageDownloadItem {

	public String imageUrl;
	public String dir;
	public EmImageOperationType type = EmImageOperationType.ORIGINALIMG;
	public int width;
	public int height;
	public Bitmap bitmap;

	ImageView imageView;
	PcImageDownloadedListener listener;
}
