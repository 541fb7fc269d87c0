/*
 * Stand-in for pdfview's listener OnPageChangeListener (com.joanzapata.pdfview, not served by any registry);
 * called by the PDFView stand-in.
 */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
