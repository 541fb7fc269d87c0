/*
 * Reply shape of a recording list request: MainParam holds the result, and AssParam wraps the list
 * of Record entries.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import java.util.List;

import com.dallalix.vconf.sdk.common.type.transfer.EmRecordMode;

import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;

/**
 * One page of the recordings of a conference.
 */
public class TGetRecordListRsp {
    public TRestErrorInfo MainParam;
    public RecordList AssParam;

    public static class RecordList {
        public List<Record> atRecordList;
    }

    public static class Record {
        public String achRecordID;
        public String achVideoName;
        public EmRecordMode emRecordMode;
        /**
         * Unlike emRecordMode, this is held as a plain int, so its values carry no names here.
         */
        public int emState;
        public int dwDuration;
    }
}
