/*
 * PDF viewer fragment built on KReader. onCreateView places a PDFView subclass into the inherited
 * layout. show checks the inherited srcFilePath and loads that file. The page listener records the
 * current page, so a later non-forced display call would reopen at that page. A missing file and a
 * PDFView load error both go through onError, which after a delay shows a decode-failed toast and
 * notifies the inherited callback.
 */
package com.dallalix.truetouch.freader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnErrorListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.dallalix.truetouch.sky.R;

import java.io.File;

public class KPdfReader extends KReader implements OnPageChangeListener, OnLoadCompleteListener, OnErrorListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FrameLayout v = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
        pdfView = new KPDFView(getActivity(), null);
        setContent(pdfView);
        
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    KPDFView pdfView;
    /**
     * One-based page to open on; onPageChanged updates it, and a forced file switch resets it to
     * 1.
     */
    Integer pageNumber = 1;
    
    /**
     * 设置文件路径方式加载显示
     * @param filePath
     * @param isForceSwitchFile 是否强制切换文件，如果是需要重置PageNumber为1
     */
    private void display(String filePath, boolean isForceSwitchFile) {
        // Forcing a file switch discards the remembered page so the new document opens on page 1.
        if (isForceSwitchFile) {
            pageNumber = 1;
        }
        File successfulLoaded = new File(filePath);
        // A missing file returns silently here; show does its own existence check and reports the
        // error.
        if (!successfulLoaded.exists()) {
            return;
        }
        pdfView.fromFile(successfulLoaded)
        .defaultPage(pageNumber)
        .swipeVertical(true)
        .onPageChange(this)
        .onError(this)
        .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
    }

    @Override
    public void loadComplete(int nbPages) {
         
    }
    
    @Override
    protected void prepareShow() {
    }

    @Override
    protected boolean show() {
        if (srcFilePath == null || !new File(srcFilePath).exists()) {
            onError(null);
            return false;
        }
        display(srcFilePath, true);
        return true;
    }

    @Override
    public void onError(Throwable t) {
        // Handler() binds to the calling thread's looper, so the toast and callback run on that
        // thread 1.5 seconds later.
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                KToast.show(0, R.string.vconf_Share_decode_failed);
                if (callback != null) {
                    callback.onError();
                }
            }
        }, 1500);
    }
    
    protected class KPDFView extends PDFView {

        public KPDFView(Context context, AttributeSet set) {
            super(context, set);
        }
        
    }
}
