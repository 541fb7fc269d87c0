/*
 * Limits typed keys to the ten digits and the dot, and asks for a numeric keyboard that allows a
 * decimal point.
 */
package com.pc.text.method;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/** Key input for an IP address: digits and dots. */
public class IPNumberKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	}
}
