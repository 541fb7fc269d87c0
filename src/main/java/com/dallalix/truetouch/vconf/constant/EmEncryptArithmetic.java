/*
 * Encryption algorithms for a conference, matched by ordinal. The reserved emUndefine slots keep
 * emAuto at ordinal 10. getString and getStringRes give the UI label for an int or a constant, and
 * toEmEncryptArithmetic maps an int back to a constant.
 */
package com.dallalix.truetouch.vconf.constant;

import android.content.Context;

import com.dallalix.truetouchlibs.R;

public enum EmEncryptArithmetic { //	[VARIANT]
	emEncryptNone,	//加密方式无效
	emDES,	//DES
	emAES,	//AES
	emSM1,	//国密SM1
	emSM4,	//国密SM4
	/**
	 * Ordinals 5 to 9 are placeholders; removing them would move emAuto away from 10.
	 */
	emUndefine1,	//保留
	emUndefine2,	//保留
	emUndefine3,	//保留
	emUndefine4,	//保留
	emUndefine5,	//保留
	emAuto	// 自动加密
	;

	//获取某一加密方式的ui显示内容
	public static String getString(int encryptType,Context context){

		if(context == null ){
			return "";
		}

		String name = context.getString(R.string.encrypt_none);

		if(encryptType == emEncryptNone.ordinal()){
			return name;
		}
		else if(encryptType == emDES.ordinal()){
			return context.getString(R.string.encrypt_dese);
		}
		else if(encryptType == emAES.ordinal()){
			return context.getString(R.string.encrypt_aes);
		}
		else if(encryptType == emSM1.ordinal()){
			return context.getString(R.string.encrypt_sm1);
		}
		else if(encryptType == emSM4.ordinal()){
			return context.getString(R.string.encrypt_sm4);
		}else if(encryptType == emAuto.ordinal()){
			return context.getString(R.string.encrypt_auto);
		}else{
			return name;
		}
	}

    /**
     * Reserved constants reach default and keep the "none" resource; a null argument throws
     * NullPointerException when the switch runs.
     */
    public static int getStringRes(EmEncryptArithmetic encrypt){
        int res = R.string.encrypt_none;
        switch (encrypt){
            case emDES:
                res = R.string.encrypt_dese;
                break;
            case emAES:
                res = R.string.encrypt_aes;
                break;
            case emSM1:
                res = R.string.encrypt_sm1;
                break;
            case emSM4:
                res = R.string.encrypt_sm4;
                break;
            case emAuto:
                res = R.string.encrypt_auto;
                break;
            case emEncryptNone:
                res = R.string.encrypt_none;
                break;
            default:
                break;
        }

        return res;
    }
	
	/**
	 * Reserved ordinals 5 to 9 and out-of-range values give emEncryptNone, not their emUndefine
	 * constants.
	 */
	public static EmEncryptArithmetic toEmEncryptArithmetic(int type){
		if(type==emEncryptNone.ordinal()){
			return emEncryptNone;
		}
		else if(type==emDES.ordinal()){
			return emDES;
		}
		else if(type==emAES.ordinal()){
			return emAES;
		}
		else if(type==emSM1.ordinal()){
			return emSM1;
		}
		else if(type==emSM4.ordinal()){
			return emSM4;
		}
		else if(type==emAuto.ordinal()){
			return emAuto;
		}else
			return emEncryptNone;
	}
}
