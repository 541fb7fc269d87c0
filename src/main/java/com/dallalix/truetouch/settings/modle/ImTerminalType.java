/*
 * Names the client terminal kinds, supplies localized display text for them, and maps ordinals
 * back to constants.
 */
package com.dallalix.truetouch.settings.modle;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouchlibs.R;
import com.pc.utils.StringUtils;
import com.pc.utils.resource.PcResourceUtils;

/**
 * <p>定义客户端类型</p>
 */
public enum ImTerminalType {

	UNKNOWN,
	TRUE_LINK,
	TRUE_TOUCH_PHONE,
	TRUE_TOUCH_PAD,
	TRUE_SENS;

	
	/**
	 * The display text is the string resource whose key is the lowercase constant name. For
	 * example, TRUE_TOUCH_PAD looks up true_touch_pad, and the raw name is also handed to the
	 * lookup.
	 */
	@Override
	public String toString() {
		String name = super.toString();
		if (StringUtils.isNull(name))
			return name;

		return PcResourceUtils.getStringByKey(TTBaseApplicationImpl.getContext(), R.string.class, name.toLowerCase(), name);
	}
	
	public static ImTerminalType toImTerminalType(int ordinal) {
		if (ordinal == UNKNOWN.ordinal())
			return UNKNOWN;
		if (ordinal == TRUE_LINK.ordinal())
			return TRUE_LINK;
		if (ordinal == TRUE_TOUCH_PHONE.ordinal())
			return TRUE_TOUCH_PHONE;
		if (ordinal == TRUE_TOUCH_PAD.ordinal())
			return TRUE_TOUCH_PAD;
		if (ordinal == TRUE_SENS.ordinal())
			return TRUE_SENS;
		return ImTerminalType.UNKNOWN;
	}
}
