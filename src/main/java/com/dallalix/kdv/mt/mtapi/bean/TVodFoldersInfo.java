/*
 * Wraps an array of folder records and a folder count. The constructor stores both as given and
 * does not check one against the other.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import java.util.Arrays;

/**
 * 文件夹集合信息 <br>
 */
public class TVodFoldersInfo extends TMtApi {
    /** 文件夹个数 */
    public int dwCnt;
    /** 文件夹信息 */
    public TVodFolderInfo[] atFolderInfo;

    public TVodFoldersInfo() {
    }

    public TVodFoldersInfo(TVodFolderInfo[] atFolderInfo, int dwCnt) {
        this.atFolderInfo = atFolderInfo;
        this.dwCnt = dwCnt;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when the array itself is null.
        return "TVodFoldersInfo{atFolderInfo=" + Arrays.toString(atFolderInfo) + ", dwCnt=" + dwCnt + "}";
    }
}
