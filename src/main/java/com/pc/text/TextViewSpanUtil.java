package com.pc.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import java.util.List;

/** Spans set on parts of a TextView's text. */
public class TextViewSpanUtil {

	private static Spannable spannable(TextView tv) {
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			return (Spannable) text;
		}
		SpannableString s = new SpannableString(text);
		tv.setText(s, TextView.BufferType.SPANNABLE);
		return (Spannable) tv.getText();
	}

	/** colours each range {start, end} of the text; ranges outside the text are skipped */
	public static void foregroundColor(TextView tv, List<Integer[]> ranges, int color) {
		if (tv == null || ranges == null) {
			return;
		}
		Spannable s = spannable(tv);
		for (Integer[] r : ranges) {
			if (r == null || r.length < 2 || r[0] == null || r[1] == null || r[0] < 0 || r[1] > s.length() || r[0] >= r[1]) {
				continue;
			}
			s.setSpan(new ForegroundColorSpan(color), r[0], r[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/** makes [start, end) of the text clickable, styled with the text appearance styleResId */
	public static void setTextClickableSpan(Context context, TextView tv, int start, int end, int styleResId,
			ClickableSpan span) {
		if (tv == null) {
			return;
		}
		Spannable s = spannable(tv);
		if (start < 0 || end > s.length() || start >= end) {
			return;
		}
		s.setSpan(new TextAppearanceSpan(context, styleResId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
