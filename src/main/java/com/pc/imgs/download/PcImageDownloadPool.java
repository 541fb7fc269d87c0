/*
 * A lazily created single instance queues each item on a fixed pool of three worker threads. Each
 * task saves the response body to a file in the item's folder, decodes that file, caches the
 * bitmap under a key of url, size and type, then calls the item's listener on that same worker
 * thread.
 */
package com.pc.imgs.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches pictures on worker threads: each item's url is saved into its folder (named by
 * PcImageFileUtil), decoded, cached, and handed to the item's listener.
 */
public class PcImageDownloadPool {

	private static PcImageDownloadPool instance;

	private final ExecutorService pool = Executors.newFixedThreadPool(3);

	private PcImageDownloadPool() {
	}

	/**
	 * Synchronized so that two threads calling first at once still share one pool.
	 */
	public static synchronized PcImageDownloadPool getInstance() {
		if (instance == null) {
			instance = new PcImageDownloadPool();
		}
		return instance;
	}

	public void download(final PcImageDownloadItem item) {
		if (item == null || item.imageUrl == null) {
			return;
		}
		pool.execute(() -> {
			Bitmap bmp = fetch(item);
			item.bitmap = bmp;
			if (bmp != null) {
				PcImageDownloadCache.addBitmapToCache(PcImageDownloadCache.getCacheKey(item.imageUrl, item.width,
						item.height, item.type), bmp);
			}
			if (item.listener != null) {
				// The listener runs on the worker thread, so view changes must be posted to the
				// main thread; downloaded is false when fetch returned null.
				item.listener.update(item.imageView, bmp, item.imageUrl, bmp != null);
			}
		});
	}

	private static Bitmap fetch(PcImageDownloadItem item) {
		HttpURLConnection conn = null;
		try {
			File dir = new File(item.dir == null ? "" : item.dir);
			dir.mkdirs();
			File file = new File(dir, PcImageFileUtil.getFilename(item.imageUrl));
			conn = (HttpURLConnection) new URL(item.imageUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// A non-200 answer gives null before any file is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			}
			// Gives null if the saved bytes are not a picture, which the listener then sees as a
			// failed download.
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
