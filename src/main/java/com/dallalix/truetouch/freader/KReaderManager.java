/*
 * Maps a file extension to the reader class that opens it, its reader type and its size limit,
 * using fixed tables. Lookups go through getReaderEntiy, which matches extensions with their
 * leading dot and ignores case. It searches the document table before the picture table, and the
 * certificate table is only listed by getSupportedPemExts. Every member is static and the
 * constructor is private.
 */
package com.dallalix.truetouch.freader;

public class KReaderManager {
    public static final int READER_TYPE_INVALID = -1;
    public static final int READER_TYPE_DOC = 1;
    public static final int READER_TYPE_PIC = 2;
    /**
     * Returned by getInnerReader when an extension has no entry; getReaderByExt compares against
     * this same constant to return null.
     */
    private static final String NULL_READER = "";
    /* Mega Byte */
    private static final int MB = 1024 * 1024;
    
    /**
     * Columns are extension, reader class simple name, reader type and size limit in MB. Order
     * decides the order returned by getSupportedDocExts.
     */
    private static final ReaderEntity[] DOC_READER_ENT = {
        new ReaderEntity(".pdf",  "KPdfReader",       READER_TYPE_DOC, 80),
        new ReaderEntity(".ppt",  "KPptReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".doc",  "KDocReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".txt",  "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".log",  "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".xml",  "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".conf", "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".ini",  "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".sh",   "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".h",    "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".c",    "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".cpp",  "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".java", "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".htm",  "KTxtReader",       READER_TYPE_DOC, 20),
        new ReaderEntity(".html", "KTxtReader",       READER_TYPE_DOC, 20),
    };
    
    private static final ReaderEntity[] PIC_READER_ENT = {
        new ReaderEntity(".bmp" , "KPictureReader",       READER_TYPE_PIC, 20),
        new ReaderEntity(".png" , "KPictureReader",       READER_TYPE_PIC, 20),
        new ReaderEntity(".jpg" , "KPictureReader",       READER_TYPE_PIC, 20),
        new ReaderEntity(".jpeg" , "KPictureReader",      READER_TYPE_PIC, 20),
        new ReaderEntity(".gif" , "KPictureReader",       READER_TYPE_PIC, 20),
    };
    
    /**
     * Only getSupportedPemExts reads this table; getReaderEntiy does not search it, so these
     * extensions get no reader, type INVALID and a limit of 0.
     */
    private static final ReaderEntity[] PEM_READER_ENT = {
        new ReaderEntity(".pem", "" /* no reader */, READER_TYPE_DOC, 20),
        new ReaderEntity(".crt", "" /* no reader */, READER_TYPE_DOC, 20),
    };
    
    private KReaderManager() {
        
    }
    
    /**
     * Returns null for a null or unknown extension, otherwise a fully qualified class name in this
     * package.
     */
    public static String getReaderByExt(String ext) {
        if (null == ext) {
            return null;
        }
        
        String reader = getInnerReader(ext);
        if (NULL_READER != reader) {
            // Builds a fully qualified class name in this package. For example, ".pdf" gives
            // "com.dallalix.truetouch.freader.KPdfReader".
            return KReaderManager.class.getPackage().getName() + "." + reader;
        }
        
        return null;
    }
    
    /**
     * Returns a byte count, sizeLimit times 1048576. For example, .pdf gives 80 * 1048576 =
     * 83886080, while a null or unknown extension gives 0.
     */
    public static long getSupportedSizeLimit(String ext) {
        if (null == ext) {
            return 0;
        }
        
        long realSizeLimit = 0;
        ReaderEntity entity = getReaderEntiy(ext);
        if (null != entity) {
            realSizeLimit = entity.sizeLimit * MB;
        }
        
        return realSizeLimit;
    }
    
    /**
     * Returns READER_TYPE_DOC or READER_TYPE_PIC from the matched entry, and READER_TYPE_INVALID
     * for null or unmatched input.
     */
    public static int getReaderType(String ext) {
        if (null == ext) {
            return READER_TYPE_INVALID;
        }
        
        int readerType = READER_TYPE_INVALID;
        ReaderEntity entity = getReaderEntiy(ext);
        if (null != entity) {
            readerType = entity.type;
        }
        
        return readerType;
    }
    
    private static String getInnerReader(String ext) {
        ReaderEntity entity = getReaderEntiy(ext);
        if (null == entity) {
            return NULL_READER;
        }
        
        return entity.reader;
    }
    
    /**
     * Linear scan where the first match wins. ".PDF" and ".pdf" find the same entry, while "pdf"
     * without the dot finds none and returns null.
     */
    private static ReaderEntity  getReaderEntiy(String ext) {
       for (int i = 0; i < DOC_READER_ENT.length; i++) {
           if (DOC_READER_ENT[i].ext.equalsIgnoreCase(ext)) {
               return DOC_READER_ENT[i];
           }
       }
       
       for (int i = 0; i < PIC_READER_ENT.length; i++) {
           if (PIC_READER_ENT[i].ext.equalsIgnoreCase(ext)) {
               return PIC_READER_ENT[i];
           }
       }
       
       return null;
    }
    
    /**
     * Builds a new array on each call in table order, with .pdf first and .html last.
     */
    public static String[] getSupportedDocExts() {
        String[] docExts = new String[DOC_READER_ENT.length];
        for (int i = 0; i < DOC_READER_ENT.length; i++) {
            docExts[i] = DOC_READER_ENT[i].ext;
        }
        
        return docExts;
    }
    
    public static String[] getSupportedPemExts() {
        String[] pemExts = new String[PEM_READER_ENT.length];
        for (int i = 0; i < PEM_READER_ENT.length; i++) {
            pemExts[i] = PEM_READER_ENT[i].ext;
        }
        
        return pemExts;
    }
    
    public static String[] getSupportedPicExts() {
        String[] picExts = new String[PIC_READER_ENT.length];
        for (int i = 0; i < PIC_READER_ENT.length; i++) {
            picExts[i] = PIC_READER_ENT[i].ext;
        }
        
        return picExts;
    }
    
    /**
     * Holder for one table row; the fields are set once in the constructor.
     */
    private static class ReaderEntity {
        String ext;
        String reader;
        int type;
        int sizeLimit;
        
        public ReaderEntity(String ext, String reader, int type, int sizeLimit) {
           this.ext = ext;
           this.reader = reader;
           this.type = type;
           this.sizeLimit = sizeLimit;
        }
    }
}
