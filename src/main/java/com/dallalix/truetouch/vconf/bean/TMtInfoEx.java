/*
 * Extends terminal info with type, alias and E164 fields; equality follows the label id, and
 * sorting orders by alias using pinyin comparison.
 */
package com.dallalix.truetouch.vconf.bean;

import com.dallalix.kdv.mt.mtapi.bean.TMtId;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

/**
 * 终端信息扩展
 */
public class TMtInfoEx implements Comparable<TMtInfoEx> {
    public int    type;
    public TMtId  label;
    public String alias;
    public String none;
    public String e164;
    

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		TMtInfoEx vo = (TMtInfoEx) o;
		return this.label.equals(vo.label);
	}

	/**
	 * 排序（按别名拼音）
	 */
	@Override
	public int compareTo(TMtInfoEx another) {
		// A null argument returns -1, so this entry sorts before null.
		if (another == null) {
			return -1;
		}
		// Any exception from the alias comparison is reported as a tie.
		try {
			return compareToAlias(alias, another.alias);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Aliases that StringUtils.isNull reports sort before any other alias, and two such aliases
	 * tie.
	 */
	private int compareToAlias(String alias1, String alias2){
		if(StringUtils.isNull(alias2)){
			return StringUtils.isNull(alias1) ? 0 : 1;
		}
		if(StringUtils.isNull(alias1)){
			return -1;
		}
		return new PinyinComparator(false).compare(alias1, alias2);
	}

}
