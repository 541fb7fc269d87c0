package com.pc.utils.imgs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Decoding, scaling, shaping and saving of pictures. */
public class ImageUtil {

	/** the picture file decoded, or null */
	public static Bitmap decodeFile(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			return BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** the largest power-of-two sample size that keeps the picture at least w x h */
	private static int sampleSize(BitmapFactory.Options bounds, int w, int h) {
		int sample = 1;
		if (w <= 0 || h <= 0) {
			return sample;
		}
		while (bounds.outWidth / (sample * 2) >= w && bounds.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		return sample;
	}

	/** the bitmap scaled to w x h */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		if (bitmap == null || w <= 0 || h <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** the picture decoded at no more than about w x h, or null */
	public static Bitmap getScaledBitmap(String path, int w, int h) {
		BitmapFactory.Options bounds = BitmapUtil.getOptionsByPath(path);
		if (bounds == null) {
			return null;
		}
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inSampleSize = sampleSize(bounds, w, h);
		try {
			return BitmapFactory.decodeFile(path, ops);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** the picture shrunk to fit within w x h */
	public static Bitmap ShrinkBitmap(String path, int w, int h) {
		BitmapFactory.Options bounds = BitmapUtil.getOptionsByPath(path);
		if (bounds == null) {
			return null;
		}
		BitmapFactory.Options ops = new BitmapFactory.Options();
		int ratio = (int) Math.ceil(Math.max(bounds.outWidth / (float) Math.max(w, 1), bounds.outHeight / (float) Math.max(h, 1)));
		ops.inSampleSize = ratio <= 1 ? 1 : Integer.highestOneBit(ratio - 1) << 1;
		try {
			return BitmapFactory.decodeFile(path, ops);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * The picture to send: null for a file under minLength bytes (sent as it is), else the picture
	 * decoded with its longer side no more than maxSide.
	 */
	public static Bitmap getImageByRule(String path, int maxSide, int minLength) {
		File file = path == null ? null : new File(path);
		if (file == null || !file.isFile() || file.length() < minLength) {
			return null;
		}
		BitmapFactory.Options bounds = BitmapUtil.getOptionsByPath(path);
		if (bounds == null) {
			return null;
		}
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inSampleSize = 1;
		while (longer / ops.inSampleSize > maxSide * 2) {
			ops.inSampleSize *= 2;
		}
		Bitmap bmp = BitmapFactory.decodeFile(path, ops);
		if (bmp == null) {
			return null;
		}
		int side = Math.max(bmp.getWidth(), bmp.getHeight());
		if (side <= maxSide) {
			return bmp;
		}
		float scale = maxSide / (float) side;
		return Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale), Math.round(bmp.getHeight() * scale), true);
	}

	public static Bitmap getBitmapByResouceId(Context context, int resId) {
		return drawableToBitmap(context.getResources().getDrawable(resId, context.getTheme()));
	}

	/** the drawable resource drawn at w x h */
	public static Bitmap getBitmapByResouceId(Context context, int resId, int w, int h) {
		Drawable d = context.getResources().getDrawable(resId, context.getTheme());
		Bitmap bmp = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, w, h);
		d.draw(new Canvas(bmp));
		return bmp;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(bmp));
		return bmp;
	}

	/** a transition from nothing to drawable, to be started by the caller */
	public static TransitionDrawable drawableToTransitionDrawable(Drawable drawable) {
		TransitionDrawable td = new TransitionDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), drawable});
		td.setCrossFadeEnabled(true);
		return td;
	}

	/** the bitmap cut to a circle (the centered square of its shorter side) */
	public static Bitmap createCircleBimap(Bitmap src) {
		if (src == null) {
			return null;
		}
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, (size - src.getWidth()) / 2f, (size - src.getHeight()) / 2f, paint);
		return out;
	}

	public static Bitmap createCircleBimap(Drawable drawable) {
		return createCircleBimap(drawableToBitmap(drawable));
	}

	/** the bitmap with its colour saturation set (0 gives grey) */
	public static Bitmap grayBitmap(Bitmap src, float saturation) {
		if (src == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(saturation);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(out).drawBitmap(src, 0, 0, paint);
		return out;
	}

	/** the EXIF orientation of the picture file ("1" upright), or null */
	public static String getOrientationByPath(String path) {
		try {
			return new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
		} catch (Exception e) {
			return null;
		}
	}

	/** the bitmap turned upright for an EXIF orientation of 3, 6 or 8; else the bitmap itself */
	public static Bitmap rotateImage(String orientation, Bitmap bitmap) {
		if (bitmap == null || orientation == null) {
			return bitmap;
		}
		int degrees;
		switch (orientation.trim()) {
			case "3":
				degrees = 180;
				break;
			case "6":
				degrees = 90;
				break;
			case "8":
				degrees = 270;
				break;
			default:
				return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	/** saves the bitmap as JPEG dir/name (dir made if missing); false if it fails */
	public static boolean saveImage(Bitmap bitmap, String name, String dir, int quality) {
		if (bitmap == null || name == null || dir == null) {
			return false;
		}
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		try (OutputStream out = new FileOutputStream(new File(folder, name))) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (Exception e) {
			return false;
		}
	}

	/** saves the bitmap cut to a circle as PNG at absPath; quality is passed to the encoder */
	public static boolean saveImage4Rounded2AbsPath(Bitmap bitmap, String absPath, int quality) {
		Bitmap round = createCircleBimap(bitmap);
		if (round == null || absPath == null) {
			return false;
		}
		File file = new File(absPath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			return round.compress(Bitmap.CompressFormat.PNG, quality, out);
		} catch (Exception e) {
			return false;
		}
	}

	/** the file path of a picture uri (file: or a media content: uri), or null */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = {MediaStore.Images.Media.DATA};
		try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
		}
		return null;
	}
}
