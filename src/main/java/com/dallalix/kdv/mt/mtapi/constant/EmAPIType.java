/*
 * Classifies an API by category, with emUnknown first at ordinal zero.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**API分类*/
public enum EmAPIType {
	emUnknown,
	emPlatform,                
	emWeibo,                  
	emMeeting,                   
	emApp,                   
}
