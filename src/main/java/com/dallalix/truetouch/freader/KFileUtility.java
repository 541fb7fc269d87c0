/*
 * Static helpers for Android file handling: parsing path strings (name, directory, extension,
 * prefix), measuring and formatting sizes, mapping extensions to MIME types, resolving content
 * URIs, deleting recursively, splitting a file into fixed-size pieces and merging them back,
 * writing strings, byte arrays, streams and bitmaps to disk, and guessing a text file's charset by
 * trial decoding. The path helpers work on plain strings cut at the last '/' or '.', and other
 * helpers build on them: getMIMEType passes getFieName into getExt, split names its pieces with
 * getPrefix and getExt, and bmp2file uses getDir to create the parent folder. Most methods return
 * null, 0 or -1, or do nothing, on null input. The writing helpers print and swallow IO errors,
 * while split and merge throw them.
 */
package com.dallalix.truetouch.freader;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 文件工具类
 */
public class KFileUtility {
    
    /**
     * Suppress default constructor for noninstantiability
     */
    private KFileUtility() {
        
    }
    
    /**
     * get file name
     * 
     * @param uri
     * @return
     */
    public static String getFieName(Uri uri) {
        if (null == uri) {
            return null;
        }
        
        return  getFieName(uri.toString());
    }
    
    /**
     * get file name
     * 
     * @param strUri
     * @return
     */
    public static String getFieName(String strUri) {
        if (null == strUri) {
            return null;
        }
        
        // Keeps only what follows the last '/', so "/sdcard/books/a.txt" gives "a.txt"; a string
        // with no '/' comes back unchanged.
        int nPos = strUri.lastIndexOf("/");
        if (-1 != nPos) {
            strUri = strUri.substring(nPos + 1, strUri.length());
        }
        
        return strUri;
    }
    
    /**
     * get file size
     * 
     * @param uri
     * @return 单位Byte，文件夹表示文件夹内所有文件大小总和，文件不存在返回0 
     */
    public static long getFileSize(Uri uri) {
        if (null == uri) {
            return 0;
        }
        
        // Uses getPath rather than toString, so only the path part of the URI is measured.
        return getFileSize(uri.getPath());
    }
    
    /**
     * get file size
     * 
     * @param strUri
     * @return 单位Byte，文件夹表示文件夹内所有文件大小总和，文件不存在返回0
     */
    public static long getFileSize(String strUri) {
        if (null == strUri) {
            return 0;
        }
        
        File file = new File(strUri);
        return getFileSize(file);
    }
    
    /**
     * get file size
     * 
     * @param file
     * @return 单位Byte，文件夹表示文件夹内所有文件大小总和，文件不存在返回0
     */
    public static long getFileSize(File file) {
        long lSize = 0;
        
        if (null == file) {
            return 0;
        }
        
        // A path that is neither a file nor a directory, including one that does not exist, falls
        // through both branches and reports 0.
        if (file.isFile()) {
            // 文件
            lSize = file.length();
        } else if (file.isDirectory()) {
            // 文件夹
            File[] subFiles = file.listFiles();
            // listFiles returns null when the directory can't be read, and such a directory counts
            // as 0 bytes.
            if (null == subFiles) {
                return 0;
            }
            for (File subFile : subFiles) {
                if (subFile.isFile()) {
                    lSize += subFile.length();
                } else if (subFile.isDirectory()) {
                    // Recursion covers every nested level; a folder holding a 100-byte file and a
                    // subfolder with a 50-byte file returns 150.
                    lSize += getFileSize(subFile);
                }
                // 文件不存在，不处理
            }
        }
        
        return lSize;
    }
    
    /**
     * get directory
     * 
     * @param strFilePath
     * @return
     */
    public static String getDir(String strFilePath) {
        if (null == strFilePath) {
            return null;
        }
        
        // Cuts at the last '/': "/a/b.txt" gives "/a", "/b.txt" gives "/" so the root is kept, and
        // a bare "b.txt" gives null, which bmp2file treats as no directory to create.
        int nPos = strFilePath.lastIndexOf("/");
        if (-1 == nPos) {
            return null;
        } else if (0 == nPos) {
            return "/";
        }
        
        return  strFilePath.substring(0, nPos);
    }
    
    /**
     * format file size
     * 
     * @param lSize
     * @return
     */
    public static String formatFileSize(long lSize) {
        String retStr = null;
        
        // The pattern always prints two decimals, so 512 bytes shows as "512.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (lSize <= 0) {
            retStr = "0B";
        } else if (lSize < B_LIMIT) {
            retStr = df.format((double)lSize) + "B";
        } else if (lSize < KB_LIMIT) {
            retStr = df.format((double)lSize / (double)B_LIMIT) + "KB";
        } else if (lSize < MB_LIMIT) {
            retStr = df.format((double)lSize / (double)KB_LIMIT) + "MB";
        } else {
            retStr = df.format((double)lSize / (double)MB_LIMIT) + "GB";
        }
        
        return retStr;
    }
    
    /**
     * Binary thresholds of 1024, 1024² and 1024³ bytes; the product 1024³ still fits in an int
     * before it is widened to long.
     */
    private static final long B_LIMIT = 1024;
    private static final long KB_LIMIT = 1024 * 1024;
    private static final long MB_LIMIT = 1024 * 1024 * 1024;
    
    /**
     * get file extension
     * 
     * @param uri
     * @return extension to lower case
     */
    public static String getExt(Uri uri) {
        if (null == uri) {
            return null;
        }
        
        return getExt(uri.toString());
    }
    
    /**
     * get file extension
     * 
     * @param strUri
     * @return extension to lower case
     */
    public static String getExt(String strUri) {
        if (null == strUri) {
            return null;
        }
        
        // The extension keeps its leading dot and is lower-cased so it can match the ExtMIME_Map
        // keys, e.g. "Book.PDF" gives ".pdf"; a string with no dot gives NULL_STR.
        int nPos = strUri.lastIndexOf(".");
        if (-1 == nPos) {
            // no extension
            return NULL_STR;
            
       } else {
           // Has extension
           return strUri.substring(nPos, strUri.length()).toLowerCase();
       }
    }
    
    /**
     * get file extension
     * 
     * @param file
     * @return
     */
    public static String getExt(File file) {
        if (null == file) {
            return null;
        }
        
        return getExt(file.getName());
    }
    
    /**
     * get file prefix
     * 
     * @param strUri
     * @return
     */
    public static String getPrefix(String strUri) {
        if (null == strUri) {
            return null;
        }
        
        // Drops everything from the last '.', so "/d/a.txt" gives "/d/a"; input without a dot is
        // returned as is.
        int nPos = strUri.lastIndexOf(".");
        if (-1 == nPos) {
            // no extension
            return strUri;
            
        } else {
            // Has extension
            return strUri.substring(0, nPos);
        }
    }
    
    public static final String NULL_STR = "";
    /**
     * Pairs of extension (with its dot, in lower case) and MIME type, searched top to bottom by
     * getMIMEType; the first row maps a missing extension to the wildcard type.
     */
    private static final String[][] ExtMIME_Map = {
        { NULL_STR,  "*/*" },
        { ".txt",    "text/plain" },
        { ".log",    "text/plain" },
        { ".xml",    "text/plain" },
        { ".conf",   "text/plain" },
        { ".h",      "text/plain" },
        { ".c",      "text/plain" },
        { ".cpp",    "text/plain" },
        { ".java",   "text/plain" },
        { ".sh",     "text/plain" },       
        { ".htm",    "text/html" },
        { ".html",   "text/html" },
        { ".pdf",    "application/pdf" },
        { ".doc",    "application/msword" },
        { ".ppt",    "application/vnd.ms-powerpoint" },
        { ".xls",    "application/vnd.ms-excel" },
        { ".bmp",    "image/bmp" },
        { ".jpeg",   "image/jpeg" },
        { ".jpg",    "image/jpeg" },
        { ".png",    "image/png" },
        { ".gif",    "image/gif" },
    };
    
    /**
     * retrieve MIME type according to file extension name
     * @param uri
     * @return MIME type
     */
    public static String getMIMEType(Uri uri) {
        if (null == uri) {
            return null;
        }
        
        return getMIMEType(uri.toString());
    }
    
    /**
     * retrieve MIME type according to file extension name
     * @param strUri
     * @return MIME type
     */
    public static String getMIMEType(String strUri) {
        String type = null;
        
        if (null == strUri) {
            return null;
        }
        
        // The name is isolated first so a dot in a directory name can't be taken for the
        // extension; "/sdcard/my.books/Notes.TXT" gives ".txt" and then "text/plain".
        String strExt = getExt(getFieName(strUri));
        for (int i = 0; i < ExtMIME_Map.length; i++) {
            if (strExt.equals(ExtMIME_Map[i][0])) {
                type = ExtMIME_Map[i][1];
                break;
            }
        }
        // Unlisted extensions such as ".epub" fall back to the wildcard type.
        if (null == type) {
            // all types
            type = "*/*";
        }
        
        return type;
    }
    
    /**
     * Convert the given content URI to a real file system path.
     * @param context
     * @param contentUri
     * @return
     */
    public static String getPath(Context context, Uri contentUri) {
        if ((context != null) && (contentUri != null)) {
            // Content URIs are resolved through the ContentResolver by reading the MediaStore DATA
            // column; file URIs already carry the path; any other scheme yields null.
            if ("content".equalsIgnoreCase(contentUri.getScheme())) {
                String[] proj = { MediaStore.Images.Media.DATA };
                String path = null;
                Cursor c = null;
                try {
                    c = context.getContentResolver().query(contentUri, proj, null, null, null);
                    int column_index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // An empty cursor leaves path null, and that null is returned.
                    if (c.moveToFirst()) {
                        path = c.getString(column_index);
                    }
                    return path;
                } catch (Exception e) {
                    // A failed query or a missing DATA column lands here, and the method then
                    // returns null.
                    e.printStackTrace();
                } finally {
                    // The cursor is closed on both the success path and the failure path.
                    if (null != c) {
                        c.close();
                    }
                }
            } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
                return contentUri.getPath();
            }
        }
        
        return null;
    }
    
    /**
     * write String to File
     * @param writestr
     * @param filepath
     */
    public static void writeFile(String writestr,String filepath) {
        if ((writestr == null) || (filepath == null)) {
            return;
        }
        
        BufferedWriter bw = null;
        FileOutputStream fos = null;
        try {
            File file = new File(filepath);
            if (!file.exists()) {// 如果文件不存在，进行创建
                file.createNewFile();
            }
            // The stream is opened without append, so any existing content is replaced by
            // writestr.
            fos = new FileOutputStream(file);
            // Text is encoded as UTF-8 whatever the platform default is.
            bw = new BufferedWriter(new OutputStreamWriter(fos, "utf-8"));
            bw.write(writestr);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the writer flushes the buffered text through to fos; an error from the later
            // close of fos is ignored.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    
                }
            }
        }
    }
    
    /**
     * delete file
     * @param strFilePath
     */
    public static void deleteFile(String strFilePath) {
        if (null == strFilePath) {
            return;
        }
        
        deleteFile(new File(strFilePath));
    }
    
    /**
     * delete file
     * @param file
     */
    public static void deleteFile(File file) {
        if (null == file) {
            return ;
        }
        
        // A path that does not exist matches neither branch and is left alone.
        if (file.isFile()) {
            file.delete();
            
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files) {
                // Children are removed first because a directory can only be deleted once it is
                // empty.
                for (File f : files) {
                    deleteFile(f);
                }
            }
            file.delete();
        }
    }
    
    /**
     * Split source file into pieces of the same size iSplitedSize
     * @param strSrcFile
     * @param iSplitedSize
     * @return success -> array of String for distinct file path
     *         failure -> null
     * @throws IOException
     */
    public static String[] split(String strSrcFile, long iSplitedSize) throws IOException {
        return split(strSrcFile, iSplitedSize, null);
    }
    
    /**
     * Split source file into pieces of the same size iSplitedSize
     * @param strSrcFile
     * @param iSplitedSize
     * @param strSplitedFileDir
     * @return success -> array of String for distinct file path
     *         failure -> null
     * @throws IOException
     */
    public static String[] split(String strSrcFile, long iSplitedSize, String strSplitedFileDir) throws IOException {
        String[] strFilePaths = null;
        
        // A piece size of zero would divide by zero in the piece count below, so non-positive
        // sizes return null.
        if (iSplitedSize <= 0) {
            return null;
        }
        
        // create single raw buffer for splitting file
        final int BUFFER_SIZE = 1024 * 1024;// 1MB buffer
        byte[] buffer = new byte[BUFFER_SIZE];
        
        File fileSrc = null;
        
        fileSrc = new File(strSrcFile);
        if (!fileSrc.exists() || !fileSrc.isFile()) {
            return null;
        }
        
        // By default the pieces go into a directory named after the source path without its
        // extension, so "/d/a.txt" uses "/d/a_splited".
        if (null == strSplitedFileDir) {
            strSplitedFileDir = getPrefix(strSrcFile) + "_splited";
        }
        File fileSplited = new File(strSplitedFileDir);
        if (!fileSplited.exists()) {
            fileSplited.mkdirs();
        }
        
        // prepare array of strFilePaths
        long lFileSize = fileSrc.length();
        // Ceiling division: 2500 bytes in pieces of 1000 gives two full pieces plus a remainder,
        // so 3; an empty file gives 0 pieces and an empty array.
        int piecesCnt = (int) (((lFileSize % iSplitedSize) == 0) ? (lFileSize / iSplitedSize) : (lFileSize / iSplitedSize) + 1);
        strFilePaths = new String[piecesCnt];
        
        // split file and save pieces
        FileInputStream fis = new FileInputStream(fileSrc);
        FileOutputStream fos = null;
        try {
            for (int i = 0; i < piecesCnt; i++) {
                // Pieces are named <name>_part<i><ext>, so the example above yields a_part0.txt,
                // a_part1.txt and a_part2.txt holding 1000, 1000 and 500 bytes.
                File fileSavePiece = new File(fileSplited, getPrefix(fileSrc.getName()) + "_part" + i + getExt(fileSrc));
                fos = new FileOutputStream(fileSavePiece);
                int writeSize = 0;
                int readSize = 0;
                // Each piece is filled by reads capped at both the 1MB buffer and the bytes the
                // piece still needs; end of input stops the last, shorter piece early.
                while ((writeSize < iSplitedSize)) {
                    readSize = (int) (iSplitedSize - writeSize);
                    if (BUFFER_SIZE < readSize) {
                        readSize = BUFFER_SIZE;
                    }
                    readSize = fis.read(buffer, 0, readSize);
                    if (-1 == readSize) {
                        break;
                    }
                    writeSize += readSize;
                    fos.write(buffer, 0, readSize);
                }
                // Each piece's stream is closed before the next one opens; if a read or write
                // throws, the finally block closes whichever stream was open last.
                fos.close();
            
                strFilePaths[i] = fileSavePiece.getAbsolutePath();
            }
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } finally {
                // The nested finally closes the source stream even if closing the piece stream
                // throws.
                fis.close();
            }
        }
        
        return strFilePaths;
    }
    
    /**
     * Merge strSrcFileList into strSaveFilePath
     * @param strSrcFileList
     * @param strSaveFilePath
     * @return success -> 0
     *         failure -> -1
     * @throws IOException
     */
    public static int merge(String[] strSrcFileList, String strSaveFilePath) throws IOException {
        if ((null == strSrcFileList) || (null == strSaveFilePath)) {
            return -1;
        }
        
        // check existing of every src file
        for (String strSrcFile : strSrcFileList) {
            if (!(new File(strSrcFile)).exists()) {
                return -1;
            }
        }
        
        // create multiple raw buffer for merging file
        final int BUFFER_SIZE = 10240;// 10KB buffer
        byte[] buffer = new byte[BUFFER_SIZE];   
        
        // merge every src file into dst file
        File fileTarget = new File(strSaveFilePath);
        // Parent directories are created so a target inside a new folder can be opened; a bare
        // file name has no parent and skips this step.
        if ((null != fileTarget.getParentFile()) && !fileTarget.getParentFile().exists()) {
            fileTarget.getParentFile().mkdirs();
        }
        int readSize = 0;
        // The target is truncated and the sources are appended in array order, so passing split's
        // result rebuilds the original file.
        FileOutputStream fos = new FileOutputStream(fileTarget);
        try {
            for (String strSrcFile : strSrcFileList) {
                File fileSrc = new File(strSrcFile);
                long lFileSize = fileSrc.length();
            
                int readCnt = 0;
                FileInputStream fis = new FileInputStream(fileSrc);
                try {
                    // Each source is copied in reads of at most 10KB, bounded by the length taken
                    // before reading began.
                    while (readCnt < lFileSize) {
                        readSize = (int) (lFileSize - readCnt);
                        if (BUFFER_SIZE < readSize) {
                            readSize = BUFFER_SIZE;
                        }
                        readSize = fis.read(buffer, 0, readSize);
                        readCnt += readSize;
                        fos.write(buffer, 0, readSize);
                    }
                } finally {
                    fis.close();
                }
            }
        } finally {
            fos.close();
        }
        
        return 0;
    }
    
    /**
     * 字节数组转成文件
     * @param buf
     * @param filepath
     */
    public static void buf2file(byte[] buf, String filepath) {
        // An empty array is treated like null, and nothing is written.
        if ((null == buf) || (0 == buf.length) || (null == filepath)) {
            return;
        }
        
        FileOutputStream fos = null;
        File file = new File(filepath);
        // Only a path that does not exist yet is written; an existing file is left untouched and
        // no error is reported.
        if (!file.exists()) {
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                fos.write(buf);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        
                    }
                }
            }
        }
    }
    
    /**
     * 输入流转存成文件
     * @param is
     * @param filepath
     */
    public static void stream2file(InputStream is, String filepath) {
        if ((null == is) || (null == filepath)) {
            return;
        }
        
        File file = new File(filepath);
        // As in buf2file, an existing file is never overwritten.
        if (!file.exists()) {
            FileOutputStream fos = null;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                byte[] buf = new byte[256];
                int len;
                // Copies in 256-byte chunks until read returns -1; the input stream is not closed
                // here, so closing it is up to the caller.
                while (-1 != (len = is.read(buf))) {
                    fos.write(buf, 0, len);
                }
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        
                    }
                }
            }
        }
    }
    
    /**
     * 位图保存为文件
     * @param bmp
     * @param filepath
     * @param format
     */
    public static void bmp2file(Bitmap bmp, String filepath, Bitmap.CompressFormat format) {
        if ((null == bmp) || (null == filepath)) {
            return;
        }
        
        // Parent directories are created first so the FileOutputStream can be opened; a path
        // without '/' has no directory part and is used as is.
        if (null != KFileUtility.getDir(filepath)) {
            File file = new File(KFileUtility.getDir(filepath));
            if (!file.exists()) {// 如果目录不存在，进行创建
                file.mkdirs();
            }
        }
        
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filepath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;// 目录创建失败，不处理
        }
        
        // Quality 100 asks for the best quality from lossy formats such as JPEG; lossless formats
        // ignore it.
        bmp.compress(format, 100, fos);
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 探测文件的编码类型
     * @param f
     * @param encodes
     * @return
     */
    public static String detectCharset(File f, String[] encodes) {
        String encode = null;
        
        // Candidates are tried in the given order and the first one that decodes wins, so the
        // order of the array decides the result; null means none decoded. Charset.forName throws
        // for an unknown or unsupported name, and that exception is not caught here.
        for (String charsetName : encodes) {
            if (null != detectCharset(f, Charset.forName(charsetName))) {
                encode = charsetName;
                break;
            }
        }
        
        return encode;
    }
    
    /**
     * 探测文件是指定编码类型
     * @param f
     * @param charset
     * @return Charset or null
     */
    private static Charset detectCharset(File f, Charset charset) {
        Charset charset1 = null;
        
        BufferedInputStream input = null;
        try {
            input = new BufferedInputStream(new FileInputStream(f));
            
            // A fresh decoder reports malformed or unmappable input by throwing, and identify
            // depends on that.
            CharsetDecoder decoder = charset.newDecoder();
            decoder.reset();
            
            byte[] buffer = new byte[512];
            boolean identified = false;
            int readSize;
            // Reads 512-byte blocks and stops once a block decodes cleanly, so a single clean
            // block is enough to accept the charset; an empty file never sets identified and
            // yields null.
            while (((readSize = input.read(buffer)) != -1) && !identified) {
                identified = identify(Arrays.copyOf(buffer, readSize), decoder);
            }
            
            input.close();
            
            if (identified) {
                charset1 = charset;
            }
            
        } catch (Exception e) {
            // Open or read failures are printed, and the charset is then reported as not matching.
            e.printStackTrace();
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    
                }
            }
        }
        
        return charset1;
    }
    
    /**
     * Successful decoding means identify
     * @param bytes
     * @param decoder
     * @return
     */
    private static boolean identify(byte[] bytes, CharsetDecoder decoder) {
        try {
            // decode throws CharacterCodingException on bytes that are not valid text in the
            // decoder's charset; the decoded characters themselves are discarded.
            decoder.decode(ByteBuffer.wrap(bytes));
        } catch (CharacterCodingException e) {
            return false;
        }
        return true;
    }
    
}
