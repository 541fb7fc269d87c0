/*
 * Stand-in for pdfview's listener OnErrorListener (com.joanzapata.pdfview, not served by any registry);
 * called by the PDFView stand-in.
 */
package com.joanzapata.pdfview.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
