package com.pc.text;

import android.text.InputFilter;
import android.text.Spanned;

import com.pc.utils.StringUtils;

/**
 * Limits the text to a maximum length counted the GBK way: an ASCII char counts 1, any other
 * char 2 (see StringUtils.lengthByEnglish). Input past the limit is cut.
 */
public class PcEditTextLengthFilter implements InputFilter {

	private final int mMaxLen;

	public PcEditTextLengthFilter(int maxLen) {
		mMaxLen = maxLen;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
		int room = mMaxLen - StringUtils.lengthByEnglish(kept);
		String in = source.subSequence(start, end).toString();
		if (StringUtils.lengthByEnglish(in) <= room) {
			return null;
		}
		if (room <= 0) {
			return "";
		}
		return StringUtils.substring(in, room);
	}
}
