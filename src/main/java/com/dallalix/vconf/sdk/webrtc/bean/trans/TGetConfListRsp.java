/*
 * Reply shape of a list request: MainParam carries the result as TRestErrorInfo and AssParam the
 * ConfList, a count plus the page's entries.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import java.util.List;

import com.dallalix.vconf.sdk.common.type.transfer.TMTVideoConferenceInfo;

import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * One page of the conference list.
 */
public class TGetConfListRsp {
    public TRestErrorInfo MainParam;
    public ConfList AssParam;

    public static class ConfList {
        public int dwTotalCount;
        public List<TMTVideoConferenceInfo> atConfList;
    }
}
