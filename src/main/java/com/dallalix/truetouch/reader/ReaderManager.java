/*
 * Maps a file extension to a reader class name, a reader category and a size limit, using two
 * fixed tables, one for documents and one for pictures. Every lookup goes through getReaderEntiy,
 * which scans the document table first, then the picture table, and returns the first row whose
 * extension matches without regard to case, or null. Callers pass the extension with its leading
 * dot: ".PDF" matches the ".pdf" row, but "pdf" matches nothing. The supported-extension getters
 * copy each table's extensions in table order.
 */
package com.dallalix.truetouch.reader;

/**
 * 阅读器管理类
 *
 */
public class ReaderManager {

    private ReaderManager() {
    }

    public static final int READER_TYPE_INVALID = -1;

    public static final int READER_TYPE_DOC = 1;
    public static final int READER_TYPE_PIC = 2;

    /**
     * Sentinel that getInnerReader returns for an unknown extension. getReaderByExt tests for it
     * by reference, which works because getInnerReader hands back this very constant.
     */
    private static final String NULL_READER = "";

    private static final int MB = 1024 * 1024;

    /**
     * One table row: the extension with its dot, the simple name of its reader class in this
     * package, its READER_TYPE_* category, and its size limit in megabytes.
     */
    private static class ReaderEntity {

        public ReaderEntity(String ext, String reader, int type, int sizeLimit) {
            this.ext = ext;
            this.reader = reader;
            this.type = type;
            this.sizeLimit = sizeLimit;
        }

        String ext;
        String reader;

        int type;
        int sizeLimit;
    }

    /**
     * Several extensions share TxtReader. The order of the rows only affects the order of the
     * getSupportedDocExts result.
     */
    private static final ReaderEntity[] DOC_READER_ENT = new ReaderEntity[] {

            new ReaderEntity(".pdf", "PdfReader", READER_TYPE_DOC, 80),

            new ReaderEntity(".ppt", "PptReader", READER_TYPE_DOC, 20),

            new ReaderEntity(".doc", "DocReader", READER_TYPE_DOC, 20),

            new ReaderEntity(".txt", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".log", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".xml", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".conf", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".ini", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".sh", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".h", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".c", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".cpp", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".java", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".htm", "TxtReader", READER_TYPE_DOC, 20),
            new ReaderEntity(".html", "TxtReader", READER_TYPE_DOC, 20)

    };

    private static final ReaderEntity[] PIC_READER_ENT = new ReaderEntity[] {
            new ReaderEntity(".bmp", "KPictureReader", READER_TYPE_PIC, 20),
            new ReaderEntity(".png", "KPictureReader", READER_TYPE_PIC, 20),
            new ReaderEntity(".jpg", "KPictureReader", READER_TYPE_PIC, 20),
            new ReaderEntity(".jpeg", "KPictureReader", READER_TYPE_PIC, 20),
            new ReaderEntity(".gif", "KPictureReader", READER_TYPE_PIC, 20) };

    /**
     * Returns a class name in this package, e.g. ".txt" gives
     * "com.dallalix.truetouch.reader.TxtReader". Returns null for a null or unknown extension.
     */
    public static String getReaderByExt(String ext) {
        if(ext == null) {
            return null;
        }
        String reader = getInnerReader(ext);
        if (NULL_READER != reader) {
            return ReaderManager.class.getPackage().getName() + "." + reader;
        }
        return null;
    }

    /**
     * Returns the row's limit in bytes, computed as megabytes times MB. For example, ".pdf" gives
     * 80 * 1048576 = 83886080. A null or unknown extension gives 0.
     */
    public static long getSupportedSizeLimit(String ext) {

        if (ext == null) {
            return 0;
        }

        long sizeLimit = 0;

        ReaderEntity readerEntiy = getReaderEntiy(ext);
        if (readerEntiy != null) {
            sizeLimit = readerEntiy.sizeLimit * MB;
        }

        return sizeLimit;
    }

    /**
     * Returns the row's READER_TYPE_DOC or READER_TYPE_PIC, or READER_TYPE_INVALID when ext is
     * null or matches no row.
     */
    public static int getReaderType(String ext) {

        if (ext == null) {
            return READER_TYPE_INVALID;
        }

        int readerType = READER_TYPE_INVALID;

        ReaderEntity readerEntiy = getReaderEntiy(ext);
        if (readerEntiy != null) {
            readerType = readerEntiy.type;
        }

        return readerType;
    }

    /**
     * Builds a new array on each call, so changing the result never alters the table.
     */
    public static String[] getSupportedDocExts() {

        String[] exts = new String[DOC_READER_ENT.length];

        for (int i = 0; i < DOC_READER_ENT.length; i++) {
            exts[i] = DOC_READER_ENT[i].ext;
        }

        return exts;
    }

    public static String[] getSupportedPicExts() {

        String[] exts = new String[PIC_READER_ENT.length];

        for (int i = 0; i < PIC_READER_ENT.length; i++) {
            exts[i] = PIC_READER_ENT[i].ext;
        }

        return exts;
    }

    private static String getInnerReader(String ext) {
        ReaderEntity readerEntiy = getReaderEntiy(ext);
        return readerEntiy == null ? NULL_READER : readerEntiy.reader;
    }

    /**
     * Linear search that returns the first match, so the document table wins if an extension is
     * ever listed in both tables. A null ext matches no row, because equalsIgnoreCase returns
     * false for null.
     */
    private static ReaderEntity getReaderEntiy(String ext) {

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
}
