/*
 * Groups a mix mode with its member list and a separately stored member count.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtMixType;

import java.util.List;

public class TMTConfMixInfo {

	public EmMtMixType emMode;//混音模式

	 public List<TMTCreateConfMember> atMixMemberList;//混音成员列表

	public int dwMixMemberCount;//混音成员数量

}
