package com.pc.imgs.download;

/** Names of downloaded picture files. */
public class PcImageFileUtil {

	/** the file name a picture url is saved under: a hash of the whole url, then its last path segment without the query */
	public static String getFilename(String url) {
		if (url == null) {
			return "";
		}
		String path = url;
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		return Integer.toHexString(url.hashCode()) + "_" + path.substring(path.lastIndexOf('/') + 1);
	}
}
