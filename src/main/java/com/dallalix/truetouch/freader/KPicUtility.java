/*
 * Static picture helpers for the reader. One decodes an image file down-sampled toward a display
 * size; the other converts WMF bytes to SVG bytes with the wmf2svg library. Both return null for
 * null or undecodable input.
 */
package com.dallalix.truetouch.freader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import net.arnx.wmf2svg.gdi.svg.SvgGdi;
import net.arnx.wmf2svg.gdi.wmf.WmfParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片工具：按显示尺寸解码图片文件；把doc中的WMF图片转成SVG(网页可显示)。
 */
public class KPicUtility {

    private KPicUtility() {
    }

    /**
     * 按目标宽高解码图片，采样率取不小于目标尺寸的最大2的幂，失败返回null
     */
    public static Bitmap createBitmap(String filePath, int reqWidth, int reqHeight) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        // After the bounds-only pass, a file that is missing or not a decodable image leaves these
        // sizes non-positive.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the halved image still covers the requested size. For example,
        // 4000x3000 requested at 1000x700 stops at 4 (1000x750), because 8 would give 500x375. A
        // non-positive request keeps the sample at 1.
        while (reqWidth > 0 && reqHeight > 0
                && opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * WMF(Windows图元文件)转SVG(net.arnx wmf2svg)；不是WMF或数据损坏时返回null
     */
    public static byte[] wmf2svg(byte[] wmf) {
        if (wmf == null) {
            return null;
        }
        try {
            SvgGdi gdi = new SvgGdi(false);
            new WmfParser().parse(new ByteArrayInputStream(wmf), gdi);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            gdi.write(out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
