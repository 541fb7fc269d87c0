/*
 * Each subclass adds its own AssParam payload type while sharing MainParam, so the class passed to
 * Kson.fromJson decides how the AssParam object is read.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * A painting operation of another member: who, on which board (MainParam), and what (AssParam, by kind).
 */
public class TDCSOperNtf {
    public TDCSOperContent MainParam;

    public static class ColorPen extends TDCSOperNtf {
        public TDCSWbColorPenOperInfo AssParam;
    }

    public static class Erase extends TDCSOperNtf {
        public EraseInfo AssParam;
    }

    /**
     * EraseInfo is the Erase payload, not a subclass of TDCSOperNtf, so it carries no MainParam.
     */
    public static class EraseInfo {
        public String achTabId;
        public int dwSubPageId;
        public TDCSWbEraseCreateGraphs tEraseGraphs;
    }

    public static class ReginErase extends TDCSOperNtf {
        public TDCSWbReginEraseOperInfo AssParam;
    }

    public static class InsertPic extends TDCSOperNtf {
        public TDCSWbImageOperInfo AssParam;
    }

    public static class TabPage extends TDCSOperNtf {
        public TDCSWbTabPageIdInfo AssParam;
    }
}
