/*
 * Whether a conference runs in publish mode; the non-publish value comes first.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public enum EmPublishMode {

	emNotPublishMode,		//非发布模式

	emPublishMode			//发布模式

}
