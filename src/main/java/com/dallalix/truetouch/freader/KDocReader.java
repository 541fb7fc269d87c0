/*
 * Shows a Word document in a web view by converting it to HTML with Apache POI. onViewCreated
 * creates a scratch directory for extracted pictures. prepareShow parses the file at srcFilePath,
 * saves embedded pictures into that directory and serializes the converted DOM into dataToShow.
 * show loads that HTML with the directory as base URL so the picture file names resolve, and
 * onDestroy deletes the directory. When preparation fails, dataToShow is left unset and show
 * reports a decode error.
 */
package com.dallalix.truetouch.freader;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.dallalix.truetouch.sky.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.HWPFDocumentCore;
import org.apache.poi.hwpf.HWPFOldDocument;
import org.apache.poi.hwpf.OldWordFileFormatException;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.w3c.dom.Document;

public class KDocReader extends KReader {

    /**
     * Converted HTML. Null means preparation failed or has not run, which show treats as a decode
     * error.
     */
    protected StringBuffer dataToShow;
    private KWebView webView;
    protected String saveDirPath;
    /**
     * Per-instance counter starting at 0, so each reader writes under a subdirectory named 0
     * unless onViewCreated runs again on the same object.
     */
    private int cnt = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web view is handed to KReader through setContent, and the layout built by the parent
        // is returned.
        FrameLayout layout = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
        webView = new KWebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        // Keeps pinch zoom but hides the on-screen zoom buttons; overview mode with a wide
        // viewport fits the page width to the screen.
        settings.setDisplayZoomControls(false);
        setContent(webView);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String fileName = KFileUtility.getFieName(srcFilePath);
        // Scratch directory under the app's files dir, grouped by the source file's extension and
        // then by the counter.
        File tmpFile = new File(ctx.getFilesDir().getAbsolutePath() + "/" + KFileUtility.getExt(fileName) + "/" + cnt++);
        if (!tmpFile.exists()) {
            tmpFile.mkdirs();
        }
        this.saveDirPath = tmpFile.getAbsolutePath();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the scratch directory that the pictures were written into.
        KFileUtility.deleteFile(saveDirPath);
    }

    @Override
    protected void prepareShow() {
        HWPFDocumentCore wordDocument = null;
        int docType = 0;
        POIFSFileSystem oldFs = null;
        try {
            // Parses the Word 97 and later format. POI's exception for the older Word 6/95 format
            // switches to HWPFOldDocument over a POIFS file system, which must then be closed on
            // every exit path.
            wordDocument = new HWPFDocument(new FileInputStream(srcFilePath));
        } catch (OldWordFileFormatException e) {
            docType = 1;
            try {
                oldFs = new POIFSFileSystem(new File(srcFilePath));
                wordDocument = new HWPFOldDocument(oldFs);
            } catch (IOException e1) {
                e1.printStackTrace();
                closeQuietly(oldFs);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        WordToHtmlConverter wordToHtmlConverter = null;
        try {
            wordToHtmlConverter = new WordToHtmlConverter(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            closeQuietly(oldFs);
            return;
        }

        // Pictures are extracted only for the newer format; old-format documents convert without a
        // pictures manager.
        if (docType == 0) {
            wordToHtmlConverter.setPicturesManager(new PicturesManager() {

                @Override
                public String savePicture(byte[] content, PictureType pictureType, String suggestedName, float widthInches, float heightInches) {
                    if (null == content || content.length == 0) {
                        return null;
                    }
                    String tmpFeName;
                    // WMF is converted to SVG and saved under the suggested name's prefix with an
                    // .svg extension; a failed conversion drops the picture.
                    if (PictureType.WMF == pictureType) {
                        byte[] transContent = KPicUtility.wmf2svg(content);
                        if (null == transContent) {
                            return null;
                        }
                        tmpFeName = saveDirPath + "/" + KFileUtility.getPrefix(suggestedName) + ".svg";
                        // Refuses names whose canonical path leaves the scratch directory, such as
                        // ../x.png.
                        if (!isInsideSaveDir(tmpFeName)) {
                            return null;
                        }
                        KFileUtility.buf2file(transContent, tmpFeName);
                    } else {
                        tmpFeName = saveDirPath + "/" + suggestedName;
                        if (!isInsideSaveDir(tmpFeName)) {
                            return null;
                        }
                        KFileUtility.buf2file(content, tmpFeName);
                    }
                    return KFileUtility.getFieName(tmpFeName);
                }
            });
        }

        try {
            wordToHtmlConverter.processDocument(wordDocument);
        } finally {
            closeQuietly(oldFs);
        }
        Document htmlDocument = wordToHtmlConverter.getDocument();
        DOMSource domSource = new DOMSource(htmlDocument);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        StreamResult streamResult = new StreamResult(outStream);

        TransformerFactory tf = null;
        Transformer serializer = null;
        try {
            tf = TransformerFactory.newInstance();
            serializer = tf.newTransformer();
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
            return;
        } catch (TransformerFactoryConfigurationError e) {
            e.printStackTrace();
            return;
        }
        serializer.setOutputProperty(OutputKeys.INDENT, "yes");
        // Output method html makes the serializer write HTML rather than XML syntax.
        serializer.setOutputProperty(OutputKeys.METHOD, "html");
        try {
            serializer.transform(domSource, streamResult);
        } catch (TransformerException e) {
            e.printStackTrace();
            return;
        }
        try {
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            dataToShow = new StringBuffer(outStream.toString("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static void closeQuietly(POIFSFileSystem fs) {
        if (null == fs) {
            return;
        }
        try {
            fs.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and appends the separator
     * so a sibling with the same prefix fails: base /x/doc/0 does not contain /x/doc/01/a.png. The
     * directory itself also fails, and any IOException counts as outside.
     */
    private boolean isInsideSaveDir(String path) {
        try {
            String base = new File(saveDirPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected final boolean show() {
        // The error is reported after a one-second delay on a Handler of the calling thread, and
        // callback may be unset.
        if (null == dataToShow) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    KToast.show(0, R.string.vconf_Share_decode_failed);
                    if (null != callback) {
                        callback.onError();
                    }
                }
            }, 1000);
            return false;
        }

        int head = dataToShow.indexOf("</head>");
        // Inserts a rule before </head> so images scale down to 90% of the page width.
        dataToShow.insert(head, "<style>img{max-width:90%;}</style>");
        // The trailing slash makes the bare picture names returned by savePicture resolve inside
        // saveDirPath.
        webView.loadDataWithBaseURL("file:///" + saveDirPath + "/", dataToShow.toString(), "text/html", "utf-8", null);
        return true;
    }

}
