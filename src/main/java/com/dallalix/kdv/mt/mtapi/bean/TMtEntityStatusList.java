/*
 * Groups participant status entries with a count that is stored alongside the list.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import java.util.List;

public class TMtEntityStatusList extends TMtApi {
    public int dwCount;
    public List<TMtEntityStatus> atMtEntityStatus;
}
