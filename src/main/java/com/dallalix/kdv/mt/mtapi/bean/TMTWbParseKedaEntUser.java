/*
 * User profile: ids, contact numbers, office details, three portrait strings, domain, gender,
 * feature-enable flags and a department list; getMailName derives the local part of achentMail.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTWbParseKedaEntUser extends TMtApi {
	public String achMoid;
	public String achJid;
	public String achAccount;
	public String achE164;
	public String achentName;
	public String achentMail;
	public String achMobileNum;
	public String achextNum;
	public String achSeat;
	public String achFax;
	public String achJobNum;
	public String achOfficeLocation;
	public String achDateOfBirth;
	public String achBrief;
	public String achPortrait64;
	public String achPortrait128;
	public String achPortrait256;
	public String achUserDomainMoid;
	public String achUserDomainName;
	public boolean bMale;
	public boolean bEnableMeeting;
	public boolean bEnableMeetingsms;
	public boolean bEnableCall;
	public boolean bEnableDCS;
	public boolean bEnableVRS;
	public boolean bEnableVideo;
	public boolean bEnableRoam;
	public boolean bEnableWeibo;
	public boolean bEnableSatellite;
	public boolean bEnableSatellitep2p;
	public TMTWbParseKedaDepts tDepts;	/**< 用户所属的部门 */

	/** The mail address's name part, before the '@'. */
	public String getMailName() {
		// A null mail gives "" instead of throwing.
		if (achentMail == null) {
			return "";
		}
		int at = achentMail.indexOf('@');
		// With '@' at index 3 the first three characters come back; with no '@' the whole value;
		// with '@' first, "".
		return at < 0 ? achentMail : achentMail.substring(0, at);
	}
}
