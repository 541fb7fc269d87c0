/*
 * Decodes image files into Bitmaps with a chosen pixel config and then shrinks or resizes them,
 * either to a pixel-count limit or to a target width and height. The two listener-based decode
 * methods run on one shared single-thread executor, so requests are decoded one at a time in
 * submission order. Their result is delivered on the main thread through a handler bound to the
 * main looper. The two returning decode methods work on the caller's thread. Every decode path
 * feeds one of the two scale methods, and only the returning pixel-limit variant also applies EXIF
 * rotation via getRotationDegree.
 */
package com.dallalix.vconf.sdk.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BitmapHelper {

    /**
     * Shared by both asynchronous decodes; because it has a single thread, one slow decode delays
     * every later request.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    public interface IResultListener {
        void onResult(Bitmap bitmap);
    }


    public static void decode(final String file, final Bitmap.Config config, final int sizeLimitPixels, final IResultListener resultListener){
        executor.execute(()->{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            final Bitmap finalBitmap;
            // A failed decode leaves width and height at 0, so pixels is 0, the limit check passes
            // and the listener receives null.
            int width = bitmap != null ? bitmap.getWidth() : 0;
            int height = bitmap != null ? bitmap.getHeight() : 0;
            int pixels = width*height;
            // A limit of 0 or less disables scaling entirely.
            if (sizeLimitPixels<=0 || pixels <= sizeLimitPixels){
                finalBitmap = bitmap;
            }else {
                finalBitmap = scale(bitmap, sizeLimitPixels);
            }
            // Posted to the main thread, so the listener runs there even though decoding happened
            // on the executor.
            mainHandler.post(()->{
                resultListener.onResult(finalBitmap);
            });
        });

    }

    /**
     * This variant never keeps the aspect ratio and does not apply EXIF rotation; a failed decode
     * reaches the listener as null.
     */
    public static void decode(final String file, final int dstWidth, final int dstHeight, final Bitmap.Config config, final IResultListener resultListener){
        executor.execute(()->{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            Bitmap bitmap = BitmapFactory.decodeFile(file, options);
            if (bitmap != null) {
                bitmap = scale(bitmap, dstWidth, dstHeight, false);
            }

            final Bitmap finalBitmap = bitmap;
            mainHandler.post(()->{
                resultListener.onResult(finalBitmap);
            });
        });

    }

    public static Bitmap decode(String file, int sizeLimitPixels, Bitmap.Config config){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        if (bitmap == null) {
            return null;
        }

        // Rotation is applied before measuring, so for a 90 or 270 degree image the limit is
        // checked against the swapped width and height.
        int degree = getRotationDegree(file);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixels = width*height;

        Log.i("BitmapHelper", "rotation="+degree+", origW="+width+", origH="+height);

        if (sizeLimitPixels <= 0 || pixels <= sizeLimitPixels)
            return bitmap;

        return scale(bitmap, sizeLimitPixels);
    }

    public static Bitmap decode(String file, int dstWidth, int dstHeight, Bitmap.Config config, boolean keepAspectRatio){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        return bitmap != null ? scale(bitmap, dstWidth, dstHeight, keepAspectRatio) : null;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle. Only the three pure rotation values give
     * a non-zero result; normal, flipped or missing tags and read errors all give 0.
     */
    public static int getRotationDegree(String file){
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(file);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * Scales both sides by the square root of the limit ratio so that the area lands near the
     * limit. For example, 4000x3000 (12,000,000 px) with a limit of 3,000,000 gives sqrt(0.25) =
     * 0.5, which yields 2000x1500.
     */
    public static Bitmap scale(Bitmap origBitmap, int sizeLimitPixels){
        int width = origBitmap.getWidth();
        int height = origBitmap.getHeight();
        int pixels = width*height;

        if (pixels == sizeLimitPixels){
            return origBitmap;
        }

        float scale = (float) Math.sqrt((double) sizeLimitPixels / pixels);

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Log.i("BitmapHelper", "matrix="+matrix+", origW="+width+", origH="+height);
        return Bitmap.createBitmap(origBitmap, 0, 0, width, height, matrix,false);
    }

    public static Bitmap scale(Bitmap origBitmap, int dstWidth, int dstHeight, boolean keepAspectRatio)
    {
        int width = origBitmap.getWidth();
        int height = origBitmap.getHeight();
        if(width == dstWidth && height == dstHeight){
            return origBitmap;
        }

        Matrix matrix = new Matrix();
        float scaleW = (float)dstWidth/(float)width;
        float scaleH = (float)dstHeight/(float)height;

        // Keeping the ratio applies the mean of the two factors to both axes. For example,
        // 1000x500 to 500x500 gives factors 0.5 and 1.0, which average to 0.75, so the result is
        // 750x375.
        if (keepAspectRatio) {
            scaleW = (scaleW + scaleH) / 2;
            scaleH = scaleW;
        }

        matrix.postScale(scaleW,scaleH);

        Log.i("BitmapHelper", "2matrix="+matrix+", origW="+width+", origH="+height);

        return Bitmap.createBitmap(origBitmap, 0, 0, width, height, matrix,false);
    }
}
