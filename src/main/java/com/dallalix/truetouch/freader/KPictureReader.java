/*
 * Image viewer fragment built on KReader. prepareShow decodes the inherited srcFilePath into a
 * bitmap, passing the screen's width and height in pixels. show puts that bitmap into a KImageView
 * on a black background. show relies on the bitmap from prepareShow and returns false when there
 * is none.
 */
package com.dallalix.truetouch.freader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class KPictureReader extends KReader {
    
    private Bitmap bm;
    private KImageView kimgview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        kimgview = new KImageView(ctx);
        setContent(kimgview);
        // 0xff000000 is opaque black in ARGB.
        v.setBackgroundColor(0xff000000);
        return v;
    }
    
    @Override
    protected void prepareShow() {
        bm = KPicUtility.createBitmap(srcFilePath, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        if (bm == null) {
            // Do nothing now
        }
    }

    @Override
    protected boolean show() {
        if (bm != null) {
            kimgview.setImageBitmap(bm);
            return true;
        }
        // A failed decode leaves bm null, and returning false here reports that nothing was shown.
        return false;
    }

}
