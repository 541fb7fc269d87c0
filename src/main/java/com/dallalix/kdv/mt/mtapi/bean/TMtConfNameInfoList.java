/*
 * Holds a conference-name list and a separate count field; nothing here keeps them equal.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import java.util.List;

public class TMtConfNameInfoList extends TMtApi {
    int dwCount;
    List<TMtConfNameInfo> arrConfNameInfo;

}
