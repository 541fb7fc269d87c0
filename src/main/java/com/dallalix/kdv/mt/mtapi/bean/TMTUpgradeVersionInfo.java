/*
 * Upgrade package details: current version, file name, OEM mark, notes, size and
 * EmUpgradeVerLevel.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmUpgradeVerLevel;

public class TMTUpgradeVersionInfo extends TMtApi {
	public String achCurSoftVer;
	public String achFileName;
	public String achOemMark;
	public String achVerNotes;
	public int dwSize;
	public EmUpgradeVerLevel emUpgradeVerLevel;
}
