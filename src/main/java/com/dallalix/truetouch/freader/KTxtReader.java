/*
 * Shows a text file in a WebView, one window of at most 128 KiB at a time, and pages through it on
 * request. onCreateView builds the WebView and onViewCreated opens the file, so both must run
 * before show(), which loads the first window. onTop and onBottom move to the previous or next
 * window. The RandomAccessFile's pointer is the only position state: after each read it sits at
 * the end of the window on screen. loadData sets isLoading and the WebViewClient clears it when
 * the page finishes, so paging requests that arrive during a load are dropped.
 */
package com.dallalix.truetouch.freader;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dallalix.vconf.sdk.log.KLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Arrays;

public class KTxtReader extends  KReader {

    /**
     * Window size of 131072 bytes; onTop's arithmetic assumes displayed windows begin at multiples
     * of this value.
     */
    private static final int PAGE_SIZE = 1024*128;
    /**
     * Stays null if opening fails, in which case show() returns false.
     */
    private RandomAccessFile raf;
    protected KWebView webView;
    /**
     * Set by loadData and cleared by onPageFinished; while true, onTop and onBottom return without
     * reading.
     */
    private boolean isLoading = false;

    @Override
    protected void prepareShow() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);

        webView = new KWebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Clearing the flag only when rendering finishes lets the next page turn start from a
        // pointer that is no longer moving.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoading = false;
            }
        });
        setContent(webView);

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            raf = new RandomAccessFile(srcFilePath, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
        if(raf != null){
            try {
                raf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            raf = null;
        }
    }

    @Override
    public final boolean show(){
        if(raf == null){
            return false;
        }

        // A short read is trimmed so the unused zero bytes of the buffer are not decoded; on an
        // empty file read returns -1 and Math.max turns that into an empty array.
        byte[] buffer = new byte[PAGE_SIZE];
        try {
            raf.seek(0l);
            int len = raf.read(buffer);
            loadData(len < PAGE_SIZE ? Arrays.copyOf(buffer, Math.max(len, 0)) : buffer);

            return true;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onTop() {
        // Ignores the request while a page is still rendering.
        if(isLoading){
            return;
        }
        try {
            long filePos = raf.getFilePointer();
            // After a page is read, the pointer sits at that page's end, so the page shown starts
            // at the page boundary below the pointer; the first page has nothing before it.
            long pageStart = (filePos - 1) / PAGE_SIZE * PAGE_SIZE;
            // Integer division truncates toward zero, so a pointer of 0 gives (0-1)/PAGE_SIZE = 0
            // and returns here, as does any pointer up to 128K.
            if(pageStart < PAGE_SIZE){
                return;
            }

            // Stepping back one page from the shown page's start lands on the previous page,
            // e.g. pointer 384K or 300K -> seek 128K -> shows 128K-256K.
            raf.seek(pageStart - PAGE_SIZE);
            byte[] buffer = new byte[PAGE_SIZE];
            // Reading a full page leaves the pointer at pageStart, which is the end of the page
            // now shown.
            raf.read(buffer);
            loadData(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBottom() {
        if(isLoading){
            return;
        }
        try {
            long filePos = raf.getFilePointer();
            long fileLen = raf.length();
            // The pointer is already at the end of the file, so there is no next page.
            if(filePos >= fileLen){
                return;
            }

            long readLen = fileLen - filePos;
            // Reads whatever remains, up to one page; e.g. length 300K with the pointer at 256K
            // reads 44K. The cast to int cannot overflow because the value is at most PAGE_SIZE.
            byte[] buffer = new byte[(int)(readLen < PAGE_SIZE ? readLen : PAGE_SIZE)];
            raf.read(buffer);
            loadData(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the bytes, escapes them for HTML and hands them to the WebView; the WebView must
     * already exist.
     */
    private void loadData(byte[] data){
        isLoading = true;

        String encoding;
        String[] encodings2Detect ={"utf-8","gbk"};
        File srcFile = new File(srcFilePath);
        // Runs charset detection on the whole file with utf-8 and gbk as candidates on every call,
        // and falls back to gbk when nothing is detected.
        encoding = KFileUtility.detectCharset(srcFile, encodings2Detect);
        KLog.p("srcFilePath=%s, encoding=%s", srcFilePath, encoding);
        if(encoding == null){
            encoding = "gbk";
        }

        String source = new String(data, Charset.forName(encoding));
        // Escaping keeps characters such as < and & from being read as markup, and each newline
        // becomes <br>; the decoded text is handed over as utf-8 HTML.
        webView.loadDataWithBaseURL(null, TextUtils.htmlEncode(source).replace("\n", "<br>"), "text/html", "utf-8", null);
    }

}
