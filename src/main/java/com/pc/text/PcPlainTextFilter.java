package com.pc.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets plain text through: emoji and other symbol chars (surrogate pairs, dingbats) are dropped.
 */
public class PcPlainTextFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder sb = null;
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			boolean plain = !Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL;
			if (!plain && sb == null) {
				sb = new StringBuilder(source.subSequence(start, i));
			} else if (plain && sb != null) {
				sb.append(c);
			}
		}
		return sb == null ? null : sb.toString();
	}
}
