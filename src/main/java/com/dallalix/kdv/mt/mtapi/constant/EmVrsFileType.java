package com.dallalix.kdv.mt.mtapi.constant;

public enum EmVrsFileType {
    /**
     * emVrsFileAll at ordinal 0 selects every type, not one format.
     */
    emVrsFileAll,       //所有类型
    emVrsFileAsf,       //ASF
    emVrsFileMp4,       //MP4
}
