/*
 * Upgrade urgency levels, in order from most to least pressing.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EmUpgradeVerLevel {
    emUpgradeLevelForced,       //强制升级
    emUpgradeLevelSuggested,    //可选升级
    emUpgradeLevelNormal,       //无版本需要升级
}
