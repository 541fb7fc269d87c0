/*
 * Holds a meeting template's settings: flags, name, encryption key and type, bitrate, duration,
 * dual mode, resolution, and counted lists of audio, video and dual formats plus a satellite
 * entry. The fields are package-private, unlike the public fields of the neighbouring beans.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmClosedMeeting;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtDualMode;
import com.dallalix.truetouch.vconf.constant.EmMtMixType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;

import java.util.List;

public class TMTPubTemplate extends TMtApi {
	boolean bPublicMeeting;
	EmClosedMeeting emClosedMeeting;
	EmMtMixType emMixMode;
	String achName;
	EmMeetingSafeType emMeetingType;
	String achEncryptedKey;
	EmEncryptArithmetic emEncryptedType;
	EmMtOpenMode emMeetingSafe;
	int dwBitrate;
	int dwDuration;
	EmMtDualMode emDualMode;
	EmMtResolution emResolution;
	/**
	 * Each count field stands before its list. Nothing in this class keeps a count equal to its
	 * list's size.
	 */
	int dwAudioCount;
	List<TMTAudioFormatList> atAudioFormatList;
	int dwVideoCount;
	List<TMTVideoFormatList> atVideoFormatList;
	int dwDualCount;
	List<TMTDualFormatList> atDualFormatList;

	TMTCreateConfSatellite tSatellite;

}
