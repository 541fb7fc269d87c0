/*
 * Pairs a group count with the list of public group entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import java.util.List;

@SuppressWarnings("all")
public class TMTPublicGroups {
    public int dwGroupNum;
    public List<TMTPublicGroupInfo> atGroupInfo;
}
