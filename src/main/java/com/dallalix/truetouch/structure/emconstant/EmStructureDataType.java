package com.dallalix.truetouch.structure.emconstant;

/** 组织结构数据类型*/
public enum EmStructureDataType {
    /**
     * Persisted by ordinal, so keep the order and add new constants at the end.
     */
    emPublicGroup,    // 公共群组
    emUserDomain,     // 个人域
    emDepartment      // 部门
}
