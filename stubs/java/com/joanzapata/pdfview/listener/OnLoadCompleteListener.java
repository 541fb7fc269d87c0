/*
 * Stand-in for pdfview's listener OnLoadCompleteListener (com.joanzapata.pdfview, not served by any registry);
 * called by the PDFView stand-in.
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
