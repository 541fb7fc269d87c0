/*
 * Lists video resolutions in a fixed order whose positions serve as integer codes, and converts
 * such a code into a short label for display. Labels use the named format for the CIF family and
 * the HD modes and the pixel size for the others, so code 1 gives SQCIF but code 9 gives 640x480.
 * Inserting or reordering constants shifts every later code.
 */
package com.dallalix.truetouch.vconf.constant;

/** 
 * 视频分辨率
 */
public enum EmVideoResolution 
{
	/**	@.@	自适应 */
	emVResolutionAuto, 
	/**	@.@	128x96 */
	emVSQCIF, 
	/**	@.@	176x144 */
	emVQCIF, 
	/**	@.@	352x288 */
	emVCIF, 
	/**	@.@	704x288 */
	emV2CIF, 
	/**	@.@	704x576 */
	emV4CIF, 
	/**	@.@	1408x1152 */
	emV16CIF, 
	/**	@.@	352x240 */
	emVGA352x240, 
	/**	@.@	704x480 */
	emVGA704x480, 
	/**	@.@	640x480 */
	emVGA640x480, 
	/**	@.@	800x600 */
	emVGA800x600, 
	/**	@.@	1024x768 */
	emVGA1024x768, 
	/**	@.@	112x96 */
	emVSQCIF112x96, 
	/**	@.@	96x80 */
	emVSQCIF96x80, 
	/**	@.@	1280x720 */
	emVHD720p, 
	/**	@.@	1920x1080 */
	emVHD1080p, 
	/**	@.@	1280x1024 */
	emVGA1280x1024, 
	/**	@.@	1280x800 */
	emVGA1280x800, 
	/**	@.@	1280x768 */
	emVGA1280x768, 
	/**	@.@	1440x900 */
	emVGA1440x900, 
	/**	@.@	1360x768 */
	emVGA1360x768, 
	/**	@.@	1680x1050 */
	emVGA1680x1050, 
	/**	@.@	1280x960 */
	emVGA1280x960, 
	/**	@.@	1366x768 */
	emVGA1366x768, 
	/**	@.@	480x352 */
	emVGA480x352,
	/**	@.@	576x320 */
	emVWCIF,
	/**	@.@	1152x640 */
	emVW4CIF,
	/**	@.@	1600x1200 */
	emVUXGA1600x1200,
	/**	@.@	视频分辨率上限值枚举*/
	emVResEnd;
	
	/**
	 * Walks the ordinals in declaration order and returns at the first match; for example 14 gives
	 * HD720p and 27 gives 1600x1200.
	 */
	public static String getVideoResolution(int resolution) {
        // Auto has no fixed size, so code 0 returns the empty string, the same result as an
        // unknown code; callers cannot tell the two apart from the return value alone.
        if (resolution == emVResolutionAuto.ordinal()) {
        	return "";
        }
        if (resolution == emVSQCIF.ordinal()) {
        	return "SQCIF";
        }
        if (resolution == emVQCIF.ordinal()) {
        	return "QCIF";
        }
        if (resolution == emVCIF.ordinal()) {
        	return "CIF";
        }
        if (resolution == emV2CIF.ordinal()) {
        	return "2CIF";
        }
        if (resolution == emV4CIF.ordinal()) {
        	return "4CIF";
        }
        if (resolution == emV16CIF.ordinal()) {
        	return "16CIF";
        }
        if (resolution == emVGA352x240.ordinal()) {
        	return "352x240";
        }
        if (resolution == emVGA704x480.ordinal()) {
        	return "704x480";
        }
        if (resolution == emVGA640x480.ordinal()) {
        	return "640x480";
        }
        if (resolution == emVGA800x600.ordinal()) {
        	return "800x600";
        }
        if (resolution == emVGA1024x768.ordinal()) {
        	return "1024x768";
        }
        // The two SQCIF variants are labelled by pixel size rather than SQCIF, so they stay
        // distinct from code 1.
        if (resolution == emVSQCIF112x96.ordinal()) {
        	return "112x96";
        }
        if (resolution == emVSQCIF96x80.ordinal()) {
        	return "96x80";
        }
        if (resolution == emVHD720p.ordinal()) {
        	return "HD720p";
        }
        if (resolution == emVHD1080p.ordinal()) {
        	return "HD1080p";
        }
        if (resolution == emVGA1280x1024.ordinal()) {
        	return "1280x1024";
        }
        if (resolution == emVGA1280x800.ordinal()) {
        	return "1280x800";
        }
        if (resolution == emVGA1280x768.ordinal()) {
        	return "1280x768";
        }
        if (resolution == emVGA1440x900.ordinal()) {
        	return "1440x900";
        }
        if (resolution == emVGA1360x768.ordinal()) {
        	return "1360x768";
        }
        if (resolution == emVGA1680x1050.ordinal()) {
        	return "1680x1050";
        }
        if (resolution == emVGA1280x960.ordinal()) {
        	return "1280x960";
        }
        if (resolution == emVGA1366x768.ordinal()) {
        	return "1366x768";
        }
        if (resolution == emVGA480x352.ordinal()) {
        	return "480x352";
        }
        // The wide CIF modes keep CIF-style names: 25 gives WCIF (576x320) and 26 gives W4CIF
        // (1152x640).
        if (resolution == emVWCIF.ordinal()) {
        	return "WCIF";
        }
        if (resolution == emVW4CIF.ordinal()) {
        	return "W4CIF";
        }
        if (resolution == emVUXGA1600x1200.ordinal()) {
        	return "1600x1200";
        }
        // Reached for the end marker 28, for negative codes and for anything above 28.
        return "";
    }
	
}
