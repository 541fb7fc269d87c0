/*
 * Pairs a domain count with a List of user domain entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import java.util.List;

/**
 * 终端域信息列表
 */
public class TMTUserDomains {
    public int dwCount;
    public List<TMTUserDomainInfo> atUserDomain;
}
