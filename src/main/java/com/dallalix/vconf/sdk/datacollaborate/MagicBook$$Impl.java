/*
 * Serves the request and reply table of the module named "DC" from three static Guava tables that
 * the static initializer fills once. Each request key gives the native method and the class that
 * owns it, the native and user parameter types, an output index, a timeout, and the alternative
 * reply sequences that end the request. Each reply or notification key gives the native event name
 * it arrives under and the class its payload is read into. The getters read one row by key, while
 * rspSet and ntfSet go the other way, from event name to keys. getAllNativeMethods groups the
 * native methods by owner class once and caches the grouping.
 */
package com.dallalix.vconf.sdk.datacollaborate;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.dallalix.vconf.sdk.amulet.IMagicBook;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSBoardInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSBoardResult;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSBoardRsp;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSCreateConf;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSCreateConfResult;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSNewWhiteBoard;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSOperNtf;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSOperReq;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSOperator;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSRegInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSResult;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSSvrAddr;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSUserInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSUserInfos;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbColorPenOperInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbImageOperInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbReginEraseOperInfo;
import com.dallalix.vconf.sdk.datacollaborate.bean.transfer.TDCSWbTabPageIdInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static java.util.Arrays.asList;

/**
 * The data collaboration module's table: each request with the DcsCtrl (or ConfigCtrl) native it
 * calls, its parameters and the replies it waits for; the replies and notifications by the event
 * names of the terminal library (EmRsp Dcs*), with their payload classes.
 */
final class MagicBook$$Impl implements IMagicBook {

    /**
     * The value name() returns for this table.
     */
    private static String module = "DC";

    /**
     * Row key is the request name. Columns are "method", "owner", "paras", "userParas",
     * "outputParaIndex", "timeout" and "rspSeqs". Values have mixed types, so each getter casts to
     * the type its column holds.
     */
    private static Table<String, String, Object> reqMap = HashBasedTable.create();
    /**
     * Row key is the reply name, with column "method" holding the native event name and "clz" the
     * payload class. These names are the ones that appear inside the rspSeqs lists of requests.
     */
    private static Table<String, String, Object> rspMap = HashBasedTable.create();
    /**
     * Same layout as rspMap, for events that arrive without a request. One event name can appear
     * in both tables.
     */
    private static Table<String, String, Object> ntfMap = HashBasedTable.create();

    /**
     * All state is static, so every instance reads the same tables.
     */
    private MagicBook$$Impl() {}

    @Override
    public String name() {
        return module;
    }

    /**
     * Sequence markers are single trailing characters: "+" greedy, "*" weakly greedy, "~"
     * optional. Only the last character is checked, so "LoginRsp+" is greedy and "+LoginRsp" is
     * not.
     */
    @Override
    public boolean isGreedy(String seq){
        return seq.endsWith("+");
    }

    @Override
    public boolean isWeakGreedy(String seq){
        return seq.endsWith("*");
    }

    @Override
    public boolean isOptional(String seq){
        return seq.endsWith("~");
    }

    /**
     * The bounds of an unordered group are whole entries, "[" and "]", not suffixes, so they are
     * matched with equals.
     */
    @Override
    public boolean isUnorderedBegin(String seq){
        return seq.equals("[");
    }

    @Override
    public boolean isUnorderedEnd(String seq){
        return seq.equals("]");
    }

    /**
     * Strips exactly one trailing marker: "LoginRsp~" becomes "LoginRsp", and "LoginRsp+~" becomes
     * "LoginRsp+". Brackets and plain names come back unchanged.
     */
    @Override
    public String desugar(String seq){
        if(isGreedy(seq) || isWeakGreedy(seq) || isOptional(seq))
            return seq.substring(0, seq.length()-1);
        return seq;
    }

    /**
     * Each inner list is one alternative sequence of reply names. ApplyOperator has two, both
     * starting with ApplyOperatorRsp and ending in OperatorAdded or OperatorRejected. Requests
     * stored with an empty list name no reply. An unknown key gives null, because row() of a
     * missing key is an empty map. The cast is unchecked.
     */
    @Override
    public List<List<String>> rspSeqList(String key){
        return (List<List<String>>)reqMap.row(key).get("rspSeqs");
    }

    /**
     * Falls back to 5.0 when the row has no timeout. Stored values must be Double: a boxed Integer
     * would throw ClassCastException here.
     */
    @Override
    public double timeout(String key){
        Object obj = reqMap.row(key).get("timeout");
        return obj==null? 5.0: (Double) obj;
    }

    /**
     * Null for a key that is not a request.
     */
    @Override
    public String nativeMethodName(String key){
        return (String) reqMap.row(key).get("method");
    }

    @Override
    public String nativeMethodOwner(String key){
        return (String) reqMap.row(key).get("owner");
    }

    /**
     * The types handed to the native method, which line up position by position with
     * userParaClasses. For QuitConf, the user pair String, int lines up with StringBuffer, int.
     */
    @Override
    public Class<?>[] nativeParaClasses(String key){
        return (Class[]) reqMap.row(key).get("paras");
    }

    @Override
    public Class<?>[] userParaClasses(String key){
        return (Class[]) reqMap.row(key).get("userParas");
    }

    /**
     * -1 when the row has no entry. GetServerAddr stores 0, which names position 0 of its paras,
     * the StringBuffer; every other request here stores -1. The cast unboxes the stored Integer.
     */
    @Override
    public int outputParaIndex(String key){
        Object obj = reqMap.row(key).get("outputParaIndex");
        return obj==null ? -1 : (int)obj;
    }

    /**
     * Built on the first call and returned as is afterwards. It is static, so all instances share
     * it.
     */
    private static Map<String, Map<String, Class<?>[]>> nativeMethods = null;
    @Override
    public  Map<String, Map<String, Class<?>[]>> getAllNativeMethods (){
        if(nativeMethods != null)
            return nativeMethods;

        Map<String, Map<String, Class<?>[]>> managers = new HashMap<>();

        // The field is assigned before the loop fills the map, so every later call returns this
        // same map object.
        nativeMethods = managers;

        // Walks the "owner" column: each entry's key is a request name and its value the owner
        // class name. A request with no owner would not be listed.
        for(Map.Entry<String, Object> entry : reqMap.column("owner").entrySet()){
            String managerClass = (String)entry.getValue();

            String methodName = entry.getKey();// 从MagicBook中获得唯一key
            String method = (String)reqMap.get(methodName, "method");// 将唯一key转换成jni native方法名
            Class<?>[] methodParaTypes = (Class<?>[])reqMap.get(methodName, "paras");// 获得jni native方法入参类型
            Map<String, Class<?>[]> methods;
            // Groups by owner. With this table that gives two owners: ConfigCtrl with GetDCSCfg
            // alone, and DcsCtrl with the other 21 natives. Within one owner the native name is
            // the key, so two requests sharing a native name would keep whichever parameter types
            // were put last.
            if((methods = managers.get(managerClass)) != null){
                methods.put(method, methodParaTypes);
            }else{
                methods = new HashMap<>();
                methods.put(method, methodParaTypes);
                managers.put(managerClass,methods);
            }
        }
        return managers;
    }

    /**
     * Reverse lookup from a native event name to every reply name whose "method" equals it; null
     * returns all reply names. For example, "DcsAddOperator_Ntf" gives {"OperatorAdded"}. Each
     * call scans every cell of the table.
     */
    @Override
    public Set<String> rspSet(String key){
        Set<String> keys = new HashSet<>();
        for(Table.Cell<String, String, Object> cell : rspMap.cellSet())
            if("method".equals(cell.getColumnKey()) && (key==null || key.equals(cell.getValue())))
                keys.add(cell.getRowKey());
        return keys;
    }
    /**
     * Null for an unknown key.
     */
    @Override
    public Class<?> rspClass(String key){
        return (Class)rspMap.row(key).get("clz");
    }

    /**
     * The same reverse lookup over notifications. "DcsAddOperator_Ntf" is found here as
     * "OperatorAdded" too, so one event can both end an ApplyOperator sequence and arrive as a
     * standalone notification.
     */
    @Override
    public Set<String> ntfSet(String key){
        Set<String> keys = new HashSet<>();
        for(Table.Cell<String, String, Object> cell : ntfMap.cellSet())
            if("method".equals(cell.getColumnKey()) && (key==null || key.equals(cell.getValue())))
                keys.add(cell.getRowKey());
        return keys;
    }
    @Override
    public Class<?> ntfClass(String key){
        return (Class)ntfMap.row(key).get("clz");
    }

    static {
        //                                                    requests
        reqMap.put("GetServerAddr", "method", "GetDCSCfg");
        // The only request owned by ConfigCtrl rather than DcsCtrl, so getAllNativeMethods files
        // it under an owner of its own.
        reqMap.put("GetServerAddr", "owner", "com.dallalix.kdv.mt.mtapi.ConfigCtrl");
        reqMap.put("GetServerAddr", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("GetServerAddr", "userParas", new Class<?>[]{TDCSSvrAddr.class});
        // 0 points at the single StringBuffer in paras. With rspSeqs empty, no reply sequence is
        // listed.
        reqMap.put("GetServerAddr", "outputParaIndex", 0);
        reqMap.put("GetServerAddr", "timeout", 5.0);
        reqMap.put("GetServerAddr", "rspSeqs", asList(new Object[]{}));
        reqMap.put("Login", "method", "LoginSrvReq");
        reqMap.put("Login", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("Login", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("Login", "userParas", new Class<?>[]{TDCSRegInfo.class});
        reqMap.put("Login", "outputParaIndex", -1);
        // Login and CreateConf are given 30.0, against 5.0 for most requests.
        reqMap.put("Login", "timeout", 30.0);
        reqMap.put("Login", "rspSeqs", asList(new List[]{asList(new String[]{"LoginRsp"})}));
        reqMap.put("Logout", "method", "DCSLogoutReq");
        reqMap.put("Logout", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("Logout", "paras", new Class<?>[]{});
        reqMap.put("Logout", "userParas", new Class<?>[]{});
        reqMap.put("Logout", "outputParaIndex", -1);
        reqMap.put("Logout", "timeout", 5.0);
        reqMap.put("Logout", "rspSeqs", asList(new List[]{asList(new String[]{"LogoutRsp"})}));
        reqMap.put("QueryConfInfo", "method", "DCSGetConfInfoReq");
        reqMap.put("QueryConfInfo", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("QueryConfInfo", "paras", new Class<?>[]{});
        reqMap.put("QueryConfInfo", "userParas", new Class<?>[]{});
        reqMap.put("QueryConfInfo", "outputParaIndex", -1);
        reqMap.put("QueryConfInfo", "timeout", 5.0);
        reqMap.put("QueryConfInfo", "rspSeqs", asList(new List[]{asList(new String[]{"QueryConfInfoRsp"})}));
        reqMap.put("CreateConf", "method", "DCSCreateConfReq");
        reqMap.put("CreateConf", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("CreateConf", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("CreateConf", "userParas", new Class<?>[]{TDCSCreateConf.class});
        reqMap.put("CreateConf", "outputParaIndex", -1);
        reqMap.put("CreateConf", "timeout", 30.0);
        reqMap.put("CreateConf", "rspSeqs", asList(new List[]{asList(new String[]{"CreateConfRsp"})}));
        reqMap.put("QuitConf", "method", "DCSQuitConfReq");
        reqMap.put("QuitConf", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        // The int travels as it is, while the String on the user side lines up with a StringBuffer
        // on the native side.
        reqMap.put("QuitConf", "paras", new Class<?>[]{StringBuffer.class, int.class});
        reqMap.put("QuitConf", "userParas", new Class<?>[]{String.class, int.class});
        reqMap.put("QuitConf", "outputParaIndex", -1);
        reqMap.put("QuitConf", "timeout", 5.0);
        reqMap.put("QuitConf", "rspSeqs", asList(new List[]{asList(new String[]{"QuitConfRsp"})}));
        reqMap.put("ReleaseConf", "method", "DCSReleaseConfReq");
        reqMap.put("ReleaseConf", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("ReleaseConf", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("ReleaseConf", "userParas", new Class<?>[]{String.class});
        reqMap.put("ReleaseConf", "outputParaIndex", -1);
        reqMap.put("ReleaseConf", "timeout", 5.0);
        reqMap.put("ReleaseConf", "rspSeqs", asList(new List[]{asList(new String[]{"ReleaseConfRsp"})}));
        reqMap.put("NewBoard", "method", "DCSNewWhiteBoardReq");
        reqMap.put("NewBoard", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("NewBoard", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("NewBoard", "userParas", new Class<?>[]{TDCSNewWhiteBoard.class});
        reqMap.put("NewBoard", "outputParaIndex", -1);
        reqMap.put("NewBoard", "timeout", 5.0);
        reqMap.put("NewBoard", "rspSeqs", asList(new List[]{asList(new String[]{"NewBoardRsp"})}));
        reqMap.put("DelBoard", "method", "DCSDelWhiteBoardReq");
        reqMap.put("DelBoard", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("DelBoard", "paras", new Class<?>[]{StringBuffer.class, StringBuffer.class});
        reqMap.put("DelBoard", "userParas", new Class<?>[]{String.class, String.class});
        reqMap.put("DelBoard", "outputParaIndex", -1);
        reqMap.put("DelBoard", "timeout", 5.0);
        reqMap.put("DelBoard", "rspSeqs", asList(new List[]{asList(new String[]{"DelBoardRsp"})}));
        reqMap.put("DelAllBoard", "method", "DCSDelAllWhiteBoardReq");
        reqMap.put("DelAllBoard", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("DelAllBoard", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("DelAllBoard", "userParas", new Class<?>[]{String.class});
        reqMap.put("DelAllBoard", "outputParaIndex", -1);
        reqMap.put("DelAllBoard", "timeout", 5.0);
        reqMap.put("DelAllBoard", "rspSeqs", asList(new List[]{asList(new String[]{"DelAllBoardRsp"})}));
        reqMap.put("SwitchBoard", "method", "DCSSwitchReq");
        reqMap.put("SwitchBoard", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("SwitchBoard", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("SwitchBoard", "userParas", new Class<?>[]{TDCSOperReq.class});
        reqMap.put("SwitchBoard", "outputParaIndex", -1);
        reqMap.put("SwitchBoard", "timeout", 5.0);
        reqMap.put("SwitchBoard", "rspSeqs", asList(new List[]{asList(new String[]{"SwitchBoardRsp"})}));
        reqMap.put("ApplyOperator", "method", "DCSApplyOperReq");
        reqMap.put("ApplyOperator", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("ApplyOperator", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("ApplyOperator", "userParas", new Class<?>[]{String.class});
        reqMap.put("ApplyOperator", "outputParaIndex", -1);
        reqMap.put("ApplyOperator", "timeout", 60.0);
        // Longest timeout, 60.0. The two alternatives share their first reply, so either second
        // reply ends the request.
        reqMap.put("ApplyOperator", "rspSeqs", asList(new List[]{asList(new String[]{"ApplyOperatorRsp", "OperatorAdded"}), asList(new String[]{"ApplyOperatorRsp", "OperatorRejected"})}));
        reqMap.put("AddOperator", "method", "DCSAddOperatorReq");
        reqMap.put("AddOperator", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("AddOperator", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("AddOperator", "userParas", new Class<?>[]{TDCSOperator.class});
        reqMap.put("AddOperator", "outputParaIndex", -1);
        reqMap.put("AddOperator", "timeout", 5.0);
        reqMap.put("AddOperator", "rspSeqs", asList(new List[]{asList(new String[]{"AddOperatorRsp"})}));
        reqMap.put("DelOperator", "method", "DCSDelOperatorReq");
        reqMap.put("DelOperator", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("DelOperator", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("DelOperator", "userParas", new Class<?>[]{TDCSOperator.class});
        reqMap.put("DelOperator", "outputParaIndex", -1);
        reqMap.put("DelOperator", "timeout", 5.0);
        reqMap.put("DelOperator", "rspSeqs", asList(new List[]{asList(new String[]{"DelOperatorRsp"})}));
        reqMap.put("RejectOperator", "method", "DCSRejectOperatorCmd");
        reqMap.put("RejectOperator", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("RejectOperator", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("RejectOperator", "userParas", new Class<?>[]{TDCSOperator.class});
        reqMap.put("RejectOperator", "outputParaIndex", -1);
        reqMap.put("RejectOperator", "timeout", 5.0);
        // RejectOperator and every drawing and editing command below store an empty rspSeqs, so no
        // reply sequence is listed for them.
        reqMap.put("RejectOperator", "rspSeqs", asList(new Object[]{}));
        reqMap.put("DrawColorPen", "method", "DCSOperColorPenOperInfoCmd");
        reqMap.put("DrawColorPen", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("DrawColorPen", "paras", new Class<?>[]{StringBuffer.class, StringBuffer.class});
        // Each drawing command takes two user objects, the operation request and the operation
        // data, which line up with two StringBuffer native parameters.
        reqMap.put("DrawColorPen", "userParas", new Class<?>[]{TDCSOperReq.class, TDCSWbColorPenOperInfo.class});
        reqMap.put("DrawColorPen", "outputParaIndex", -1);
        reqMap.put("DrawColorPen", "timeout", 5.0);
        reqMap.put("DrawColorPen", "rspSeqs", asList(new Object[]{}));
        reqMap.put("Erase", "method", "DCSOperEraseOperInfoCmd");
        reqMap.put("Erase", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("Erase", "paras", new Class<?>[]{StringBuffer.class, StringBuffer.class});
        reqMap.put("Erase", "userParas", new Class<?>[]{TDCSOperReq.class, TDCSOperNtf.EraseInfo.class});
        reqMap.put("Erase", "outputParaIndex", -1);
        reqMap.put("Erase", "timeout", 5.0);
        reqMap.put("Erase", "rspSeqs", asList(new Object[]{}));
        reqMap.put("RectErase", "method", "DCSOperReginEraseCmd");
        reqMap.put("RectErase", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("RectErase", "paras", new Class<?>[]{StringBuffer.class, StringBuffer.class});
        reqMap.put("RectErase", "userParas", new Class<?>[]{TDCSOperReq.class, TDCSWbReginEraseOperInfo.class});
        reqMap.put("RectErase", "outputParaIndex", -1);
        reqMap.put("RectErase", "timeout", 5.0);
        reqMap.put("RectErase", "rspSeqs", asList(new Object[]{}));
        reqMap.put("InsertPic", "method", "DCSOperInsertPicCmd");
        reqMap.put("InsertPic", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("InsertPic", "paras", new Class<?>[]{StringBuffer.class, StringBuffer.class});
        reqMap.put("InsertPic", "userParas", new Class<?>[]{TDCSOperReq.class, TDCSWbImageOperInfo.class});
        reqMap.put("InsertPic", "outputParaIndex", -1);
        reqMap.put("InsertPic", "timeout", 5.0);
        reqMap.put("InsertPic", "rspSeqs", asList(new Object[]{}));
        reqMap.put("ClearScreen", "method", "DCSOperClearScreenCmd");
        reqMap.put("ClearScreen", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("ClearScreen", "paras", new Class<?>[]{StringBuffer.class});
        reqMap.put("ClearScreen", "userParas", new Class<?>[]{TDCSOperReq.class});
        reqMap.put("ClearScreen", "outputParaIndex", -1);
        reqMap.put("ClearScreen", "timeout", 5.0);
        reqMap.put("ClearScreen", "rspSeqs", asList(new Object[]{}));
        reqMap.put("Undo", "method", "DCSOperUndoCmd");
        reqMap.put("Undo", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("Undo", "paras", new Class<?>[]{StringBuffer.class, StringBuffer.class});
        // Undo and Redo have the same parameter types and differ only in their native name.
        reqMap.put("Undo", "userParas", new Class<?>[]{TDCSOperReq.class, TDCSWbTabPageIdInfo.class});
        reqMap.put("Undo", "outputParaIndex", -1);
        reqMap.put("Undo", "timeout", 5.0);
        reqMap.put("Undo", "rspSeqs", asList(new Object[]{}));
        reqMap.put("Redo", "method", "DCSOperRedoCmd");
        reqMap.put("Redo", "owner", "com.dallalix.kdv.mt.mtapi.DcsCtrl");
        reqMap.put("Redo", "paras", new Class<?>[]{StringBuffer.class, StringBuffer.class});
        reqMap.put("Redo", "userParas", new Class<?>[]{TDCSOperReq.class, TDCSWbTabPageIdInfo.class});
        reqMap.put("Redo", "outputParaIndex", -1);
        reqMap.put("Redo", "timeout", 5.0);
        reqMap.put("Redo", "rspSeqs", asList(new Object[]{}));

        //                                                    responses
        rspMap.put("LoginRsp", "method", "DcsLoginSrv_Rsp");
        // Several replies share TDCSResult as payload class, so the class alone does not tell them
        // apart; the row key does.
        rspMap.put("LoginRsp", "clz", TDCSResult.class);
        rspMap.put("LogoutRsp", "method", "DcsLogout_Rsp");
        rspMap.put("LogoutRsp", "clz", TDCSResult.class);
        rspMap.put("QueryConfInfoRsp", "method", "DcsGetConfInfo_Rsp");
        rspMap.put("QueryConfInfoRsp", "clz", TDCSCreateConfResult.class);
        rspMap.put("CreateConfRsp", "method", "DcsCreateConf_Rsp");
        rspMap.put("CreateConfRsp", "clz", TDCSCreateConfResult.class);
        rspMap.put("QuitConfRsp", "method", "DcsQuitConf_Rsp");
        rspMap.put("QuitConfRsp", "clz", TDCSResult.class);
        rspMap.put("ReleaseConfRsp", "method", "DcsReleaseConf_Rsp");
        rspMap.put("ReleaseConfRsp", "clz", TDCSResult.class);
        rspMap.put("NewBoardRsp", "method", "DcsNewWhiteBoard_Rsp");
        rspMap.put("NewBoardRsp", "clz", TDCSBoardRsp.class);
        rspMap.put("DelBoardRsp", "method", "DcsDelWhiteBoard_Rsp");
        rspMap.put("DelBoardRsp", "clz", TDCSBoardResult.class);
        rspMap.put("DelAllBoardRsp", "method", "DcsDelAllWhiteBoard_Rsp");
        rspMap.put("DelAllBoardRsp", "clz", TDCSBoardResult.class);
        rspMap.put("SwitchBoardRsp", "method", "DcsSwitch_Rsp");
        rspMap.put("SwitchBoardRsp", "clz", TDCSBoardResult.class);
        rspMap.put("ApplyOperatorRsp", "method", "DcsApplyOper_Rsp");
        rspMap.put("ApplyOperatorRsp", "clz", TDCSResult.class);
        // These two rows repeat events that ntfMap also lists. Here they serve as the second step
        // of ApplyOperator's sequences.
        rspMap.put("OperatorAdded", "method", "DcsAddOperator_Ntf");
        rspMap.put("OperatorAdded", "clz", TDCSUserInfos.class);
        rspMap.put("OperatorRejected", "method", "DcsRejectOper_Ntf");
        rspMap.put("OperatorRejected", "clz", TDCSUserInfos.class);
        rspMap.put("AddOperatorRsp", "method", "DcsAddOperator_Rsp");
        rspMap.put("AddOperatorRsp", "clz", TDCSResult.class);
        rspMap.put("DelOperatorRsp", "method", "DcsDelOperator_Rsp");
        rspMap.put("DelOperatorRsp", "clz", TDCSResult.class);

        //                                                    notifications
        ntfMap.put("DcCreated", "method", "DcsConfResult_Ntf");
        ntfMap.put("DcCreated", "clz", TDCSCreateConfResult.class);
        ntfMap.put("SettingsChanged", "method", "DcsUpdateConfInfo_Ntf");
        ntfMap.put("SettingsChanged", "clz", TDCSCreateConfResult.class);
        ntfMap.put("DcReleased", "method", "DcsReleaseConf_Ntf");
        // Void.class marks an event with no payload to read.
        ntfMap.put("DcReleased", "clz", Void.class);
        ntfMap.put("MemberJoined", "method", "DcsUserJoinConf_Ntf");
        ntfMap.put("MemberJoined", "clz", TDCSUserInfo.class);
        ntfMap.put("MemberLeft", "method", "DcsUserQuitConf_Ntf");
        ntfMap.put("MemberLeft", "clz", TDCSUserInfo.class);
        ntfMap.put("OperatorAdded", "method", "DcsAddOperator_Ntf");
        ntfMap.put("OperatorAdded", "clz", TDCSUserInfos.class);
        ntfMap.put("OperatorDeleted", "method", "DcsDelOperator_Ntf");
        ntfMap.put("OperatorDeleted", "clz", TDCSUserInfos.class);
        ntfMap.put("OperatorApplied", "method", "DcsUserApplyOper_Ntf");
        ntfMap.put("OperatorApplied", "clz", TDCSUserInfo.class);
        ntfMap.put("BoardCreated", "method", "DcsNewWhiteBoard_Ntf");
        ntfMap.put("BoardCreated", "clz", TDCSBoardInfo.class);
        ntfMap.put("BoardDeleted", "method", "DcsDelWhiteBoard_Ntf");
        ntfMap.put("BoardDeleted", "clz", TDCSBoardResult.class);
        ntfMap.put("BoardSwitched", "method", "DcsSwitch_Ntf");
        ntfMap.put("BoardSwitched", "clz", TDCSBoardInfo.class);
        ntfMap.put("AllBoardDeleted", "method", "DcsDelAllWhiteBoard_Ntf");
        ntfMap.put("AllBoardDeleted", "clz", TDCSBoardResult.class);
        ntfMap.put("ColorPenDrawn", "method", "DcsOperColorPenOperInfo_Ntf");
        ntfMap.put("ColorPenDrawn", "clz", TDCSOperNtf.ColorPen.class);
        ntfMap.put("Erased", "method", "DcsOperEraseOperInfo_Ntf");
        ntfMap.put("Erased", "clz", TDCSOperNtf.Erase.class);
        ntfMap.put("RectErased", "method", "DcsOperReginErase_Ntf");
        ntfMap.put("RectErased", "clz", TDCSOperNtf.ReginErase.class);
        ntfMap.put("PicInserted", "method", "DcsOperInsertPic_Ntf");
        ntfMap.put("PicInserted", "clz", TDCSOperNtf.InsertPic.class);
        ntfMap.put("ScreenCleared", "method", "DcsOperClearScreen_Ntf");
        // ScreenCleared reads into the outer TDCSOperNtf class itself, while the other operations
        // use its nested classes.
        ntfMap.put("ScreenCleared", "clz", TDCSOperNtf.class);
        ntfMap.put("Undone", "method", "DcsOperUndo_Ntf");
        // Undone and Redone read into the same payload class and differ only in their event name.
        ntfMap.put("Undone", "clz", TDCSOperNtf.TabPage.class);
        ntfMap.put("Redone", "method", "DcsOperRedo_Ntf");
        ntfMap.put("Redone", "clz", TDCSOperNtf.TabPage.class);
    }

}
