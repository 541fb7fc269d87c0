/*
 * Stand-in for pdfview's PDFView (com.joanzapata.pdfview, a native PDF renderer not served by any
 * registry). It renders nothing of the page content: load() reads the file, accepts it only when it
 * starts with "%PDF-", counts its page objects (/Type /Page), reports the count and the current page
 * through the listeners (errors through OnErrorListener), and draws a blank page with its number.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnErrorListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPageCount;
    private int mCurrentPage;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setBackgroundColor(Color.DKGRAY);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageCount == 0) {
            return;
        }
        int w = getWidth(), h = getHeight();
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(w * 0.1f, h * 0.05f, w * 0.9f, h * 0.95f, mPaint);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(h / 20f + 1);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mCurrentPage + " / " + mPageCount, w / 2f, h / 2f, mPaint);
    }

    public class Configurator {
        private final File mFile;
        private int mDefaultPage = 1;
        private OnPageChangeListener mOnPageChangeListener;
        private OnErrorListener mOnErrorListener;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        /**
         * The flag is ignored and no swipe direction is kept, unlike the library's Configurator,
         * which uses it to choose vertical or horizontal paging.
         */
        public Configurator swipeVertical(boolean vertical) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener l) {
            mOnPageChangeListener = l;
            return this;
        }

        public Configurator onError(OnErrorListener l) {
            mOnErrorListener = l;
            return this;
        }

        public void load() {
            int pages = 0;
            try {
                // The file is read and scanned on the calling thread, so load() blocks and the
                // listeners run before it returns; the library decodes in a background task and
                // reports later.
                byte[] data = Files.readAllBytes(mFile.toPath());
                String text = new String(data, StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF-")) {
                    throw new IOException("not a PDF file: " + mFile);
                }
                Matcher m = PAGE.matcher(text);
                while (m.find()) {
                    pages++;
                }
                if (pages == 0) {
                    throw new IOException("no pages in " + mFile);
                }
            } catch (IOException e) {
                mPageCount = 0;
                invalidate();
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(e);
                }
                return;
            }
            mPageCount = pages;
            mCurrentPage = Math.max(1, Math.min(mDefaultPage, pages));
            invalidate();
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChanged(mCurrentPage, mPageCount);
            }
        }
    }
}
