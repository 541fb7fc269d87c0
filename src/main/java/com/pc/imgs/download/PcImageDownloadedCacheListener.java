package com.pc.imgs.download;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Told when a picture was found in the memory cache or its saved file. */
public interface PcImageDownloadedCacheListener {

	void update(ImageView imageView, Bitmap bitmap, String imageUrl);
}
