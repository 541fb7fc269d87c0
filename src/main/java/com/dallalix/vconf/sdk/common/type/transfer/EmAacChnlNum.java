/*
 * AAC channel counts, with a custom choice first.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * AAC声道数
 */
public enum EmAacChnlNum {
	emCnNumCust ,
	emCnNum1 ,
	emCnNum2 ,
	emCnNum3 ,
	emCnNum4 ,
	emCnNum5 ,
	emCnNum5dot1 ,
	emCnNum7dot1 ;

}
