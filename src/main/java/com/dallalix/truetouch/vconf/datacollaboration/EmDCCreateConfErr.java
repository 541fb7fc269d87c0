/*
 * Lists the error codes 25601 to 25607 returned when a data-collaboration conference is created,
 * each constant holding its number. toEmDCCreateConfErr maps an int reason back to its constant
 * and falls back to a default given by the caller.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

public enum EmDCCreateConfErr {
	 ERR_DCS_CONF_EXIST(25601),//会议已存在
	 ERR_DCS_CONF_NOTEXIST(25602),//会议不存在
	 ERR_DCS_CONF_NUMEXCEED(25603) ,//会议数量超出限制
	 ERR_DCS_CONF_USERINVAILD(25604),//用户非法
	 ERR_DCS_CONF_USERNOTINCONF(25605),// 用户不在会中
	 ERR_DCS_CONF_USERNOPERMISSON(25606),// 用户无权限
	 ERR_DCS_CONF_OPERNUMEXCEED(25607);// 用户操作数量超出限制
	
	
    private int value;

    private EmDCCreateConfErr(int i) {
        this.value = i;
    }

    public int getValue() {
        return value;
    }

    /**
     * Compares the reason against each constant's code in turn: 25603 gives
     * ERR_DCS_CONF_NUMEXCEED, and any unlisted number such as 0 returns def unchanged, including
     * null.
     */
    public static EmDCCreateConfErr toEmDCCreateConfErr(int nReason, EmDCCreateConfErr def) {
    	if (nReason == ERR_DCS_CONF_EXIST.getValue()) {
            return ERR_DCS_CONF_EXIST;
        }else if(nReason == ERR_DCS_CONF_NOTEXIST.getValue()){
        	return ERR_DCS_CONF_NOTEXIST;
        }else if(nReason == ERR_DCS_CONF_NUMEXCEED.getValue()){
        	return ERR_DCS_CONF_NUMEXCEED;
        }else if(nReason == ERR_DCS_CONF_USERINVAILD.getValue()){
        	return ERR_DCS_CONF_USERINVAILD;
        }else if(nReason == ERR_DCS_CONF_USERNOTINCONF.getValue()){
        	return ERR_DCS_CONF_USERNOTINCONF;
        }else if(nReason == ERR_DCS_CONF_USERNOPERMISSON.getValue()){
        	return ERR_DCS_CONF_USERNOPERMISSON;
        }else if(nReason == ERR_DCS_CONF_OPERNUMEXCEED.getValue()){
        	return ERR_DCS_CONF_OPERNUMEXCEED;
        }else {
        	return def;
        }
    }
}
