/*
 * Holds one contact's presence: a jid, an overall state, a secondary state, the terminal type and
 * three capability flags. Each state field has two setters, one taking the local EmStateLocal
 * directly and one converting an EmMtOnlineState through StatusUtil.convert2StateLocal. equals and
 * hashCode are both keyed on jid.
 */
package com.dallalix.truetouch.contact.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtOnlineState;
import com.dallalix.truetouch.contact.status.StatusUtil;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.pc.utils.HashCodeHelper;

/**
 * 联系人状态
 */
public class ContactStatus
{
	private String jid;
	
	private EmStateLocal maxState;			// 在线状态
	private EmMtImTerminalType terminalType;// 终端类型
	private EmStateLocal state;				// 冠以消息，忙碌
	private boolean isFileShare;				// 文件共享状态
	private boolean isMaxAudio;				// 音频接听状态
	private boolean isMaxVideo;				// 视频接听状态
	
    public ContactStatus() {}


    public String getJid() {
		return jid;
	}


	public void setJid(String jid) {
		this.jid = jid;
	}


	public EmStateLocal getMaxState() {
		return maxState;
	}


	public void setMaxState(EmStateLocal maxState) {
		this.maxState = maxState;
	}

	/**
	 * Overload for raw online states; the conversion happens here, so the stored field is always
	 * the local form.
	 */
	public void setMaxState(EmMtOnlineState maxState) {
		this.maxState = StatusUtil.convert2StateLocal(maxState);
	}


	public EmMtImTerminalType getTerminalType() {
		return terminalType;
	}


	public void setTerminalType(EmMtImTerminalType terminalType) {
		this.terminalType = terminalType;
	}

	public void setState(EmStateLocal state) {
		this.state = state;
	}
	
	public EmStateLocal getState() {
		return state;
	}
	
	/**
	 * Converts the raw online state the same way as the maxState overload, but stores it in state.
	 */
	public void setState(EmMtOnlineState maxState) {
		this.state = StatusUtil.convert2StateLocal(maxState);
	}
	

	public boolean isFileShare() {
		return isFileShare;
	}


	public void setFileShare(boolean isFileShare) {
		this.isFileShare = isFileShare;
	}
	
	public boolean isMaxAudio() {
		return isMaxAudio;
	}


	public void setMaxAudio(boolean isMaxAudio) {
		this.isMaxAudio = isMaxAudio;
	}


	public boolean isMaxVideo() {
		return isMaxVideo;
	}


	public void setMaxVideo(boolean isMaxVideo) {
		this.isMaxVideo = isMaxVideo;
	}

	@Override
    public boolean equals(Object o) {
		// Two statuses are equal when this jid is non-null and matches the other's jid; in every
		// other case the result is Object identity. A non-ContactStatus argument makes the cast
		// throw, and the catch falls back to identity, which then gives false.
		try {
			if (null == o) {
				return super.equals(o);
			} else {
				if (null == this.jid) {
					return super.equals(o);
				} else {
					ContactStatus cs = (ContactStatus)o;
					if (this.jid.equals(cs.jid)) {
						return true;
					} else {
						return super.equals(o);
					}
				}
			}
		} catch (Exception e) {
			return super.equals(o);
		}
	}

	@Override
    public int hashCode() {
		try {
			// The hash comes from jid alone, in line with the jid-based equals above; on any
			// exception it falls back to identity hashing.
			return HashCodeHelper.getInstance()
                    .appendObj(jid)
                    .getHashCode();
		} catch (Exception e) {
			return super.hashCode();
		}
	}
}
