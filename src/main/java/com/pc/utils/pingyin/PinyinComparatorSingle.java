/*
 * Orders objects by comparing, case-sensitively, the getPingYin text of their toString() values.
 */
package com.pc.utils.pingyin;

import java.util.Comparator;

/** 
 * 
 * @Description: 对中文首字母拼音进行排列 (单个字符串的比较) 
 */
public class PinyinComparatorSingle implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        return PingYinUtil.getPingYin(o1.toString()).compareTo(PingYinUtil.getPingYin(o2.toString()));
    }

}
