/*
 * Shows a PDF file in a PDFView subclass added to the frame supplied by BaseReader. prepareShow
 * does nothing: show renders srcFilePath from page 1 with vertical swiping. onPageChanged records
 * the current page in pageNumber. Load errors produce a toast and the error callback after a
 * delay.
 */
package com.dallalix.truetouch.reader;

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
import com.dallalix.truetouch.freader.KToast;
import com.dallalix.truetouch.sky.R;

import java.io.File;

public class PdfReader extends BaseReader implements 
  		OnPageChangeListener, OnLoadCompleteListener, OnErrorListener {
	
	KPDFView pdfView ;
	/**
	 * Last page reported by onPageChanged; passed as the default page whenever display runs.
	 */
	Integer pageNumber = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout p = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
		this.pdfView = new KPDFView(getActivity(), null) ;
		p.addView(pdfView); 
		return p;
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
	 
    /**
     * showDefPage resets to page 1 before rendering. A missing file returns without rendering and
     * without any error callback.
     */
    private void display(String filePath, boolean showDefPage) {
        if (showDefPage) {
            pageNumber = 1;
        }
        File file = new File(filePath);
        if (!file.exists()){ 
        	return ;
        }
        // start render
        pdfView.fromFile(file)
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
		// Only a null path is rejected. A missing file is ignored inside display, so show still
		// returns true.
		if(srcFilePath==null){
			return false ;
		}
		display(srcFilePath, true);
		return true ;
	}

	@Override
	public void onError(Throwable t) {
		// The delay is 3000 / 2 = 1500 ms before the toast and the callback.
		new Handler().postDelayed(new Runnable() { 
			@Override
			public void run() {
				KToast.show(0, R.string.vconf_Share_decode_failed) ;
				if(callback!=null){
					callback.onError();
				} 
			} 
		}, 3000 / 2);
	}  
	
	/**
	 * Adds nothing to PDFView; onCreateView builds it with null attributes.
	 */
	protected class KPDFView extends PDFView{
		public KPDFView(Context context, AttributeSet set) {
			super(context, set);
		} 
	}
}
