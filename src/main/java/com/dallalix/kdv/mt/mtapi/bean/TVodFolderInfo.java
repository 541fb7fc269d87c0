/*
 * Holds one VOD folder's id, name and program count. Equality and hashing both use the id together
 * with the name, so the program count never affects them, and the natural order sorts folders by
 * the pinyin spelling of the name.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

/**
 * 点播文件文件夹信息 <br>
 */
public class TVodFolderInfo extends TMtApi implements Comparable<TVodFolderInfo>{
    /** 文件夹ID */
    public int dwFolderId;
    /** 文件夹名称，最大长度为maxlen_vod_folder_name */
    public String achFolderName;
    /** 该文件夹下的节目数量*/
    public int dwPrgCount;
    
    /**
     * A null argument or one of another type makes the cast or field read throw inside the try,
     * and the catch then hands the check to the inherited equals.
     */
    @Override
	public boolean equals(Object o) {
    	try{
    		return dwFolderId == ((TVodFolderInfo)o).dwFolderId
    				&& StringUtils.equals(achFolderName, ((TVodFolderInfo)o).achFolderName);
    	}catch(Exception e){
    		e.printStackTrace();
    		return super.equals(o);
    	}
	}
    
    @Override
    public int hashCode() {
    	try{
    		// Hashes the same two fields that equals compares, so folders that are equal get equal
    		// hash codes.
    		HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();
    		hashCodeHelper.appendObj(dwFolderId)
    		.appendObj(achFolderName);
    		return hashCodeHelper.getHashCode();
    	}catch(Exception e){
    		e.printStackTrace();
    		return super.hashCode();
    	}
    }

    /**根据文件名排序*/
    @Override
    public int compareTo(TVodFolderInfo another) {
        // Returns -1 when another is null. A name for which StringUtils.isNull holds sorts before any other name,
        // and two such names compare as equal.
        if (null == another) {
            return -1;
        }
        boolean thisEmpty = StringUtils.isNull(achFolderName);
        boolean otherEmpty = StringUtils.isNull(another.achFolderName);
        if (thisEmpty || otherEmpty) {
            return thisEmpty == otherEmpty ? 0 : (thisEmpty ? -1 : 1);
        }
        try {
            // A new comparator is built on each call. If it throws, the method falls through to 0
            // and the two names count as equal.
            PinyinComparator pinyinComparator = new PinyinComparator(false);
            return pinyinComparator.compare(achFolderName, another.achFolderName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
