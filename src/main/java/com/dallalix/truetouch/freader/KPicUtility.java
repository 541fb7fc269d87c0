package com.dallalix.truetouch.freader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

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
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0
                && opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    private static final int META_SETWINDOWORG = 0x020B;
    private static final int META_SETWINDOWEXT = 0x020C;
    private static final int META_MOVETO = 0x0214;
    private static final int META_LINETO = 0x0213;
    private static final int META_RECTANGLE = 0x041B;
    private static final int META_ELLIPSE = 0x0418;
    private static final int META_POLYLINE = 0x0325;
    private static final int META_POLYGON = 0x0324;
    private static final int META_POLYPOLYGON = 0x0538;
    private static final int META_CREATEPENINDIRECT = 0x02FA;
    private static final int META_CREATEBRUSHINDIRECT = 0x02FC;
    private static final int META_SELECTOBJECT = 0x012D;
    private static final int META_DELETEOBJECT = 0x01F0;

    /**
     * WMF(Windows图元文件)转SVG：转换线段、矩形、椭圆、折线、多边形及画笔/画刷颜色，
     * 其他记录忽略；不是WMF或数据损坏时返回null
     */
    public static byte[] wmf2svg(byte[] wmf) {
        if (wmf == null || wmf.length < 18) {
            return null;
        }
        try {
            ByteBuffer b = ByteBuffer.wrap(wmf).order(ByteOrder.LITTLE_ENDIAN);
            int orgX = 0, orgY = 0, extX = 0, extY = 0;
            if (b.getInt(0) == 0x9AC6CDD7) { // placeable header: bounding box
                orgX = b.getShort(6);
                orgY = b.getShort(8);
                extX = b.getShort(10) - orgX;
                extY = b.getShort(12) - orgY;
                b.position(22);
            }
            int headerStart = b.position();
            int type = b.getShort(headerStart);
            int headerWords = b.getShort(headerStart + 2);
            if ((type != 1 && type != 2) || headerWords != 9) {
                return null;
            }
            int numObjects = b.getShort(headerStart + 10) & 0xFFFF;
            String[] objects = new String[numObjects];  // "pen:#rrggbb" / "brush:#rrggbb" / "pen:none"
            String stroke = "#000000", fill = "#ffffff";
            int curX = 0, curY = 0;
            StringBuilder body = new StringBuilder();
            int pos = headerStart + 18;
            while (pos + 6 <= wmf.length) {
                long words = b.getInt(pos) & 0xFFFFFFFFL;
                int func = b.getShort(pos + 4) & 0xFFFF;
                if (words < 3 || func == 0 || pos + words * 2 > wmf.length) {
                    break;
                }
                int p = pos + 6;
                String style = " stroke=\"" + stroke + "\" fill=\"" + fill + "\"/>\n";
                switch (func) {
                    case META_SETWINDOWORG: orgY = b.getShort(p); orgX = b.getShort(p + 2); break;
                    case META_SETWINDOWEXT: extY = b.getShort(p); extX = b.getShort(p + 2); break;
                    case META_MOVETO: curY = b.getShort(p); curX = b.getShort(p + 2); break;
                    case META_LINETO: {
                        int y = b.getShort(p), x = b.getShort(p + 2);
                        body.append(String.format(Locale.US, "<line x1=\"%d\" y1=\"%d\" x2=\"%d\" y2=\"%d\" stroke=\"%s\"/>\n",
                                curX, curY, x, y, stroke));
                        curX = x;
                        curY = y;
                        break;
                    }
                    case META_RECTANGLE: case META_ELLIPSE: {
                        int bottom = b.getShort(p), right = b.getShort(p + 2), top = b.getShort(p + 4), left = b.getShort(p + 6);
                        if (func == META_RECTANGLE) {
                            body.append(String.format(Locale.US, "<rect x=\"%d\" y=\"%d\" width=\"%d\" height=\"%d\"",
                                    Math.min(left, right), Math.min(top, bottom), Math.abs(right - left), Math.abs(bottom - top)));
                        } else {
                            body.append(String.format(Locale.US, "<ellipse cx=\"%s\" cy=\"%s\" rx=\"%s\" ry=\"%s\"",
                                    (left + right) / 2f, (top + bottom) / 2f, Math.abs(right - left) / 2f, Math.abs(bottom - top) / 2f));
                        }
                        body.append(style);
                        break;
                    }
                    case META_POLYLINE: case META_POLYGON: {
                        int n = b.getShort(p);
                        body.append(func == META_POLYLINE ? "<polyline points=\"" : "<polygon points=\"");
                        appendPoints(body, b, p + 2, n);
                        body.append(func == META_POLYLINE ? "\" fill=\"none\" stroke=\"" + stroke + "\"/>\n" : "\"" + style);
                        break;
                    }
                    case META_POLYPOLYGON: {
                        int polys = b.getShort(p);
                        int pts = p + 2 + polys * 2;
                        body.append("<path fill-rule=\"evenodd\" d=\"");
                        for (int i = 0; i < polys; i++) {
                            int n = b.getShort(p + 2 + i * 2);
                            body.append('M');
                            appendPoints(body, b, pts, n);
                            body.append("Z ");
                            pts += n * 4;
                        }
                        body.append("\"").append(style);
                        break;
                    }
                    case META_CREATEPENINDIRECT:
                        addObject(objects, (b.getShort(p) & 0xF) == 5 ? "pen:none" : "pen:" + color(b, p + 6));
                        break;
                    case META_CREATEBRUSHINDIRECT:
                        addObject(objects, b.getShort(p) == 1 ? "brush:none" : "brush:" + color(b, p + 2));
                        break;
                    case META_SELECTOBJECT: {
                        int idx = b.getShort(p) & 0xFFFF;
                        String obj = idx < objects.length ? objects[idx] : null;
                        if (obj != null && obj.startsWith("pen:")) {
                            stroke = obj.substring(4);
                        } else if (obj != null && obj.startsWith("brush:")) {
                            fill = obj.substring(6);
                        }
                        break;
                    }
                    case META_DELETEOBJECT: {
                        int idx = b.getShort(p) & 0xFFFF;
                        if (idx < objects.length) {
                            objects[idx] = null;
                        }
                        break;
                    }
                    default:
                        // 未转换的记录(文字、位图、裁剪等)忽略
                        addObjectIfCreate(objects, func);
                        break;
                }
                pos += (int) (words * 2);
            }
            if (extX == 0 || extY == 0) {
                return null;
            }
            String svg = String.format(Locale.US,
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" "
                            + "width=\"%d\" height=\"%d\" viewBox=\"%d %d %d %d\">\n",
                    Math.abs(extX), Math.abs(extY), orgX, orgY, extX, extY)
                    + body + "</svg>\n";
            return svg.getBytes(StandardCharsets.UTF_8);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    private static void appendPoints(StringBuilder sb, ByteBuffer b, int p, int n) {
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(b.getShort(p + i * 4)).append(',').append(b.getShort(p + i * 4 + 2));
        }
    }

    private static String color(ByteBuffer b, int p) {
        return String.format(Locale.US, "#%02x%02x%02x", b.get(p) & 0xFF, b.get(p + 1) & 0xFF, b.get(p + 2) & 0xFF);
    }

    /** 新对象占用对象表中最小的空位 */
    private static void addObject(String[] objects, String obj) {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] == null) {
                objects[i] = obj;
                return;
            }
        }
    }

    /** 其他建对象记录(字体、调色板、区域、图案画刷)也占对象表位置，以保持序号一致 */
    private static void addObjectIfCreate(String[] objects, int func) {
        if (func == 0x02FB || func == 0x00F7 || func == 0x06FF || func == 0x01F9 || func == 0x0142) {
            addObject(objects, "other");
        }
    }
}
