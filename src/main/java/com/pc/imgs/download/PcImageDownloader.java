package com.pc.imgs.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.pc.utils.imgs.EmImageOperationType;
import com.pc.utils.imgs.ImageUtil;

import java.io.File;

/**
 * Shows a picture from a url in an ImageView: from the memory cache, else from the file saved in
 * the folder set with setDir, else after downloading it through PcImageDownloadPool.
 */
public class PcImageDownloader {

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mDir;
	private EmImageOperationType mType = EmImageOperationType.ORIGINALIMG;
	private boolean mCircle;
	private boolean mGray;
	private boolean mAnimation;

	public PcImageDownloader(Context context) {
		mContext = context;
	}

	public void setDir(String dir) {
		mDir = dir;
	}

	public void setType(EmImageOperationType type) {
		mType = type;
	}

	/** shows pictures cut to a circle */
	public void setCircleAtDisplay(boolean circle) {
		mCircle = circle;
	}

	/** shows pictures in grey */
	public void setGrayAtDiaplay(boolean gray) {
		mGray = gray;
	}

	/** fades a shown picture in */
	public void setAnimation(boolean animation) {
		mAnimation = animation;
	}

	public void display(ImageView imageView, String url) {
		display(imageView, url, null, null);
	}

	/**
	 * Shows url's picture in imageView (which may be null to only fetch it). A picture in the cache
	 * or its saved file goes to cacheListener; a download's result goes to listener.
	 */
	public void display(final ImageView imageView, final String url, final PcImageDownloadedListener listener,
			final PcImageDownloadedCacheListener cacheListener) {
		if (url == null || url.length() == 0) {
			return;
		}
		final String key = PcImageDownloadCache.getCacheKey(url, 0, 0, mType);
		Bitmap bmp = PcImageDownloadCache.getBitmapFromCache(key);
		if (bmp == null && mDir != null) {
			File file = new File(mDir, PcImageFileUtil.getFilename(url));
			if (file.isFile()) {
				bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
				PcImageDownloadCache.addBitmapToCache(key, bmp);
			}
		}
		if (bmp != null) {
			show(imageView, bmp);
			if (cacheListener != null) {
				cacheListener.update(imageView, bmp, url);
			}
			return;
		}
		PcImageDownloadItem item = new PcImageDownloadItem();
		item.imageUrl = url;
		item.dir = mDir != null ? mDir : mContext.getCacheDir().getAbsolutePath();
		item.type = mType;
		item.imageView = imageView;
		item.listener = (iv, bitmap, imageUrl, downloaded) -> {
			if (bitmap != null) {
				mHandler.post(() -> show(iv, bitmap));
			}
			if (listener != null) {
				listener.update(iv, bitmap, imageUrl, downloaded);
			}
		};
		PcImageDownloadPool.getInstance().download(item);
	}

	private void show(ImageView imageView, Bitmap bmp) {
		if (imageView == null || bmp == null) {
			return;
		}
		Bitmap shown = mGray ? ImageUtil.grayBitmap(bmp, 0f) : bmp;
		if (mCircle) {
			shown = ImageUtil.createCircleBimap(shown);
		}
		imageView.setImageBitmap(shown);
		if (mAnimation) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(200);
			imageView.startAnimation(fade);
		}
	}
}
