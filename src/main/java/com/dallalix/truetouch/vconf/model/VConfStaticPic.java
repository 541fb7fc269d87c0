/*
 * Builds the still picture once and reuses it: when the file in the given folder is missing or
 * empty, a black 352x288 ARGB bitmap is drawn with the launcher icon in the middle, compressed to
 * JPEG and written there.
 */
package com.dallalix.truetouch.vconf.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.log.KLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 会议静态图片：本端不发视频（关闭摄像头、息屏）时终端库发送的图片。
 * checkStaticPic() writes it into the media library's temp folder once, as a CIF (352x288) JPEG:
 * the app icon centred on black.
 */
public class VConfStaticPic {

    public static final String STATIC_PIC_NAME = "staticpic.jpg";
    private static final int WIDTH = 352;
    private static final int HEIGHT = 288;

    public static void checkStaticPic(Context context, String dir) {
        if (null == context || null == dir) {
            return;
        }
        File file = new File(dir, STATIC_PIC_NAME);
        // A zero-length file is treated as missing, so an empty file left by an earlier failed
        // write is drawn and written again.
        if (file.exists() && file.length() > 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_launcher);
        if (null != icon) {
            // The icon is a square a third of the height: size 96, left (352-96)/2 = 128 and top
            // (288-96)/2 = 96, so it covers 128..224 by 96..192.
            int size = HEIGHT / 3;
            int left = (WIDTH - size) / 2;
            int top = (HEIGHT - size) / 2;
            icon.setBounds(left, top, left + size, top + size);
            icon.draw(canvas);
        }
        // Try-with-resources closes the stream; a write failure is only logged.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            KLog.p("write static pic failed: %s", e.toString());
        } finally {
            // The bitmap is recycled in finally, whether the write worked or not.
            bitmap.recycle();
        }
    }
}
