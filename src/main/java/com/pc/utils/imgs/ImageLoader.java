/*
 * Each loadImage call tags the view with its path, then either sets a cached bitmap at once or
 * queues a decode task and submits a pool job. The worker decodes a thumbnail, caches it and posts
 * to the main thread. The main thread sets the bitmap only if the view's tag still holds that
 * path, so a reused view never shows an older picture.
 */
package com.pc.utils.imgs;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads picture thumbnails into ImageViews on worker threads, with a memory cache. A view shows
 * the last path asked for it; Type says whether queued loads run oldest (FIFO) or newest (LIFO)
 * first.
 */
public class ImageLoader {

	public enum Type {
		FIFO, LIFO
	}

	private static final int THUMB_SIZE = 200;
	private static ImageLoader instance;

	private final LruCache<String, Bitmap> cache;
	private final ExecutorService pool;
	private final Type type;
	private final LinkedList<Runnable> tasks = new LinkedList<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader(int threadCount, Type type) {
		this.type = type;
		this.pool = Executors.newFixedThreadPool(Math.max(1, threadCount));
		// The cache gets an eighth of the heap, counted in KB to match sizeOf; a 256 MB heap gives
		// 32768.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	/**
	 * Only the first call's threadCount and type take effect; later arguments are ignored.
	 */
	public static synchronized ImageLoader getInstance(int threadCount, Type type) {
		if (instance == null) {
			instance = new ImageLoader(threadCount, type);
		}
		return instance;
	}

	public void loadImage(final String path, final ImageView imageView) {
		if (path == null || imageView == null) {
			return;
		}
		imageView.setTag(path);
		Bitmap cached = cache.get(path);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		synchronized (tasks) {
			tasks.add(() -> {
				Bitmap bmp = ImageUtil.getScaledBitmap(path, THUMB_SIZE, THUMB_SIZE);
				if (bmp == null) {
					return;
				}
				cache.put(path, bmp);
				mainHandler.post(() -> {
					if (path.equals(imageView.getTag())) {
						imageView.setImageBitmap(bmp);
					}
				});
			});
		}
		// One job runs per queued task, but a job takes the newest (LIFO) or oldest (FIFO) queued
		// task, not necessarily its own.
		pool.execute(() -> {
			Runnable task;
			synchronized (tasks) {
				task = type == Type.LIFO ? tasks.pollLast() : tasks.pollFirst();
			}
			if (task != null) {
				task.run();
			}
		});
	}
}
