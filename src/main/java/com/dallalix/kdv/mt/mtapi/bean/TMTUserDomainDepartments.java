/*
 * Pairs a department count with the array of department entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 终端域对应的组织结构信息
 */
public class TMTUserDomainDepartments {
    public int dwCount;
    public TMTUserDomainDepartmentInfo[] atUserDomainDept;
}
