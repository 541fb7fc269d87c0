/*
 * Converts a Word .doc file into HTML with Apache POI and shows it in a WebView placed in the
 * frame supplied by BaseReader. onViewCreated creates a scratch directory under the app's files
 * directory and stores it in saveDirPath. prepareShow parses the document, writes embedded
 * pictures into that directory and serializes the HTML into dataToShow. show then adds an
 * image-width style and loads the HTML with the scratch directory as base URL, so that relative
 * picture names resolve. onDestroy deletes the directory, and a null dataToShow is reported by
 * show as a decode failure.
 */
package com.dallalix.truetouch.reader;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.freader.KPicUtility;
import com.dallalix.truetouch.freader.KToast;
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

public class DocReader extends BaseReader {
	/**
	 * Filled by prepareShow; stays null when any parsing, conversion or serializing step fails.
	 */
	protected StringBuffer dataToShow ;
	protected String saveDirPath ;
	/**
	 * Incremented on each onViewCreated of this instance; a new instance starts at 0, so its first
	 * scratch directory is named 0.
	 */
	private int cnt = 0 ;
	private KWebView webView ;
	
	public DocReader(){ super() ;}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout p = (FrameLayout) super.onCreateView(inflater, container, savedInstanceState);
		// Overview mode plus wide viewport fit the page to the screen width; pinch zoom is enabled
		// without on-screen buttons.
		this.webView = new KWebView(getActivity());
		WebSettings s = webView.getSettings() ;
		s.setLoadWithOverviewMode(true);
		s.setUseWideViewPort(true);
		s.setBuiltInZoomControls(true);
		s.setDisplayZoomControls(false);
		
		p.addView(webView);
		return p ;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		/*filename*/
		String fieName = KFileUtility.getFieName(srcFilePath) ;
		// Path is <filesDir>/<ext>/<cnt>, with ext from KFileUtility.getExt on the file name;
		// mkdirs also creates missing parents.
		File file = new File(ctx.getFilesDir().getAbsolutePath()+"/"
				+KFileUtility.getExt(fieName)+"/"+cnt++);
		if(!file.exists()){
			file.mkdirs();
		}
		this.saveDirPath = file.getAbsolutePath() ;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the extracted pictures along with their directory when the fragment is
		// destroyed.
		KFileUtility.deleteFile(saveDirPath); 
	}

	@Override
	protected void prepareShow() {
		// Set only on the older-format fallback path, where no picture manager is installed, so no
		// pictures are extracted.
		boolean isDoc2003 = false ;
		/*解析doc文件*/
		HWPFDocumentCore wordDocument = null ;
		POIFSFileSystem oldFs = null ;
		// HWPFDocument rejects older Word formats with OldWordFileFormatException, so the file is
		// reopened as HWPFOldDocument over a POIFSFileSystem; oldFs is kept so it can be closed
		// after conversion. Any other IOException leaves dataToShow null.
		try {
			wordDocument = new HWPFDocument(new FileInputStream(srcFilePath));
		}catch(OldWordFileFormatException ex){
			isDoc2003 = true ;
			try {
				oldFs = new POIFSFileSystem(new File(srcFilePath));
				wordDocument = new HWPFOldDocument(oldFs);
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(oldFs);
				return ;
			}
		}catch (IOException e) {
			e.printStackTrace();
			return ;
		} 
		
		/*加载页面*/
		WordToHtmlConverter wordToHtmlConverter;
		try {
			wordToHtmlConverter = new WordToHtmlConverter(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()); 
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			closeQuietly(oldFs);
			return ;
		}
		if(!isDoc2003){
			// Each picture is written into saveDirPath, and the bare file name it returns becomes
			// the img source, resolved later against the WebView base URL. WMF pictures are
			// converted to SVG and saved under the name prefix plus ".svg". Returning null skips
			// the picture.
			wordToHtmlConverter.setPicturesManager(new PicturesManager() {
				@Override
				public String savePicture(byte[] content, PictureType imgOneType,
						String imgName, float widthInches, float heightInches) { 
					if(content==null || content.length==0)
						return null ;
					String fullPathName = null ;
					if(PictureType.WMF == imgOneType){
						byte[] wmf2svg = KPicUtility.wmf2svg(content) ;
						if(wmf2svg == null){
							return null ;
						}
						fullPathName = resolveInSaveDir(KFileUtility.getPrefix(imgName)+".svg") ;
						if(fullPathName == null){
							return null ;
						}
						KFileUtility.buf2file(wmf2svg, fullPathName) ;
					}else{ 
						fullPathName = resolveInSaveDir(imgName) ;
						if(fullPathName == null){
							return null ;
						}
						KFileUtility.buf2file(content, fullPathName) ;
					}
					return KFileUtility.getFieName(fullPathName); 
				}
			});
		} 

		// The finally block closes the POIFS file system even when conversion throws; the
		// exception still propagates out of prepareShow.
		try {
			wordToHtmlConverter.processDocument(wordDocument); 
		} finally {
			closeQuietly(oldFs);
		}
		Document htmlDocument = wordToHtmlConverter.getDocument(); 
		DOMSource domSource = new DOMSource(htmlDocument); 
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
		StreamResult streamResult = new StreamResult(outStream); 
		TransformerFactory tf = null ;
		try {
			tf = TransformerFactory.newInstance();
		} catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
			return ;
		} 
		Transformer serializer = null ;
		try {
			serializer = tf.newTransformer();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
			return ;
		} 
		// Serializes with the HTML output method and indentation into memory; the bytes are then
		// decoded as UTF-8 into dataToShow.
		serializer.setOutputProperty(OutputKeys.INDENT, "yes"); 
		serializer.setOutputProperty(OutputKeys.METHOD, "html");

		try {
			serializer.transform(domSource, streamResult);
		} catch (TransformerException e) {
			e.printStackTrace();
			return ;
		} 
		try {
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return ;
		}
		try {
			String content = outStream.toString("UTF-8");
			dataToShow = new StringBuffer(content); 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Accepts null and only logs a failing close, so it can be called on every exit path.
	 */
	private static void closeQuietly(POIFSFileSystem fs) {
		if(fs == null){
			return ;
		}
		try {
			fs.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Canonicalizes the directory and the name resolved inside it, and returns null unless the
	 * target lies strictly below the directory. Example: with saveDirPath /d/doc/0, "a.png" gives
	 * /d/doc/0/a.png, while "../a.png" resolves to /d/doc/a.png, which lacks the /d/doc/0/ prefix,
	 * so null is returned. The returned path uses the name as given, not the canonical one.
	 */
	private String resolveInSaveDir(String name) {
		if(name == null){
			return null ;
		}
		try {
			File base = new File(saveDirPath).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			if(!target.getPath().startsWith(base.getPath() + File.separator)){
				return null ;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null ;
		}
		return saveDirPath+"/"+name ;
	}

	@Override
	protected final boolean show() {
		// Failure is reported 1000 ms later through a Handler on the current thread's looper,
		// while show returns false at once.
		if(dataToShow==null){ 
			new Handler().postDelayed(new Runnable() { 
				@Override
				public void run() {
					KToast.show(0, R.string.vconf_Share_decode_failed) ;
					if(callback!=null) 
						callback.onError();  
				}
			}, 1000);
			return false ;
		}
		
		// The style goes just before the closing head tag, so it caps every image in the body at
		// 90% of the page width.
		int index = dataToShow.indexOf("</head>");
		String insert = "<style>img{max-width:90%;}</style>" ;
		dataToShow.insert(index, insert);
		
		// The file base URL lets the bare picture names returned by the picture manager load from
		// the scratch directory.
		this.webView
		.loadDataWithBaseURL("file:///"+saveDirPath+"/", 
				dataToShow.toString(), "text/html", "utf-8", null);
		
		return true ;
	}
	 
}
