package com.pc.utils.imgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Picture bounds and decoding within the screen size. */
public class BitmapUtil {

	/** the picture's bounds (outWidth, outHeight) without decoding it, or null if it is no picture */
	public static BitmapFactory.Options getOptionsByPath(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, ops);
		return ops.outWidth > 0 && ops.outHeight > 0 ? ops : null;
	}

	/** the picture with bounds ops decoded at no more than twice the screen size */
	public static Bitmap getBitmapByPath(Context context, String path, BitmapFactory.Options ops) {
		int w = context.getResources().getDisplayMetrics().widthPixels;
		int h = context.getResources().getDisplayMetrics().heightPixels;
		BitmapFactory.Options decode = new BitmapFactory.Options();
		decode.inSampleSize = 1;
		while (ops.outWidth > w * 2 * decode.inSampleSize || ops.outHeight > h * 2 * decode.inSampleSize) {
			decode.inSampleSize *= 2;
		}
		try {
			return BitmapFactory.decodeFile(path, decode);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
