/*
 * Pairs a display alias with a terminal id; equality looks only at the alias, through
 * StringUtils.equals, and ignores the id.
 */
package com.dallalix.truetouch.vconf.bean;

import com.dallalix.kdv.mt.mtapi.bean.TMtId;
import com.pc.utils.StringUtils;

/**
 * 会议列表信息
 * 
 */
public class MtInfo {
	public TMtId mtId;
	public String alias;

	public MtInfo() {

	}

	/**
	 * 
	 * @param alias
	 *            别名
	 * @param mtid
	 *            终端标识
	 */
	public MtInfo(String alias, TMtId mtid) {
		super();
		this.mtId = mtid;
		this.alias=alias;
	}

	@Override
	public boolean equals(Object o) {

		// A null or non-MtInfo argument throws inside this block, and the catch then falls back to
		// identity comparison.
		try {
			MtInfo vo = (MtInfo) o;

			if (StringUtils.equals(vo.alias, this.alias)) {
				return true;
			}

		} catch (Exception e) {
			return super.equals(o);
		}

		return false;
	}
}
