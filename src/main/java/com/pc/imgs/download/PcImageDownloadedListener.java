package com.pc.imgs.download;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Told when a picture has been fetched: downloaded is true for a new download, false if it failed. */
public interface PcImageDownloadedListener {

	void update(ImageView imageView, Bitmap bitmap, String imageUrl, boolean downloaded);
}
