package com.pc.imgs.download;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.pc.utils.encryption.PcMd5;
import com.pc.utils.imgs.EmImageOperationType;

/** The memory cache of fetched pictures, by key. */
public class PcImageDownloadCache {

	private static final LruCache<String, Bitmap> CACHE =
			new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount() / 1024;
				}
			};

	/** the key of a url's picture */
	public static String getCacheKey(String url) {
		return PcMd5.MD5(url);
	}

	/** the key of a url's picture at a size and processing */
	public static String getCacheKey(String url, int width, int height, EmImageOperationType type) {
		return PcMd5.MD5(url + "_" + width + "x" + height + "_" + type);
	}

	public static Bitmap getBitmapFromCache(String key) {
		return key == null ? null : CACHE.get(key);
	}

	public static void addBitmapToCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			CACHE.put(key, bitmap);
		}
	}

	public static void removeBitmapFromCache(String key) {
		if (key != null) {
			CACHE.remove(key);
		}
	}
}
