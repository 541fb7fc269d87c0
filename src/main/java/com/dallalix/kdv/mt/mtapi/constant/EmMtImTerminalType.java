/*
 * IM terminal types whose display text comes from Android string resources through the application
 * context. Because toString is overridden, code that needs the raw constant name must call name().
 */
package com.dallalix.kdv.mt.mtapi.constant;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouchlibs.R;
import com.pc.utils.StringUtils;
import com.pc.utils.resource.PcResourceUtils;

/** 
 * IM终端类型
 *
 */
public enum EmMtImTerminalType {
	IM_MT_TYPE_UNKNOWN,//未知类型
	IM_MT_TYPE_TRUE_LINK,//PC SDK终端
	IM_MT_TYPE_TRUE_TOUCH_PHONE,//ANDROID手机终端,仅TTPC使用
	IM_MT_TYPE_TRUE_TOUCH_PAD,//ANDROID平板终端,仅TTPC使用
	IM_MT_TYPE_TRUE_SENS,//E20
	IM_MT_TYPE_TRUE_TOUCH_PHONE_IOS,//IOS手机
	IM_MT_TYPE_TRUE_TOUCH_PAD_ANDROID,//IOS平板
	IM_MT_TYPE_TEL,//电话
	IM_MT_TYPE_TRUE_LINK_TV,//TTTV以及TTMC统一使用该类型
	IM_MT_TYPE_THIRDPARTY_TER,//第三方通信终端(应聊天服务接入需定制开发)
	IM_MT_TYPE_END;
	
	// 以小写常量名为key查找本地化字符串，找不到时返回常量名
	@Override
    public String toString() {
	    String str = super.toString();
        if(StringUtils.isNull(str)) {
            return str;
        }
        // Lower-casing turns IM_MT_TYPE_TEL into the key im_mt_type_tel, and the unchanged name is
        // passed as the default.
        return PcResourceUtils.getStringByKey(TTBaseApplicationImpl.getContext(), R.string.class, str.toLowerCase(), str);
    }
}
