package com.dallalix.kdv.mt.mtapi.constant;

public enum EmUpgradeReleaseAttr {
    /**
     * Ordinal 0 is the not-fetched state, and real attributes start at 1.
     */
    emUpgradeAttr,//未获取到
    emUpgradeAttrCommon,	//普通
    emUpgradeAttrRecommend, //推荐
    emUpgradeAttrGray;		//灰度
}
