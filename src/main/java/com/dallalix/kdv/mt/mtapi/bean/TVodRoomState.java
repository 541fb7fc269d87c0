/*
 * Holds one room's live or on-demand state: ids, name, program, watermark flag, stream addresses,
 * timing and password flag. Equality and hashing use the room id together with the room name. The
 * natural order sorts rooms by the pinyin spelling of the name.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

/**
 * 会议状态
 * 
 */
public class TVodRoomState extends TMtApi implements Comparable<TVodRoomState> {

	/** 会议ID */
	public int dwRoomId;

	/** 用户组ID */
	public int dwUsrGrpId;

	/** 会议名称 */
	public String achRoomName;

	/** 点播节目ID */
	public int dwPrgId;

	/** 水印信息是否启用。
	  *目前水印信息只在启动直播和自动直播时添加。
	  */
	public int dwPrgWaterMarkOpen;


	/** 启动点播后的直播地址 */
	public String achShortUrl;

	/**
	 * 音视频流地址
	 * 直播url， 经过编解码设置，进行视频数据流转发
	 */
	public String achLiveStreamPath;

	/**
	 * 乐播码信息，系统捆绑串分配	 
	 */
	public String achLCastPoint;
	
	/** 以秒为单位表示会议完成时间 */
	public int dwElapse;
	
	/** 以秒为单位表示会议直播时间  */
	@Deprecated
	public int dwLiveTime;

	/**
	 * 乐播信息，多播IP地址和端口Cat_mcutomtinternalport
	 */
	public String achE164;

	/**是否有直播密码*/
	public boolean bLiveRoomPwd;
	
	/**录播文件全局唯一ID，转点播录播不存在该值, 格式yyMMddHHmmss*/
	public String achRoomIdStr;
	
	/** 创建时间  */
	public long dwCreateTime;
	
	@Override
	public boolean equals(Object o) {
		// If o is null or not a room state, the cast or field read throws and the inherited equals
		// decides.
		try {
			return this.dwRoomId == ((TVodRoomState) o).dwRoomId
					&& StringUtils.equals(this.achRoomName,
							((TVodRoomState) o).achRoomName);
		} catch (Exception e) {
			e.printStackTrace();
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		try {
			// Mixes in the same id and name that equals compares.
			HashCodeHelper hashCodeHelper = HashCodeHelper.getInstance();
			hashCodeHelper.appendObj(this.dwRoomId).appendObj(achRoomName);
			return hashCodeHelper.getHashCode();
		} catch (Exception e) {
			e.printStackTrace();
			return super.hashCode();
		}
	}

	/**
	 * 根据会议名称排序
	 */
	@Override
	public int compareTo(TVodRoomState another) {
		if (null == another) {
			return -1;
		}
		// Rooms whose name satisfies StringUtils.isNull sort before the others and equal each other.
		if (StringUtils.isNull(achRoomName) || StringUtils.isNull(another.achRoomName)) {
			// Tracing the ternary: both names blank gives 0, only this name blank gives -1, and
			// only the other name blank gives 1.
			return StringUtils.isNull(achRoomName) ? (StringUtils.isNull(another.achRoomName) ? 0 : -1) : 1;
		}
		try {
			PinyinComparator pinyinComparator = new PinyinComparator(false);
			return pinyinComparator.compare(achRoomName, another.achRoomName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only if the pinyin comparator throws, in which case the two names rank as equal.
		return 0;
	}
	
	/**
	 * 水印是否开启
	 */
	public boolean waterMarkOpen(){
		// True only for the value 1.
		return this.dwPrgWaterMarkOpen == 1;
	}
}
