/*
 * Holds a static catalogue, filled once by the static initializer, that maps each RTC request key
 * to its native method name, owner class, native and user parameter types, output index, timeout
 * and expected callback sequences. A second and third table map response and notification keys to
 * a native callback name and a payload class. Every IMagicBook method only reads these tables, so
 * lookups work as soon as the class is initialized and need no setup call. The sequence helpers
 * classify rspSeqs entries by a trailing marker or a bracket, and desugar strips the marker to
 * recover the plain key.
 */
package com.dallalix.vconf.sdk.webrtc;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.dallalix.vconf.sdk.amulet.IMagicBook;
import com.dallalix.vconf.sdk.common.type.BaseTypeBool;
import com.dallalix.vconf.sdk.common.type.BaseTypeInt;
import com.dallalix.vconf.sdk.common.type.transfer.EmAPIVersionType;
import com.dallalix.vconf.sdk.common.type.transfer.EmConfProtocol;
import com.dallalix.vconf.sdk.common.type.transfer.EmMeetingType;
import com.dallalix.vconf.sdk.common.type.transfer.EmMtCallDisReason;
import com.dallalix.vconf.sdk.common.type.transfer.TAgentDevicePFMInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TConfNameVerify;
import com.dallalix.vconf.sdk.common.type.transfer.TMTBookConference;
import com.dallalix.vconf.sdk.common.type.transfer.TMTConfInfoParticipants;
import com.dallalix.vconf.sdk.common.type.transfer.TMTEntityInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TMTEntityInfoList;
import com.dallalix.vconf.sdk.common.type.transfer.TMTInstanceCreateConference;
import com.dallalix.vconf.sdk.common.type.transfer.TMTMeetingListParam;
import com.dallalix.vconf.sdk.common.type.transfer.TMakeTerMuteNtf;
import com.dallalix.vconf.sdk.common.type.transfer.TMtAddr;
import com.dallalix.vconf.sdk.common.type.transfer.TMtAssVidStatusList;
import com.dallalix.vconf.sdk.common.type.transfer.TMtCallLinkSate;
import com.dallalix.vconf.sdk.common.type.transfer.TMtConfInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TMtCustomVmpParam;
import com.dallalix.vconf.sdk.common.type.transfer.TMtEntityStatus;
import com.dallalix.vconf.sdk.common.type.transfer.TMtId;
import com.dallalix.vconf.sdk.common.type.transfer.TMtIdList;
import com.dallalix.vconf.sdk.common.type.transfer.TMtJoinConfParam;
import com.dallalix.vconf.sdk.common.type.transfer.TMtSimpConfInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TRegResultNtf;
import com.dallalix.vconf.sdk.common.type.transfer.TRestErrorInfo;
import com.dallalix.vconf.sdk.common.type.transfer.TSelectedToWatch;
import com.dallalix.vconf.sdk.common.type.transfer.TShortMsg;
import com.dallalix.vconf.sdk.common.type.transfer.TSrvStartResult;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TAPIVersion;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TBookConfInfoRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TBookConfRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TConfMemberCountChanged;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TConfParticipantsCountMode;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TConfSettingsModified;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TCreateConfResult;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TEncryptTypeNtf;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetBookConfInfoOldRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetBookConfInfoRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetBookConfListRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetConfListPara;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetConfListRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetRecordListRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetShareConfLinkRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TGetVirtualConfRoomsRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TInviteFailed;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TMTModifyRecordState;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TMTStartRecord;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TMTStopRecord;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TMTVConfListReq;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TMtRtcSvrAddr;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TMtTerminalNameApi;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TQueryConfInfoResult;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TRtcGetMtStatusParam;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TRtcGetRangeTerParam;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TRtcPlayParam;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TRtcStreamInfoList;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TSeatChanged;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TStartRecordConfRsp;
import com.dallalix.vconf.sdk.webrtc.bean.trans.TerAudStatusList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static java.util.Arrays.asList;

/**
 * Final class with no per-instance fields: every method reads the static tables, so all instances
 * see the same data.
 */
final class MagicBook$$Impl implements IMagicBook {

    /**
     * Label returned by name(); it is a plain static string, not a table entry, and nothing in
     * this class writes to it after initialization.
     */
    private static String module = "RTC";


    //父key：外部使用的key
    //"method"：native方法名
    //"owner"：native方法类名
    //"paras"：native方法入参类型
    //"userParas"：native用户入参类型
    //"timeout"：超时时间
    //"outputParaIndex"：native出参索引
    //"rspSeqs"：期待的回调序列
    // 无序事件规则："["和"]"

    private static Table<String, String, Object> reqMap = HashBasedTable.create();
    /**
     * Response table, a Guava HashBasedTable keyed by (response key, attribute). Column "method"
     * holds the native callback name and column "clz" the payload class. Rows here are the names
     * used inside rspSeqs. For example, "SetMuteRsp" maps to "CodecMuteNtf" and BaseTypeBool.
     * rspSet and rspClass read only this table.
     */
    private static Table<String, String, Object> rspMap = HashBasedTable.create();
    /**
     * Notification table with the same two columns as the response table. Many rows repeat a
     * response row with identical values, for example "LoginStateChanged" with "RegResultNtf", so
     * one native callback name can resolve in both tables. Others, such as "CallIncoming", appear
     * only here.
     */
    private static Table<String, String, Object> ntfMap = HashBasedTable.create();



    /**
     * All data is static, so there is nothing to initialize; the constructor is private, so only
     * code inside this class can create an instance.
     */
    private MagicBook$$Impl() {}





    /**
     * Reports the module label held in module, which is "RTC".
     */
    @Override
    public String name() {
        return module;
    }


    /**
     * True when the entry ends with '+', as in "Calling+" or "LoginStateChanged+". The argument
     * must not be null, since endsWith is called on it directly.
     */
    @Override
    public boolean isGreedy(String seq){
        return seq.endsWith("+");
    }

    /**
     * True when the entry ends with '*', as in "GetBookConfListRsp*". A name that carries no
     * marker, such as "GetBookConfListFinRsp", returns false.
     */
    @Override
    public boolean isWeakGreedy(String seq){
        return seq.endsWith("*");
    }

    /**
     * True when the entry ends with '~'. In this catalogue only "PresenterChanged~" carries that
     * marker, in the Call, AcceptInvitation, CreatePersonalConf and ApplyToBePresenter sequences.
     */
    @Override
    public boolean isOptional(String seq){
        return seq.endsWith("~");
    }

    /**
     * Uses exact equality, so only the single-character entry "[" opens a bracketed group; a name
     * that happens to start with '[' would not count.
     */
    @Override
    public boolean isUnorderedBegin(String seq){
        return seq.equals("[");
    }

    /**
     * Exact match on "]", the closing partner of the "[" entry tested by isUnorderedBegin; both
     * appear as standalone list elements.
     */
    @Override
    public boolean isUnorderedEnd(String seq){
        return seq.equals("]");
    }



    /**
     * Turns a sequence entry back into the key used in rspMap by dropping at most one trailing
     * marker character.
     */
    @Override
    public String desugar(String seq){
        // Only the last character is cut, and only when it is '+', '*' or '~'. So "Calling+"
        // becomes "Calling" and "PresenterChanged~" becomes "PresenterChanged", while "[", "]" and
        // entries without a marker, such as "500", come back unchanged. An entry ending in two
        // markers would keep the first one.
        if(isGreedy(seq) || isWeakGreedy(seq) || isOptional(seq))
            return seq.substring(0, seq.length()-1);
        return seq;
    }






    /**
     * Returns the alternative callback sequences for a request: an outer list of choices, each an
     * inner list of entries. "Join" yields two inner lists, both starting with "Calling". An
     * unknown key yields null, because a missing row in a HashBasedTable is an empty map.
     */
    @Override
    public List<List<String>> rspSeqList(String key){
        // The stored value is a fixed-size list from Arrays.asList, so callers cannot add or
        // remove alternatives. The cast is unchecked: entries built with asList(new Object[]{})
        // come back as an empty list, which means no callback is expected.
        return (List<List<String>>)reqMap.row(key).get("rspSeqs");
    }



    /**
     * Looks up the per-request wait time; a request with no "timeout" cell, including an unknown
     * key, gets 5.0.
     */
    @Override
    public double timeout(String key){
        //根据request类型定义Timeout
        Object obj = reqMap.row(key).get("timeout");
        // The cast needs a Double in the table. An Integer stored as 5 would throw
        // ClassCastException here, so every entry writes its timeout as a decimal literal such as
        // 5.0 or 120.0.
        return obj==null? 5.0: (Double) obj;
    }





    /**
     * Maps the external key to the native method to call. Several keys share one native name:
     * QuitConf, Hangup, CancelJoinConf and GiveUpVerifyConfPassword all give "ConfHangupConfCmd".
     * An unknown key returns null.
     */
    @Override
    public String nativeMethodName(String key){
        return (String) reqMap.row(key).get("method");
    }

    /**
     * Returns the fully qualified name of the class that declares the native method, as a string
     * such as the ConfCtrl or MeetingCtrl owner, or null for an unknown key.
     */
    @Override
    public String nativeMethodOwner(String key){
        return (String) reqMap.row(key).get("owner");
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes what every
     * later caller sees. An empty array, as for EndConf, means the native method takes no
     * arguments.
     */
    @Override
    public Class<?>[] nativeParaClasses(String key){
        return (Class[]) reqMap.row(key).get("paras");
    }



    /**
     * User-side parameter types, paired by position with the native types. For Call, the user
     * passes String, int and EmConfProtocol, while the native side declares StringBuffer, int and
     * int. Returns null for an unknown key.
     */
    @Override
    public Class<?>[] userParaClasses(String key){
        return (Class[]) reqMap.row(key).get("userParas");
    }



    /**
     * Returns the position in the native parameter list that carries output, or -1 when there is
     * none.
     */
    @Override
    public int outputParaIndex(String key){
        // A missing cell gives -1. GetSvrAddr, GetStreamList and GetStreamCount store 0, which
        // points at their single StringBuffer argument, a mutable buffer the native side can write
        // into. Every other request here stores -1.
        Object obj = reqMap.row(key).get("outputParaIndex");
        // The cast unboxes the Integer that autoboxing produced when the table was filled, so a
        // value stored as any other type would throw here.
        return obj==null ? -1 : (int)obj;
    }





    // 参照IMagicBook

    private static Map<String, Map<String, Class<?>[]>> nativeMethods = null;
    /**
     * Builds, on first call, a two-level map from owner class name to native method name to native
     * parameter types, and caches it in nativeMethods. Later calls return the same map object.
     */
    @Override
    public  Map<String, Map<String, Class<?>[]>> getAllNativeMethods (){
        // Once built, the cached map is returned as is, so later changes to reqMap would not show
        // up in it.
        if(nativeMethods != null)
            return nativeMethods;

        // Outer map keyed by owner class name; the inner maps are created lazily as owners are
        // met.
        Map<String, Map<String, Class<?>[]>> managers = new HashMap<>();

        // The cache field points at this map before the loop fills it, and the loop then fills the
        // same object in place.
        nativeMethods = managers;

        // column("owner") gives request key to owner for every row that has an owner cell. Every
        // request in the static block sets one, so every request is visited once, in
        // HashBasedTable's unspecified order.
        for(Map.Entry<String, Object> entry : reqMap.column("owner").entrySet()){
            String managerClass = (String)entry.getValue();

            // The column map's key is the row key, meaning the external request name such as
            // "Login".
            String methodName = entry.getKey();// 从MagicBook中获得唯一key
            // Keys that share a native name collapse into one inner entry here. For example, Login
            // and Logout both give "SetRtcSvrCfgCmd" under the ConfigCtrl owner.
            String method = (String)reqMap.get(methodName, "method");// 将唯一key转换成jni native方法名
            // When two keys share a native name, the later visit overwrites the earlier parameter
            // types, and the visit order is unspecified. Every such pair in this catalogue
            // declares identical paras, so the result does not depend on that order.
            Class<?>[] methodParaTypes = (Class<?>[])reqMap.get(methodName, "paras");// 获得jni native方法入参类型
            // Groups by owner. For example, the MtServiceCfgCtrl owner ends up with one entry,
            // "SYSStartService" mapped to {StringBuffer}, while the ConfCtrl owner collects most
            // of the in-conference commands.
            Map<String, Class<?>[]> methods;
            // The assignment inside the condition reuses an existing inner map; the else branch
            // creates it when this owner is seen for the first time.
            if((methods = managers.get(managerClass)) != null){
                methods.put(method, methodParaTypes);
            }else{
                methods = new HashMap<>();
                methods.put(method, methodParaTypes);
                managers.put(managerClass,methods);
            }
        }
        // Returns the freshly built map, the same object now held by nativeMethods.
        return managers;
    }






    /**
     * Collects response keys whose native callback name equals key, or all response keys when key
     * is null. Each call builds a new HashSet by scanning every cell of rspMap. For example,
     * "OnMianConfTerminalInfo_Rsp" yields both "GetActiveConfereesRsp" and
     * "GetOnlineConfereesRsp", because they share that callback.
     */
    @Override
    public Set<String> rspSet(String key){
        Set<String> keys = new HashSet<>();
        // Only "method" cells are compared; "clz" cells are skipped, so each row is counted once.
        // A callback name that matches nothing gives an empty set, not null.
        for(Table.Cell<String, String, Object> cell : rspMap.cellSet())
            if("method".equals(cell.getColumnKey()) && (key==null || key.equals(cell.getValue())))
                keys.add(cell.getRowKey());
        return keys;
    }
    /**
     * Payload class for a response key, such as TMtCallLinkSate for "Calling". An unknown key
     * gives null. A key whose payload is Void.class carries no payload object, since null is the
     * only value of type Void.
     */
    @Override
    public Class<?> rspClass(String key){
        return (Class)rspMap.row(key).get("clz");
    }


    /**
     * Same scan as rspSet, but over ntfMap. "RegResultNtf" yields {"LoginStateChanged"}, and
     * "ChimeInStateNtf" yields {"ApplyToChimeInRsp"}, a key that also exists in rspMap with the
     * same callback.
     */
    @Override
    public Set<String> ntfSet(String key){
        Set<String> keys = new HashSet<>();
        for(Table.Cell<String, String, Object> cell : ntfMap.cellSet())
            if("method".equals(cell.getColumnKey()) && (key==null || key.equals(cell.getValue())))
                keys.add(cell.getRowKey());
        return keys;
    }
    /**
     * Payload class for a notification key, or null when the key has no row in ntfMap.
     */
    @Override
    public Class<?> ntfClass(String key){
        return (Class)ntfMap.row(key).get("clz");
    }



    static {
        //                                                                      RTC 请求
        // _________________________________________________________________________________________________________________________________
        // |               key              |                     method                 |                 owner                 | outputParaIndex |
        // |________________________________|____________________________________________|_______________________________________|_________________|
        { // ------------------------------ 服务
        // The nested braces below only group entries; they add no scope except where a block
        // declares a local variable. Each request row writes seven cells: method, owner, paras,
        // userParas, outputParaIndex, timeout and rspSeqs.
        reqMap.put("StartMtService"             , "method"          , "SYSStartService");
        reqMap.put("StartMtService"             , "owner"           , "com.dallalix.kdv.mt.mtapi.MtServiceCfgCtrl");
        // The native side takes a StringBuffer at the position where the user supplies a plain
        // String.
        reqMap.put("StartMtService"             , "paras"           , new Class<?>[]{StringBuffer.class});
        reqMap.put("StartMtService"             , "userParas"       , new Class<?>[]{String.class});
        reqMap.put("StartMtService"             , "outputParaIndex" , -1);
        // 3.0 is below the 5.0 that timeout() falls back to, so this request gets the shortest
        // wait in the catalogue.
        reqMap.put("StartMtService"             , "timeout"         , 3.0);
        // One alternative holding one entry; its name matches the "StartMtServiceRsp" row in
        // rspMap, which points to SrvStartResultNtf.
        reqMap.put("StartMtService"             , "rspSeqs"         ,  asList(new List[]{asList(new String[]{"StartMtServiceRsp"})}));
        }

        { // ------------------------------ 注册
        // Synchronous query: outputParaIndex 0 names the StringBuffer argument, and its empty
        // rspSeqs means no callback is expected.
        reqMap.put("GetSvrAddr" , "method"              , "GetRtcSvrCfg");
        reqMap.put("GetSvrAddr" , "owner"               , "com.dallalix.kdv.mt.mtapi.ConfigCtrl");
        reqMap.put("GetSvrAddr" , "paras"               , new Class<?>[]{StringBuffer.class});
        reqMap.put("GetSvrAddr" , "userParas"           , new Class<?>[]{TMtRtcSvrAddr.class});
        reqMap.put("GetSvrAddr" , "outputParaIndex"     , 0);
        reqMap.put("GetSvrAddr" , "timeout"             , 5.0);
        // asList with an empty Object array gives an empty list; rspSeqList returns it through an
        // unchecked cast, which is harmless because there are no elements.
        reqMap.put("GetSvrAddr" , "rspSeqs"             ,  asList(new Object[]{}));

        // Login and Logout call the same native method with the same parameter types; the two
        // differ only in timeout.
        reqMap.put("Login"      , "method"              , "SetRtcSvrCfgCmd");
        reqMap.put("Login"      , "owner"               , "com.dallalix.kdv.mt.mtapi.ConfigCtrl");
        reqMap.put("Login"      , "paras"               , new Class<?>[]{StringBuffer.class});
        reqMap.put("Login"      , "userParas"           , new Class<?>[]{TMtRtcSvrAddr.class});
        reqMap.put("Login"      , "outputParaIndex"     , -1);
        // 120.0 is the longest timeout in the catalogue, twenty-four times the 5.0 default.
        reqMap.put("Login"      , "timeout"             , 120.0);
        // The '+' marker makes isGreedy true for this entry; desugar turns it into
        // "LoginStateChanged", which has a row in both rspMap and ntfMap.
        reqMap.put("Login"      , "rspSeqs"             ,  asList(new List[]{asList(new String[]{"LoginStateChanged+"})}));

        // Uses the same native method and the same single "LoginStateChanged+" sequence as Login,
        // but with a 5.0 timeout instead of 120.0.
        reqMap.put("Logout"     , "method"              , "SetRtcSvrCfgCmd");
        reqMap.put("Logout"     , "owner"               , "com.dallalix.kdv.mt.mtapi.ConfigCtrl");
        reqMap.put("Logout"     , "paras"               , new Class<?>[]{StringBuffer.class});
        reqMap.put("Logout"     , "userParas"           , new Class<?>[]{TMtRtcSvrAddr.class});
        reqMap.put("Logout"     , "outputParaIndex"     , -1);
        reqMap.put("Logout"     , "timeout"             , 5.0);
        reqMap.put("Logout"     , "rspSeqs"             ,  asList(new List[]{asList(new String[]{"LoginStateChanged+"})}));
        }
        { // ------------------------------ 通用
        // The native parameter is an int while the user passes an EmAPIVersionType enum at the
        // same position, so the two arrays differ in type but not in length.
        reqMap.put("GetAPIVersion"           , "method"          , "MGGetAPIVersionReq");
        reqMap.put("GetAPIVersion"           , "owner"           , "com.dallalix.kdv.mt.mtapi.MeetingCtrl");
        reqMap.put("GetAPIVersion"           , "paras"           , new Class<?>[]{int.class});
        reqMap.put("GetAPIVersion"           , "userParas"       , new Class<?>[]{EmAPIVersionType.class});
        reqMap.put("GetAPIVersion"           , "outputParaIndex" , -1);
        reqMap.put("GetAPIVersion"           , "timeout"         , 5.0);
        reqMap.put("GetAPIVersion"           , "rspSeqs"         ,  asList(new List[]{asList(new String[]{"GetAPIVersionRsp"})}));
        }
        { // ------------------------------ 会议
        { // -------------------------------- 即时会议
        // REST-style request: the user bean TMTInstanceCreateConference sits at the position of a
        // native StringBuffer, and one "CreateConfRsp" callback is expected.
        reqMap.put("CreateConf"    , "method"            ,   "MGRestCreateConferenceReq"              );
        reqMap.put("CreateConf"    , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"   );
        reqMap.put("CreateConf"    , "paras"             ,   new Class<?>[]{StringBuffer.class}       );
        reqMap.put("CreateConf"    , "userParas"         ,   new Class<?>[]{TMTInstanceCreateConference.class}  );
        reqMap.put("CreateConf"    , "outputParaIndex"   ,   -1                                       );
        reqMap.put("CreateConf"    , "timeout"           ,   5.0                                      );
        reqMap.put("CreateConf"    , "rspSeqs"           ,   asList(new List[]{asList(new String[]{"CreateConfRsp"})})    );
        }
        { // -------------------------------- 预约会议
        // BookConf and ModifyBookConf take the same user bean, and their responses both use
        // TBookConfRsp as payload class, but each response key is tied to its own callback name.
        reqMap.put("BookConf"    , "method"            ,   "MGRestCreateBookConferenceReq"          );
        reqMap.put("BookConf"    , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"   );
        reqMap.put("BookConf"    , "paras"             ,   new Class<?>[]{StringBuffer.class}       );
        reqMap.put("BookConf"    , "userParas"         ,   new Class<?>[]{TMTBookConference.class}  );
        reqMap.put("BookConf"    , "outputParaIndex"   ,   -1                                       );
        reqMap.put("BookConf"    , "timeout"           ,   5.0                                      );
        reqMap.put("BookConf"    , "rspSeqs"           ,   asList(new List[]{asList(new String[]{"BookConfRsp"})})      );

        reqMap.put("ModifyBookConf"    , "method"            ,   "MGRestUpdateBookConferenceReq"          );
        reqMap.put("ModifyBookConf"    , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"   );
        reqMap.put("ModifyBookConf"    , "paras"             ,   new Class<?>[]{StringBuffer.class}       );
        reqMap.put("ModifyBookConf"    , "userParas"         ,   new Class<?>[]{TMTBookConference.class}  );
        reqMap.put("ModifyBookConf"    , "outputParaIndex"   ,   -1                                       );
        reqMap.put("ModifyBookConf"    , "timeout"           ,   5.0                                      );
        reqMap.put("ModifyBookConf"    , "rspSeqs"           ,   asList(new List[]{asList(new String[]{"ModifyBookConfRsp"})})      );

        // Cancelling takes only a String, and its response payload is TRestErrorInfo instead of a
        // booking bean.
        reqMap.put("CancelBookConf"    , "method"            ,   "MGRestDeleteBookConferenceReq"          );
        reqMap.put("CancelBookConf"    , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"   );
        reqMap.put("CancelBookConf"    , "paras"             ,   new Class<?>[]{StringBuffer.class}       );
        reqMap.put("CancelBookConf"    , "userParas"         ,   new Class<?>[]{String.class}  );
        reqMap.put("CancelBookConf"    , "outputParaIndex"   ,   -1                                       );
        reqMap.put("CancelBookConf"    , "timeout"           ,   5.0                                      );
        reqMap.put("CancelBookConf"    , "rspSeqs"           ,   asList(new List[]{asList(new String[]{"CancelBookConfRsp"})})      );

        // 30.0 seconds, six times the default. The sequence is any number of "GetBookConfListRsp"
        // entries, the '*' marker, followed by the one plain "GetBookConfListFinRsp", whose
        // payload class is Void.
        reqMap.put("GetBookConfList"    , "method"            ,   "MGRestGetMeetingsListReq"             );
        reqMap.put("GetBookConfList"    , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl" );
        reqMap.put("GetBookConfList"    , "paras"             ,   new Class<?>[]{StringBuffer.class}     );
        reqMap.put("GetBookConfList"    , "userParas"         ,   new Class<?>[]{TMTMeetingListParam.class});
        reqMap.put("GetBookConfList"    , "outputParaIndex"   ,   -1                                     );
        reqMap.put("GetBookConfList"    , "timeout"           ,   30.0                                   );
        reqMap.put("GetBookConfList"    , "rspSeqs"           ,   asList(new List[]{asList(new String[]{"GetBookConfListRsp*", "GetBookConfListFinRsp"})})    );

        // Takes a String id and expects a single "GetBookConfInfoRsp", whose payload is
        // TGetBookConfInfoRsp.
        reqMap.put("GetBookConfInfo"    , "method"          ,   "MGRestGetConferenceInfoByIDReq");
        reqMap.put("GetBookConfInfo"    , "owner"           ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl");
        reqMap.put("GetBookConfInfo"    , "paras"           ,   new Class<?>[]{StringBuffer.class}       );
        reqMap.put("GetBookConfInfo"    , "userParas"       ,   new Class<?>[]{String.class}  );
        reqMap.put("GetBookConfInfo"    , "outputParaIndex" ,   -1                                       );
        reqMap.put("GetBookConfInfo"    , "timeout"         ,   5.0                                      );
        reqMap.put("GetBookConfInfo"    , "rspSeqs"         ,   asList(new List[]{asList(new String[]{"GetBookConfInfoRsp"})})      );

        // Both paras and userParas are int, so no type change is needed. The sequence has three
        // steps: one info response, then any number of "GetBookConfConfereeRsp", then the final
        // "GetBookConfConfereeFinRsp".
        reqMap.put("GetBookConfInfoOld"    , "method"            ,   "MGRestGetMeetingInfoReq");
        reqMap.put("GetBookConfInfoOld"    , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl" );
        reqMap.put("GetBookConfInfoOld"    , "paras"             ,   new Class<?>[]{int.class}              );
        reqMap.put("GetBookConfInfoOld"    , "userParas"         ,   new Class<?>[]{int.class}              );
        reqMap.put("GetBookConfInfoOld"    , "outputParaIndex"   ,   -1                                     );
        reqMap.put("GetBookConfInfoOld"    , "timeout"           ,   5.0                                    );
        reqMap.put("GetBookConfInfoOld"    , "rspSeqs"           ,   asList(new List[]{asList(new String[]{"GetBookConfInfoOldRsp", "GetBookConfConfereeRsp*", "GetBookConfConfereeFinRsp"})}));
        }
        { // ---------------------------------- PaasSDK
        // The user passes an EmMtCallDisReason where the native side takes an int, and the single
        // expected callback is "MultipartyConfEnded".
        reqMap.put("QuitConf"               , "method"            ,   "ConfHangupConfCmd"             );
        reqMap.put("QuitConf"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("QuitConf"               , "paras"             ,   new Class<?>[]{int.class}               );
        reqMap.put("QuitConf"               , "userParas"         ,   new Class<?>[]{EmMtCallDisReason.class} );
        reqMap.put("QuitConf"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("QuitConf"               , "timeout"           ,   5.0                             );
        reqMap.put("QuitConf"               , "rspSeqs"           ,  asList(new List[]{asList(new String[]{"MultipartyConfEnded"})}));
        }
        { // --------------------------------- sipserver
        // Identical in every cell to QuitConf, including native method, owner, types, timeout and
        // sequence.
        reqMap.put("Hangup"               , "method"            ,   "ConfHangupConfCmd"             );
        reqMap.put("Hangup"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("Hangup"               , "paras"             ,   new Class<?>[]{int.class}               );
        reqMap.put("Hangup"               , "userParas"         ,   new Class<?>[]{EmMtCallDisReason.class} );
        reqMap.put("Hangup"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("Hangup"               , "timeout"           ,   5.0                             );
        reqMap.put("Hangup"               , "rspSeqs"           ,  asList(new List[]{asList(new String[]{"MultipartyConfEnded"})}));

        // Same native call as Hangup, but with an empty rspSeqs, so nothing is awaited after the
        // call.
        reqMap.put("CancelJoinConf"               , "method"            ,   "ConfHangupConfCmd"             );
        reqMap.put("CancelJoinConf"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("CancelJoinConf"               , "paras"             ,   new Class<?>[]{int.class}               );
        reqMap.put("CancelJoinConf"               , "userParas"         ,   new Class<?>[]{EmMtCallDisReason.class} );
        reqMap.put("CancelJoinConf"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("CancelJoinConf"               , "timeout"           ,   5.0                             );
        reqMap.put("CancelJoinConf"               , "rspSeqs"           ,  asList(new Object[]{}));



        // Both parameter arrays are empty, so the native method is looked up with no arguments.
        reqMap.put("EndConf"     , "method"            ,   "ConfEndConfCmd"                      );
        reqMap.put("EndConf"     , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"         );
        reqMap.put("EndConf"     , "paras"             ,   new Class<?>[]{}                            );
        reqMap.put("EndConf"     , "userParas"         ,   new Class<?>[]{}                            );
        reqMap.put("EndConf"     , "outputParaIndex"   ,   -1                                   );
        reqMap.put("EndConf"     , "timeout"           ,   5.0                                  );
        reqMap.put("EndConf"     , "rspSeqs"           ,  asList(new List[]{asList(new String[]{"MultipartyConfEnded"})}));


        // Two alternatives that share the first step "Calling" and differ in the second:
        // "MultipartyConfStarted" or "ConfCanceled". Each name has a row in rspMap.
        reqMap.put("Join"               , "method"            ,   "ConfJoinConfCmd"             );
        reqMap.put("Join"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("Join"               , "paras"             ,   new Class<?>[]{StringBuffer.class}      );
        reqMap.put("Join"               , "userParas"         ,   new Class<?>[]{TMtJoinConfParam.class} );
        reqMap.put("Join"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("Join"               , "timeout"           ,   60.0                             );
        reqMap.put("Join"               , "rspSeqs"           ,  asList(new List[]{  // 回加入会议或被取消
        asList(new String[]{"Calling", "MultipartyConfStarted"}),       // ->   加入会议成功
        asList(new String[]{"Calling", "ConfCanceled"})          // ->   会议已取消
        }));

        // Three native parameters: a StringBuffer and two ints, paired with String, int and the
        // EmConfProtocol enum on the user side.
        reqMap.put("Call"                   , "method"            , "ConfMakeCallCmd");
        reqMap.put("Call"                   , "owner"             , "com.dallalix.kdv.mt.mtapi.ConfCtrl");
        reqMap.put("Call"                   , "paras"             , new Class<?>[]{ StringBuffer.class, int.class, int.class });
        reqMap.put("Call"                   , "userParas"         , new Class<?>[]{ String.class, int.class, EmConfProtocol.class });
        reqMap.put("Call"                   , "outputParaIndex"   , -1);
        reqMap.put("Call"                   , "timeout"           , 60.0);
        { // 回加入会议或被取消
            // Local list inside its own block, so the name rspSeqs does not leak into the rest of
            // the static initializer.
            List<String> rspSeqs = asList(new String[]{
                    "[",                        // ->   加入会议成功并成功获取会议信息
                    "Calling+",
                    "MultipartyConfStarted",
                    "ConfInfoNtf+",
                    "SeatChanged+",
                    "ConfPasswordNeeded*",
                    "MyLabelAssigned",
                    "EncryptStateNtf*",
                    "EncryptTypeNtf*",
                    "OtherConfereeStateChanged*",
                    "PresenterChanged~",          //      has no presenter
                    "BriefConfInfoArrived*",
                    "SelfSilenceStateChanged*",
                    "ScenesComposited*",
                    "VIPsChanged*",
                    "CurrentConfereeList*",
                    "CurrentStreamList*",
                    "SelectedToWatch*",
                    "ConfereeJoined*",
                    "ConfereeLeft*",
                    "StreamJoined*"   ,
                    "StreamLeft*",
                    "ConfMemberCountChanged*",
                    "ConfCanceled*", //      会议被取消
                    "MultipartyConfEnded*",
                    "]"
            });
            // Wraps the single sequence as the only alternative, giving the same outer-list shape
            // that rspSeqList returns for every request.
            reqMap.put("Call", "rspSeqs", asList(new List[] { rspSeqs }));
        }

        // Takes no parameters; its one bracketed sequence has the same content as Call's but is
        // written inline.
        reqMap.put("AcceptInvitation"               , "method"            ,   "ConfAcceptCmd"             );
        reqMap.put("AcceptInvitation"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("AcceptInvitation"               , "paras"             ,   new Class<?>[]{}      );
        reqMap.put("AcceptInvitation"               , "userParas"         ,   new Class<?>[]{} );
        reqMap.put("AcceptInvitation"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("AcceptInvitation"               , "timeout"           ,   60.0                             );
        reqMap.put("AcceptInvitation"               , "rspSeqs"           ,  asList(new List[]{  // 回加入会议或被取消
        asList(new String[]{
                "[",                        // ->   加入会议成功并成功获取会议信息
                "Calling+",
                "MultipartyConfStarted",
                "ConfInfoNtf+",
                "SeatChanged+",
                "ConfPasswordNeeded*",
                "MyLabelAssigned",
                "EncryptStateNtf*",
                "EncryptTypeNtf*",
                "OtherConfereeStateChanged*",
                "PresenterChanged~",          //      has no presenter
                "BriefConfInfoArrived*",
                "SelfSilenceStateChanged*",
                "ScenesComposited*",
                "VIPsChanged*",
                "CurrentConfereeList*",
                "CurrentStreamList*",
                "SelectedToWatch*",
                "ConfereeJoined*",
                "ConfereeLeft*",
                "StreamJoined*"   ,
                "StreamLeft*",
                "ConfMemberCountChanged*",
                "ConfCanceled*", //      会议被取消
                "MultipartyConfEnded*",
                "]"
        })
        }));

        // No parameters and an empty rspSeqs, so nothing is awaited after the call.
        reqMap.put("DeclineInvitation"               , "method"            ,   "ConfRejectConfCmd"             );
        reqMap.put("DeclineInvitation"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("DeclineInvitation"               , "paras"             ,   new Class<?>[]{}      );
        reqMap.put("DeclineInvitation"               , "userParas"         ,   new Class<?>[]{} );
        reqMap.put("DeclineInvitation"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("DeclineInvitation"               , "timeout"           ,   5.0                             );
        reqMap.put("DeclineInvitation"               , "rspSeqs"           ,  asList(new Object[]{}
        ));
        }
        { // ---------------------------------- 媒体流
        // Passes a TRtcPlayParam where the native side takes a StringBuffer; the empty rspSeqs
        // means no callback is expected.
        reqMap.put("SelectStream"      , "method"            ,   "SetRtcPlayCmd"                       );
        reqMap.put("SelectStream"      , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MonitorCtrl");
        reqMap.put("SelectStream"      , "paras"             ,   new Class<?>[]{StringBuffer.class}                      );
        reqMap.put("SelectStream"      , "userParas"         ,   new Class<?>[]{TRtcPlayParam.class}                      );
        reqMap.put("SelectStream"      , "outputParaIndex"   ,   -1                                   );
        reqMap.put("SelectStream"      , "timeout"           ,   5.0                                  );
        reqMap.put("SelectStream"      , "rspSeqs"           ,  asList(new Object[]{
        }));

        // Synchronous read: outputParaIndex 0 names the StringBuffer, and the user-side type at
        // that position is TRtcStreamInfoList.
        reqMap.put("GetStreamList"      , "method"            ,   "GetRtcStreamList"                       );
        reqMap.put("GetStreamList"      , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MonitorCtrl");
        reqMap.put("GetStreamList"      , "paras"             ,   new Class<?>[]{StringBuffer.class}                      );
        reqMap.put("GetStreamList"      , "userParas"         ,   new Class<?>[]{TRtcStreamInfoList.class}                      );
        reqMap.put("GetStreamList"      , "outputParaIndex"   ,   0                                   );
        reqMap.put("GetStreamList"      , "timeout"           ,   5.0                                  );
        reqMap.put("GetStreamList"      , "rspSeqs"           ,  asList(new Object[]{
        }));

        // Like GetStreamList, but the user-side type at the output position is a plain int.
        reqMap.put("GetStreamCount"      , "method"            ,   "GetRtcStreamListNum"                       );
        reqMap.put("GetStreamCount"      , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MonitorCtrl");
        reqMap.put("GetStreamCount"      , "paras"             ,   new Class<?>[]{StringBuffer.class}                      );
        reqMap.put("GetStreamCount"      , "userParas"         ,   new Class<?>[]{int.class}                      );
        reqMap.put("GetStreamCount"      , "outputParaIndex"   ,   0                                   );
        reqMap.put("GetStreamCount"      , "timeout"           ,   5.0                                  );
        reqMap.put("GetStreamCount"      , "rspSeqs"           ,  asList(new Object[]{
        }));
        }
        { // ---------------------------------- 音视频
        // Boolean passes straight through. The one expected callback, "SelfSilenceStateChanged",
        // maps to CodecQuietNtf with a BaseTypeBool payload.
        reqMap.put("SetSilence"               , "method"            ,   "AudQuiteLocalSpeakerCmd"           );
        reqMap.put("SetSilence"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.AudioCtrl");
        reqMap.put("SetSilence"               , "paras"             ,   new Class<?>[]{boolean.class}                      );
        reqMap.put("SetSilence"               , "userParas"         ,   new Class<?>[]{boolean.class}                      );
        reqMap.put("SetSilence"               , "outputParaIndex"   ,   -1                                   );
        reqMap.put("SetSilence"               , "timeout"           ,   5.0                                  );
        reqMap.put("SetSilence"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"SelfSilenceStateChanged"})
        }));

        // Also takes a single boolean. The expected callback is "OtherConfereeStateChanged", whose
        // payload is TMtEntityStatus rather than a boolean.
        reqMap.put("SetSilenceOther"               , "method"            ,   "ConfSetTerQuiteCmd"             );
        reqMap.put("SetSilenceOther"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("SetSilenceOther"               , "paras"             ,   new Class<?>[]{boolean.class}          );
        reqMap.put("SetSilenceOther"               , "userParas"         ,   new Class<?>[]{boolean.class}         );
        reqMap.put("SetSilenceOther"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("SetSilenceOther"               , "timeout"           ,   5.0                             );
        reqMap.put("SetSilenceOther"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"OtherConfereeStateChanged"})
        }));

        // Expects "SetMuteRsp", whose row in rspMap maps to CodecMuteNtf with a BaseTypeBool
        // payload.
        reqMap.put("SetMute"               , "method"            ,   "AudMuteLocalMicCmd"           );
        reqMap.put("SetMute"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.AudioCtrl"    );
        reqMap.put("SetMute"               , "paras"             ,   new Class<?>[]{boolean.class}          );
        reqMap.put("SetMute"               , "userParas"         ,   new Class<?>[]{boolean.class}         );
        reqMap.put("SetMute"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("SetMute"               , "timeout"           ,   5.0                             );
        reqMap.put("SetMute"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"SetMuteRsp"})
        }));

        // Two parameters: a TMtId paired with a native StringBuffer, and a boolean that passes
        // through unchanged.
        reqMap.put("SetMuteOther"               , "method"            ,   "ConfSetTerMuteCmd"             );
        reqMap.put("SetMuteOther"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("SetMuteOther"               , "paras"             ,   new Class<?>[]{StringBuffer.class, boolean.class}          );
        reqMap.put("SetMuteOther"               , "userParas"         ,   new Class<?>[]{TMtId.class, boolean.class}         );
        reqMap.put("SetMuteOther"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("SetMuteOther"               , "timeout"           ,   5.0                             );
        reqMap.put("SetMuteOther"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"OtherConfereeStateChanged"})
        }));


        // Four alternatives, all ending in "ConfSettingsModified". They differ in whether
        // "SelfMuteStateChanged" and "ConfInfoNtf" come before it, so the shortest accepted
        // sequence is that one callback alone.
        reqMap.put("SetMuteMeeting"               , "method"            ,   "ConfSetConfDumb"             );
        reqMap.put("SetMuteMeeting"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("SetMuteMeeting"               , "paras"             ,   new Class<?>[]{boolean.class, boolean.class}          );
        reqMap.put("SetMuteMeeting"               , "userParas"         ,   new Class<?>[]{boolean.class, boolean.class}         );
        reqMap.put("SetMuteMeeting"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("SetMuteMeeting"               , "timeout"           ,   5.0                             );
        reqMap.put("SetMuteMeeting"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"SelfMuteStateChanged", "ConfInfoNtf" ,"ConfSettingsModified" }),
        asList(new String[]{"ConfInfoNtf", "ConfSettingsModified" }),
        asList(new String[]{"SelfMuteStateChanged", "ConfSettingsModified" }),
        asList(new String[]{"ConfSettingsModified"})
        }));
        }
        { // --------------------------------- 内容共享
        // 15.0 seconds, three times the default, with a single "ToggleScreenShareRsp" whose
        // payload is TMtAssVidStatusList.
        reqMap.put("ToggleScreenShare"              , "method"            ,   "VideoAssStreamCmd"           );
        reqMap.put("ToggleScreenShare"              , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MonitorCtrl"    );
        reqMap.put("ToggleScreenShare"              , "paras"             ,   new Class<?>[]{boolean.class}          );
        reqMap.put("ToggleScreenShare"              , "userParas"         ,   new Class<?>[]{boolean.class}         );
        reqMap.put("ToggleScreenShare"              , "outputParaIndex"   ,   -1                              );
        reqMap.put("ToggleScreenShare"              , "timeout"           ,   15.0                             );
        reqMap.put("ToggleScreenShare"              , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"ToggleScreenShareRsp"})
        }));
        }
        { // --------------------------------- 查询
        // QueryConfInfo and QueryBookConfInfo both take a String id, but each expects its own
        // response key, callback name and payload class.
        reqMap.put("QueryConfInfo"              , "method"            ,   "MGRestGetInstantConfInfoByIDReq"           );
        reqMap.put("QueryConfInfo"              , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("QueryConfInfo"              , "paras"             ,   new Class<?>[]{StringBuffer.class}          );
        reqMap.put("QueryConfInfo"              , "userParas"         ,   new Class<?>[]{String.class}         );
        reqMap.put("QueryConfInfo"              , "outputParaIndex"   ,   -1                              );
        reqMap.put("QueryConfInfo"              , "timeout"           ,   5.0                             );
        reqMap.put("QueryConfInfo"              , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"QueryConfInfoRsp"})
        }));

        reqMap.put("QueryBookConfInfo"              , "method"            ,   "MGRestGetBookConferenceInfoByIDReq"           );
        reqMap.put("QueryBookConfInfo"              , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("QueryBookConfInfo"              , "paras"             ,   new Class<?>[]{StringBuffer.class}          );
        reqMap.put("QueryBookConfInfo"              , "userParas"         ,   new Class<?>[]{String.class}         );
        reqMap.put("QueryBookConfInfo"              , "outputParaIndex"   ,   -1                              );
        reqMap.put("QueryBookConfInfo"              , "timeout"           ,   5.0                             );
        reqMap.put("QueryBookConfInfo"              , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"QueryBookConfInfoRsp"})
        }));
        }
        { // --------------------------------- 查询 or 上报

        {   // 查询会议信息
        // No parameters. The expected callback "ConfInfoNtf" also has a row in ntfMap with the
        // same callback name and payload.
        reqMap.put("GetConfInfo"               , "method"            ,   "ConfGetConfInfoCmd"             );
        reqMap.put("GetConfInfo"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("GetConfInfo"               , "paras"             ,   new Class<?>[]{}          );
        reqMap.put("GetConfInfo"               , "userParas"         ,   new Class<?>[]{}         );
        reqMap.put("GetConfInfo"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("GetConfInfo"               , "timeout"           ,   5.0                             );
        reqMap.put("GetConfInfo"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"ConfInfoNtf"})
        }));
        }

        {   // 校验密码
        // Takes the password as a String in a native StringBuffer; the empty rspSeqs means no
        // callback is awaited.
        reqMap.put("VerifyConfPassword"               , "method"            ,   "ConfVerifyConfPwdCmd"             );
        reqMap.put("VerifyConfPassword"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("VerifyConfPassword"               , "paras"             ,   new Class<?>[]{StringBuffer.class}          );
        reqMap.put("VerifyConfPassword"               , "userParas"         ,   new Class<?>[]{String.class}         );
        reqMap.put("VerifyConfPassword"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("VerifyConfPassword"               , "timeout"           ,   5.0                             );
        reqMap.put("VerifyConfPassword"               , "rspSeqs"           ,  asList(new Object[]{}));
        }

        {   // 校验密码时放弃操作
        // Same native call and types as QuitConf, but with an empty rspSeqs.
        reqMap.put("GiveUpVerifyConfPassword"               , "method"            ,   "ConfHangupConfCmd"             );
        reqMap.put("GiveUpVerifyConfPassword"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("GiveUpVerifyConfPassword"               , "paras"             ,   new Class<?>[]{int.class} );
        reqMap.put("GiveUpVerifyConfPassword"               , "userParas"         ,   new Class<?>[]{EmMtCallDisReason.class} );
        reqMap.put("GiveUpVerifyConfPassword"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("GiveUpVerifyConfPassword"               , "timeout"           ,   5.0                             );
        reqMap.put("GiveUpVerifyConfPassword"               , "rspSeqs"           ,  asList(new Object[]{}));
        }


        // No parameters and an empty rspSeqs, so nothing is awaited after the call.
        reqMap.put("CloseMyMainVideoChannel"               , "method"            ,   "MainVideoOff"             );
        reqMap.put("CloseMyMainVideoChannel"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("CloseMyMainVideoChannel"               , "paras"             ,   new Class<?>[]{}          );
        reqMap.put("CloseMyMainVideoChannel"               , "userParas"         ,   new Class<?>[]{}         );
        reqMap.put("CloseMyMainVideoChannel"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("CloseMyMainVideoChannel"               , "timeout"           ,   5.0                             );
        reqMap.put("CloseMyMainVideoChannel"               , "rspSeqs"           ,  asList(new Object[]{
        }));


        {   // 延长会议时间
        // An int passes straight through. The one expected callback, "ConfProlonged", maps to
        // ConfDelayNtf with a BaseTypeInt payload.
        reqMap.put("ProlongConf"               , "method"            ,   "ConfProlongConfTimeCmd"             );
        reqMap.put("ProlongConf"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("ProlongConf"               , "paras"             ,   new Class<?>[]{int.class}          );
        reqMap.put("ProlongConf"               , "userParas"         ,   new Class<?>[]{int.class}         );
        reqMap.put("ProlongConf"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ProlongConf"               , "timeout"           ,   5.0                             );
        reqMap.put("ProlongConf"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"ConfProlonged"})
        }));
        }

        {   // 会议水印
        // Expects "ConfSettingsModified", the same callback that SetConfVisibility and
        // SetMuteMeeting wait for.
        reqMap.put("SetWatermark"               , "method"            ,   "ConfSetWaterMark"             );
        reqMap.put("SetWatermark"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("SetWatermark"               , "paras"             ,   new Class<?>[]{boolean.class}          );
        reqMap.put("SetWatermark"               , "userParas"         ,   new Class<?>[]{boolean.class}         );
        reqMap.put("SetWatermark"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("SetWatermark"               , "timeout"           ,   5.0                             );
        reqMap.put("SetWatermark"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"ConfSettingsModified"})
        }));
        }

        {   // 上报设备状况
        // The only request whose owner is the AgentCtrl class; it sends a TAgentDevicePFMInfo bean
        // and waits for nothing.
        reqMap.put("ReportStatus"               , "method"            ,   "AgentReportDevicePerformanceReq"             );
        reqMap.put("ReportStatus"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.AgentCtrl"    );
        reqMap.put("ReportStatus"               , "paras"             ,   new Class<?>[]{StringBuffer.class}          );
        reqMap.put("ReportStatus"               , "userParas"         ,   new Class<?>[]{TAgentDevicePFMInfo.class}         );
        reqMap.put("ReportStatus"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ReportStatus"               , "timeout"           ,   5.0                             );
        reqMap.put("ReportStatus"               , "rspSeqs"           ,  asList(new Object[]{}));
        }
        }
        { // --------------------------------- 会中操作
        // The response "VerifyConfNameRsp" carries a TRestErrorInfo payload.
        reqMap.put("VerifyConfName"               , "method"            ,   "MGGetConfNameVerifyReq"             );
        reqMap.put("VerifyConfName"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("VerifyConfName"               , "paras"             ,   new Class<?>[]{StringBuffer.class}          );
        reqMap.put("VerifyConfName"               , "userParas"         ,   new Class<?>[]{TConfNameVerify.class}         );
        reqMap.put("VerifyConfName"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("VerifyConfName"               , "timeout"           ,   5.0                             );
        reqMap.put("VerifyConfName"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"VerifyConfNameRsp"})
        }));

        // Takes a String and expects "QueryConfLinkRsp", whose payload is TGetShareConfLinkRsp.
        reqMap.put("QueryConfLink"               , "method"            ,   "MGGetShareConfLinkReq"             );
        reqMap.put("QueryConfLink"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("QueryConfLink"               , "paras"             ,   new Class<?>[]{StringBuffer.class}          );
        reqMap.put("QueryConfLink"               , "userParas"         ,   new Class<?>[]{String.class}         );
        reqMap.put("QueryConfLink"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("QueryConfLink"               , "timeout"           ,   5.0                             );
        reqMap.put("QueryConfLink"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"QueryConfLinkRsp"})
        }));

        // One alternative of two steps: "PresenterChanged" and then "BriefConfInfoArrived", both
        // plain entries with no marker.
        reqMap.put("ChangePresenter"               , "method"            ,   "ConfChairSpecNewChairCmd"             );
        reqMap.put("ChangePresenter"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("ChangePresenter"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("ChangePresenter"               , "userParas"         ,   new Class<?>[]{TMtId.class});
        reqMap.put("ChangePresenter"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ChangePresenter"               , "timeout"           ,   5.0                             );
        reqMap.put("ChangePresenter"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"PresenterChanged", "BriefConfInfoArrived"})
        }));

        // 60.0 seconds, with two alternatives of one entry each: "SeatChanged", whose payload is
        // TSeatChanged, or "ApplyToChangeSeatRejected", whose payload is Void.
        reqMap.put("ApplyToChangeSeat"               , "method"            ,   "ApplyChangeMeetingCmd"             );
        reqMap.put("ApplyToChangeSeat"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("ApplyToChangeSeat"               , "paras"             ,   new Class<?>[]{int.class}          );
        reqMap.put("ApplyToChangeSeat"               , "userParas"         ,   new Class<?>[]{EmMeetingType.class});
        reqMap.put("ApplyToChangeSeat"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ApplyToChangeSeat"               , "timeout"           ,   60.0                             );
        reqMap.put("ApplyToChangeSeat"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"SeatChanged"}),    // ->   同意
        asList(new String[]{"ApplyToChangeSeatRejected"})              // ->   拒绝
        }));

        // "PresenterChanged~" is the entry isOptional reports, followed by the plain
        // "BriefConfInfoArrived".
        reqMap.put("ApplyToBePresenter"               , "method"            ,   "ConfApplyChairmanCmd"             );         // 申请主席令
        reqMap.put("ApplyToBePresenter"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("ApplyToBePresenter"               , "paras"             ,   new Class<?>[]{}          );
        reqMap.put("ApplyToBePresenter"               , "userParas"         ,   new Class<?>[]{});
        reqMap.put("ApplyToBePresenter"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ApplyToBePresenter"               , "timeout"           ,   60.0                             );
        reqMap.put("ApplyToBePresenter"               , "rspSeqs"           ,  asList(new List[]{  // -> 申请主席令被同意
        asList(new String[]{"PresenterChanged~", "BriefConfInfoArrived"})
        }));

        // Same native method as ApplyToBePresenter, but with a 5.0 timeout and an empty rspSeqs,
        // so nothing is awaited.
        reqMap.put("ApplyToBePresenterImmediatelyJoinedConf"               , "method"            ,   "ConfApplyChairmanCmd"             );
        reqMap.put("ApplyToBePresenterImmediatelyJoinedConf"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("ApplyToBePresenterImmediatelyJoinedConf"               , "paras"             ,   new Class<?>[]{}          );
        reqMap.put("ApplyToBePresenterImmediatelyJoinedConf"               , "userParas"         ,   new Class<?>[]{});
        reqMap.put("ApplyToBePresenterImmediatelyJoinedConf"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ApplyToBePresenterImmediatelyJoinedConf"               , "timeout"           ,   5.0                             );
        reqMap.put("ApplyToBePresenterImmediatelyJoinedConf"               , "rspSeqs"           ,  asList(new Object[]{
        }));

        // No parameters, 60.0 seconds, and the single expected callback "BriefConfInfoArrived".
        reqMap.put("ApplyToBeKeynoteSpeaker"               , "method"            ,   "ConfApplySpeakerCmd"             );      // 申请演讲者
        reqMap.put("ApplyToBeKeynoteSpeaker"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("ApplyToBeKeynoteSpeaker"               , "paras"             ,   new Class<?>[]{}          );
        reqMap.put("ApplyToBeKeynoteSpeaker"               , "userParas"         ,   new Class<?>[]{});
        reqMap.put("ApplyToBeKeynoteSpeaker"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ApplyToBeKeynoteSpeaker"               , "timeout"           ,   60.0                             );
        reqMap.put("ApplyToBeKeynoteSpeaker"               , "rspSeqs"           ,  asList(new List[]{// -> 申请演讲者被同意
        asList(new String[]{"BriefConfInfoArrived"})
        }));

        // Takes the TMtId of the applicant in a native StringBuffer and expects the same
        // "BriefConfInfoArrived" as the application itself.
        reqMap.put("ConsentApplyToBeKeynoteSpeaker"               , "method"            ,   "ConfAccpetSpeakerCmd"             );    //同意成为演讲者
        reqMap.put("ConsentApplyToBeKeynoteSpeaker"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("ConsentApplyToBeKeynoteSpeaker"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("ConsentApplyToBeKeynoteSpeaker"               , "userParas"         ,   new Class<?>[]{TMtId.class});
        reqMap.put("ConsentApplyToBeKeynoteSpeaker"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ConsentApplyToBeKeynoteSpeaker"               , "timeout"           ,   5.0                             );
        reqMap.put("ConsentApplyToBeKeynoteSpeaker"               , "rspSeqs"           ,  asList(new List[]{// -> 申请演讲者被同意
        asList(new String[]{"BriefConfInfoArrived"})
        }));

        // No parameters and an empty rspSeqs, so nothing is awaited after the call.
        reqMap.put("DeclineApplyToBeKeynoteSpeaker"               , "method"            ,   "ConfRejectApplySpeakerCmd"             );     //拒绝成为演讲者
        reqMap.put("DeclineApplyToBeKeynoteSpeaker"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("DeclineApplyToBeKeynoteSpeaker"               , "paras"             ,   new Class<?>[]{}          );
        reqMap.put("DeclineApplyToBeKeynoteSpeaker"               , "userParas"         ,   new Class<?>[]{});
        reqMap.put("DeclineApplyToBeKeynoteSpeaker"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("DeclineApplyToBeKeynoteSpeaker"               , "timeout"           ,   5.0                             );
        reqMap.put("DeclineApplyToBeKeynoteSpeaker"               , "rspSeqs"           ,  asList(new Object[]{}));

        // Expects "ApplyToChimeInRsp". That key exists in both rspMap and ntfMap, each time with
        // the ChimeInStateNtf callback and a BaseTypeBool payload.
        reqMap.put("ApplyToChimeIn"               , "method"            ,   "ConfApplyChimeCmd"             );        //申请发言
        reqMap.put("ApplyToChimeIn"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("ApplyToChimeIn"               , "paras"             ,   new Class<?>[]{}          );
        reqMap.put("ApplyToChimeIn"               , "userParas"         ,   new Class<?>[]{});
        reqMap.put("ApplyToChimeIn"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ApplyToChimeIn"               , "timeout"           ,   60.0                             );
        reqMap.put("ApplyToChimeIn"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"ApplyToChimeInRsp"})
        }));

        // Takes a TMtId in a native StringBuffer; the empty rspSeqs means no callback is awaited.
        reqMap.put("ConsentApplyToChimeIn"               , "method"            ,   "ConfAcceptChimeCmd"             );     //同意发言申请
        reqMap.put("ConsentApplyToChimeIn"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("ConsentApplyToChimeIn"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("ConsentApplyToChimeIn"               , "userParas"         ,   new Class<?>[]{TMtId.class});
        reqMap.put("ConsentApplyToChimeIn"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ConsentApplyToChimeIn"               , "timeout"           ,   5.0                             );
        reqMap.put("ConsentApplyToChimeIn"               , "rspSeqs"           ,  asList(new Object[]{}));

        // No parameters and no expected callback.
        reqMap.put("DeclineApplyToChimeIn"               , "method"            ,   "ConfRejectApplyChimeCmd"             );     //拒绝发言申请
        reqMap.put("DeclineApplyToChimeIn"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("DeclineApplyToChimeIn"               , "paras"             ,   new Class<?>[]{}          );
        reqMap.put("DeclineApplyToChimeIn"               , "userParas"         ,   new Class<?>[]{});
        reqMap.put("DeclineApplyToChimeIn"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("DeclineApplyToChimeIn"               , "timeout"           ,   5.0                             );
        reqMap.put("DeclineApplyToChimeIn"               , "rspSeqs"           ,  asList(new Object[]{}));

        // Expects "GetActiveConfereesRsp", which shares its native callback name with
        // "GetOnlineConfereesRsp", so rspSet for that callback returns both keys.
        reqMap.put("GetActiveConferees"               , "method"            ,   "ConfSetSubMtListCmd"             );   // 会议概况订阅
        reqMap.put("GetActiveConferees"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("GetActiveConferees"               , "paras"             ,   new Class<?>[]{boolean.class}          );
        reqMap.put("GetActiveConferees"               , "userParas"         ,   new Class<?>[]{boolean.class}         );
        reqMap.put("GetActiveConferees"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("GetActiveConferees"               , "timeout"           ,   5.0                             );
        reqMap.put("GetActiveConferees"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"GetActiveConfereesRsp"})           // ->    会议概述获取
        }));

        // Two alternatives of one entry each: "ConfereeJoined", whose payload is TMTEntityInfo, or
        // "InviteToJoinConfFailed", whose payload is TInviteFailed.
        reqMap.put("InviteToJoinConf"               , "method"            ,   "ConfInviteTerCmd"             );   //邀请入会
        reqMap.put("InviteToJoinConf"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("InviteToJoinConf"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("InviteToJoinConf"               , "userParas"         ,   new Class<?>[]{TMtAddr.class});
        reqMap.put("InviteToJoinConf"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("InviteToJoinConf"               , "timeout"           ,   5.0                             );
        reqMap.put("InviteToJoinConf"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"ConfereeJoined"}),
        asList(new String[]{"InviteToJoinConfFailed"})
        }));

        // Takes a TMtId in a native StringBuffer and expects "ConfereeLeft", whose payload is also
        // TMtId.
        reqMap.put("KickOut"               , "method"            ,   "ConfDropConfTerCmd"             );   //踢出会议
        reqMap.put("KickOut"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("KickOut"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("KickOut"               , "userParas"         ,   new Class<?>[]{TMtId.class});
        reqMap.put("KickOut"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("KickOut"               , "timeout"           ,   5.0                             );
        reqMap.put("KickOut"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"ConfereeLeft"})
        }));

        // One alternative of two steps: the REST response "StartRecordConfRsp" followed by
        // "ConfInfoNtf".
        reqMap.put("StartRecordConf"               , "method"            ,   "MGRestStartRecordReq"             );   //开始录制会议
        reqMap.put("StartRecordConf"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("StartRecordConf"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("StartRecordConf"               , "userParas"         ,   new Class<?>[]{TMTStartRecord.class});
        reqMap.put("StartRecordConf"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("StartRecordConf"               , "timeout"           ,   5.0                             );
        reqMap.put("StartRecordConf"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"StartRecordConfRsp", "ConfInfoNtf"})
        }));

        // The expected "StopRecordConfRsp" carries a TRestErrorInfo payload.
        reqMap.put("StopRecordConf"               , "method"            ,   "MGRestStopRecordReq"             );   //停止录制会议
        reqMap.put("StopRecordConf"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("StopRecordConf"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("StopRecordConf"               , "userParas"         ,   new Class<?>[]{TMTStopRecord.class});
        reqMap.put("StopRecordConf"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("StopRecordConf"               , "timeout"           ,   5.0                             );
        reqMap.put("StopRecordConf"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"StopRecordConfRsp"})
        }));

        // The expected "ModifyRecordStateRsp" also carries a TRestErrorInfo payload.
        reqMap.put("ModifyRecordState"               , "method"            ,   "MGRestModifyRecordStateReq"             );   //修改录制状态
        reqMap.put("ModifyRecordState"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("ModifyRecordState"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("ModifyRecordState"               , "userParas"         ,   new Class<?>[]{TMTModifyRecordState.class});
        reqMap.put("ModifyRecordState"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ModifyRecordState"               , "timeout"           ,   5.0                             );
        reqMap.put("ModifyRecordState"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"ModifyRecordStateRsp"})
        }));

        // Paged result: any number of "GetRecordListRsp" entries, then one "GetRecordListFinRsp"
        // whose payload is Void.
        reqMap.put("GetRecordList"               , "method"            ,   "MGRestGetRecordListReq"             );   //查询录制列表
        reqMap.put("GetRecordList"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("GetRecordList"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("GetRecordList"               , "userParas"         ,   new Class<?>[]{String.class});
        reqMap.put("GetRecordList"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("GetRecordList"               , "timeout"           ,   5.0                             );
        reqMap.put("GetRecordList"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"GetRecordListRsp*", "GetRecordListFinRsp"})
        }));


        { // --------------------------------- PaasSDK相关

        // A boolean passes straight through, and the single expected callback is
        // "ConfSettingsModified".
        reqMap.put("SetConfVisibility"               , "method"            ,   "ConfModifyConfOpenModeCmd"            );
        reqMap.put("SetConfVisibility"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("SetConfVisibility"               , "paras"             ,   new Class<?>[]{boolean.class} );
        reqMap.put("SetConfVisibility"               , "userParas"         ,   new Class<?>[]{boolean.class});
        reqMap.put("SetConfVisibility"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("SetConfVisibility"               , "timeout"           ,   5.0                             );
        reqMap.put("SetConfVisibility"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"ConfSettingsModified"})
        }));

        // Same pattern as the other list queries: any number of "GetConfListRsp" entries, then
        // "GetConfListFinRsp".
        reqMap.put("GetConfList"               , "method"            ,   "MGRestGetConferenceListReq"              );
        reqMap.put("GetConfList"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("GetConfList"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("GetConfList"               , "userParas"         ,   new Class<?>[]{TGetConfListPara.class});
        reqMap.put("GetConfList"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("GetConfList"               , "timeout"           ,   5.0                             );
        reqMap.put("GetConfList"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"GetConfListRsp*", "GetConfListFinRsp"})
        }));

        // Any number of "GetVirtualConfRoomsRsp" entries, then the plain
        // "GetVirtualConfRoomsFinRsp".
        reqMap.put("GetVirtualConfRooms"               , "method"            ,   "MGRestGetVConfListReq"              );
        reqMap.put("GetVirtualConfRooms"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("GetVirtualConfRooms"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("GetVirtualConfRooms"               , "userParas"         ,   new Class<?>[]{TMTVConfListReq.class});
        reqMap.put("GetVirtualConfRooms"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("GetVirtualConfRooms"               , "timeout"           ,   5.0                             );
        reqMap.put("GetVirtualConfRooms"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"GetVirtualConfRoomsRsp*", "GetVirtualConfRoomsFinRsp"})
        }));

        // The response payload is TMtTerminalNameApi, the same class the user passes in.
        reqMap.put("SetAlias"               , "method"            ,   "SetTerminalNameCfgCmd"              );
        reqMap.put("SetAlias"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfigCtrl"    );
        reqMap.put("SetAlias"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("SetAlias"               , "userParas"         ,   new Class<?>[]{TMtTerminalNameApi.class});
        reqMap.put("SetAlias"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("SetAlias"               , "timeout"           ,   5.0                             );
        reqMap.put("SetAlias"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"SetAliasRsp"})
        }));

        // Sends a BaseTypeInt in a native StringBuffer, with an empty rspSeqs.
        reqMap.put("ReportInputVolume"               , "method"            ,   "SetAudVolInCfgCmd"              );
        reqMap.put("ReportInputVolume"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfigCtrl"    );
        reqMap.put("ReportInputVolume"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("ReportInputVolume"               , "userParas"         ,   new Class<?>[]{BaseTypeInt.class});
        reqMap.put("ReportInputVolume"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ReportInputVolume"               , "timeout"           ,   5.0                             );
        reqMap.put("ReportInputVolume"               , "rspSeqs"           ,  asList(new Object[]{}));

        // Same shape as ReportInputVolume, with its own native method.
        reqMap.put("ReportOutputVolume"               , "method"            ,   "SetAudVolOutCfgCmd"              );
        reqMap.put("ReportOutputVolume"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfigCtrl"    );
        reqMap.put("ReportOutputVolume"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("ReportOutputVolume"               , "userParas"         ,   new Class<?>[]{BaseTypeInt.class});
        reqMap.put("ReportOutputVolume"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("ReportOutputVolume"               , "timeout"           ,   5.0                             );
        reqMap.put("ReportOutputVolume"               , "rspSeqs"           ,  asList(new Object[]{}));

        // One alternative of three entries: a plain "GetSpecRangeAudStatusListRsp", the entry
        // "500", then any number of further "GetSpecRangeAudStatusListRsp". The "500" entry has no
        // marker and no row in rspMap, and desugar leaves it unchanged.
        reqMap.put("GetSpecRangeAudStatusList"               , "method"            ,   "GetMtListAudStatusReq"              );
        reqMap.put("GetSpecRangeAudStatusList"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("GetSpecRangeAudStatusList"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("GetSpecRangeAudStatusList"               , "userParas"         ,   new Class<?>[]{TRtcGetMtStatusParam.class});
        reqMap.put("GetSpecRangeAudStatusList"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("GetSpecRangeAudStatusList"               , "timeout"           ,   5.0                             );
        reqMap.put("GetSpecRangeAudStatusList"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"GetSpecRangeAudStatusListRsp", "500", "GetSpecRangeAudStatusListRsp*"})
        }));

        // Two String user parameters, each paired with a native StringBuffer, and the same
        // bracketed sequence that Call uses.
        reqMap.put("CreatePersonalConf"               , "method"            ,   "MGRestCreatePersonalMeetingRoomConfReq"              );
        reqMap.put("CreatePersonalConf"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.MeetingCtrl"    );
        reqMap.put("CreatePersonalConf"               , "paras"             ,   new Class<?>[]{StringBuffer.class, StringBuffer.class} );
        reqMap.put("CreatePersonalConf"               , "userParas"         ,   new Class<?>[]{String.class, String.class});
        reqMap.put("CreatePersonalConf"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("CreatePersonalConf"               , "timeout"           ,   60.0                             );
        reqMap.put("CreatePersonalConf"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{
                "[",                        // ->   加入会议成功并成功获取会议信息
                "Calling+",
                "MultipartyConfStarted",
                "ConfInfoNtf+",
                "SeatChanged+",
                "ConfPasswordNeeded*",
                "MyLabelAssigned",
                "EncryptStateNtf*",
                "EncryptTypeNtf*",
                "OtherConfereeStateChanged*",
                "PresenterChanged~",          //      has no presenter
                "BriefConfInfoArrived*",
                "SelfSilenceStateChanged*",
                "ScenesComposited*",
                "VIPsChanged*",
                "CurrentConfereeList*",
                "CurrentStreamList*",
                "SelectedToWatch*",
                "ConfereeJoined*",
                "ConfereeLeft*",
                "StreamJoined*"   ,
                "StreamLeft*",
                "ConfMemberCountChanged*",
                "ConfCanceled*", //      会议被取消
                "MultipartyConfEnded*",
                "]"
        })
        }));

        // A bracketed group holding "GetOnlineConfereesRsp+", "GetOfflineConfereesRsp*" and the
        // plain entry "500", which desugar returns unchanged.
        reqMap.put("GetConferees"               , "method"            ,   "GetMtRangeTerReq"              );
        reqMap.put("GetConferees"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("GetConferees"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("GetConferees"               , "userParas"         ,   new Class<?>[]{TRtcGetRangeTerParam.class});
        reqMap.put("GetConferees"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("GetConferees"               , "timeout"           ,   5.0                             );
        reqMap.put("GetConferees"               , "rspSeqs"           ,  asList(new List[]{
        asList(new String[]{"[", "GetOnlineConfereesRsp+", "GetOfflineConfereesRsp*", "500", "]"})
        }));

        // The rspSeqs here is an empty list typed from a List array, so rspSeqList returns an
        // empty list and no callback is expected.
        reqMap.put("SubscribeConfMemberCount"               , "method"            ,   "SetParticipantsCountSubModeCmd"              );
        reqMap.put("SubscribeConfMemberCount"               , "owner"             ,   "com.dallalix.kdv.mt.mtapi.ConfCtrl"    );
        reqMap.put("SubscribeConfMemberCount"               , "paras"             ,   new Class<?>[]{StringBuffer.class} );
        reqMap.put("SubscribeConfMemberCount"               , "userParas"         ,   new Class<?>[]{TConfParticipantsCountMode.class});
        reqMap.put("SubscribeConfMemberCount"               , "outputParaIndex"   ,   -1                              );
        reqMap.put("SubscribeConfMemberCount"               , "timeout"           ,   5.0                             );
        reqMap.put("SubscribeConfMemberCount"               , "rspSeqs"           ,  asList(new List[]{
        })
        );

        }

        }
        }


        //                                                                      RTC 响应
        // ____________________________________________________________________________________________________________________
        // |               key              |        method                                   |                 clz         |
        // |________________________________|_________________________________________________|____________________________|
        { // ---------------------------- 服务
        // Response rows start here: each pairs the key used in rspSeqs with the native callback
        // name under "method" and the payload class under "clz".
        rspMap.put("StartMtServiceRsp", "method", "SrvStartResultNtf");
        rspMap.put("StartMtServiceRsp", "clz", TSrvStartResult.class);
        }
        { // --------------------------- 注册
        // The same key and values appear in ntfMap, so the "RegResultNtf" callback resolves in
        // both tables.
        rspMap.put("LoginStateChanged", "method", "RegResultNtf"                 );
        rspMap.put("LoginStateChanged", "clz", TRegResultNtf.class                   );
        }
        { // --------------------------- sipserver
        // Payload TMtCallLinkSate, the same class used by "Calling" and, in ntfMap, by
        // "CallIncoming".
        rspMap.put("MultipartyConfStarted"         , "method"           ,   "MulConfStartedNtf"                );
        rspMap.put("MultipartyConfStarted"         , "clz"              ,   TMtCallLinkSate.class                );

        // Also present in ntfMap with identical values; the payload is BaseTypeInt.
        rspMap.put("MultipartyConfEnded"       , "method"            ,  "MulConfEndedNtf"           );
        rspMap.put("MultipartyConfEnded"       , "clz"               ,  BaseTypeInt.class             );
        }
        { // --------------------------- paassdk
        // Also present in ntfMap with identical values.
        rspMap.put("ConfCanceled"         , "method"           ,   "ConfCanceledNtf"            );
        rspMap.put("ConfCanceled"         , "clz"              ,   BaseTypeInt.class              );
        }
        { // ---------------------------- 通用
        // The native callback names below are independent of the request's native method name; for
        // example, this one is "GetAPIVersion_Rsp" while the request calls "MGGetAPIVersionReq".
        rspMap.put("GetAPIVersionRsp"           , "method"         , "GetAPIVersion_Rsp"                                         );
        rspMap.put("GetAPIVersionRsp"           , "clz"            , TAPIVersion.class                                       );
        }
        { // ---------------------------- 会议
        { // --------------------------- 即时会议
        // Payload TCreateConfResult for the single step of the CreateConf sequence.
        rspMap.put("CreateConfRsp"               , "method"               , "RestCreateConference_Rsp"                                         );
        rspMap.put("CreateConfRsp"               , "clz"                  , TCreateConfResult.class                                       );
        }
        { // --------------------------- 预约会议
        // BookConfRsp and ModifyBookConfRsp share the payload class TBookConfRsp but differ in
        // callback name.
        rspMap.put("BookConfRsp"               , "method"               , "RestCreateBookConference_Rsp"                                         );
        rspMap.put("BookConfRsp"               , "clz"                  , TBookConfRsp.class                                       );

        rspMap.put("ModifyBookConfRsp"               , "method"               , "RestUpdateBookConference_Rsp"                                         );
        rspMap.put("ModifyBookConfRsp"               , "clz"                  , TBookConfRsp.class                                       );

        // TRestErrorInfo payload, the same class used by the other REST replies that return only a
        // status.
        rspMap.put("CancelBookConfRsp"               , "method"               , "RestDeleteBookConference_Rsp"                                         );
        rspMap.put("CancelBookConfRsp"               , "clz"                  , TRestErrorInfo.class                                       );

        // The data step of the paged booking list, repeated as many times as the '*' marker
        // allows.
        rspMap.put("GetBookConfListRsp"               , "method"               , "RestGetMeetingsList_Rsp"                                         );
        rspMap.put("GetBookConfListRsp"               , "clz"                  , TGetBookConfListRsp.class                                       );

        // The closing step of the booking list. Its payload is Void, so no object is carried.
        rspMap.put("GetBookConfListFinRsp"               , "method"               , "RestGetMeetingsList_Fin_Rsp"                                         );
        rspMap.put("GetBookConfListFinRsp"               , "clz"                  ,  Void.class                                      );

        // Payload TGetBookConfInfoRsp for the single-step GetBookConfInfo sequence.
        rspMap.put("GetBookConfInfoRsp"               , "method"               , "RestGetConferenceInfoByID_Rsp"                                         );
        rspMap.put("GetBookConfInfoRsp"               , "clz"                  , TGetBookConfInfoRsp.class                                       );
        }
        { // ---------------------------- PaasSDK

        // First step of the three-step GetBookConfInfoOld sequence.
        rspMap.put("GetBookConfInfoOldRsp"               , "method"               , "RestGetMeetingInfoRsp"                                         );
        rspMap.put("GetBookConfInfoOldRsp"               , "clz"                  , TGetBookConfInfoOldRsp.class                                       );

        // The repeated step of that sequence, carrying TMTConfInfoParticipants.
        rspMap.put("GetBookConfConfereeRsp"               , "method"               , "RestGetParticipants_Rsp"                                         );
        rspMap.put("GetBookConfConfereeRsp"               , "clz"                  , TMTConfInfoParticipants.class                                       );

        // The closing step of that sequence, with a Void payload.
        rspMap.put("GetBookConfConfereeFinRsp"               , "method"               , "RestGetParticipants_Fin_Rsp"                                         );
        rspMap.put("GetBookConfConfereeFinRsp"               , "clz"                  ,  Void.class                                      );
        }

        { // ---------------------------- meetingsdk

        // Appears as "Calling" or "Calling+" in the Join, Call, AcceptInvitation and
        // CreatePersonalConf sequences.
        rspMap.put("Calling"         , "method"           ,   "ConfCallingNtf"               );
        rspMap.put("Calling"         , "clz"              ,   TMtCallLinkSate.class                );

        // Same key and values as the row in ntfMap.
        rspMap.put("BriefConfInfoArrived"      , "method"         , "SimpleConfInfo_Ntf"                                            );
        rspMap.put("BriefConfInfoArrived"      , "clz"            , TMtSimpConfInfo.class                                          );

        // Same key and values as the row in ntfMap; the payload is TMtId.
        rspMap.put("MyLabelAssigned"      , "method"         , "TerLabelNtf"                                            );
        rspMap.put("MyLabelAssigned"      , "clz"            , TMtId.class                                          );

        // Same key and values as the row in ntfMap; the payload is a TMTEntityInfoList.
        rspMap.put("CurrentConfereeList"   , "method"         , "OnLineTerListNtf"                                             );
        rspMap.put("CurrentConfereeList"   , "clz"            , TMTEntityInfoList.class                                           );

        // Also the success branch of InviteToJoinConf.
        rspMap.put("ConfereeJoined"   , "method"         , "TerJoin_Ntf"                                             );
        rspMap.put("ConfereeJoined"   , "clz"            , TMTEntityInfo.class                                           );

        // Also the single step awaited by KickOut.
        rspMap.put("ConfereeLeft"   , "method"         , "TerLeft_Ntf"                                             );
        rspMap.put("ConfereeLeft"   , "clz"            , TMtId.class                                           );

        // CurrentStreamList, StreamJoined and StreamLeft all carry TRtcStreamInfoList but differ
        // in callback name.
        rspMap.put("CurrentStreamList"   , "method"         , "RtcStreamList_Ntf"                                             );
        rspMap.put("CurrentStreamList"   , "clz"            , TRtcStreamInfoList.class                                           );

        rspMap.put("StreamJoined"   , "method"         , "RtcStreamAdd_Ntf"                                             );
        rspMap.put("StreamJoined"   , "clz"            , TRtcStreamInfoList.class                                           );

        rspMap.put("StreamLeft"   , "method"         , "RtcStreamLeft_Ntf"                                             );
        rspMap.put("StreamLeft"   , "clz"            , TRtcStreamInfoList.class                                           );

        // Exists only in rspMap; the payload is BaseTypeBool.
        rspMap.put("SetMuteRsp"   , "method"         , "CodecMuteNtf"                                             );
        rspMap.put("SetMuteRsp"   , "clz"            , BaseTypeBool.class                                         );

        // Exists only in rspMap; the payload is TMtAssVidStatusList.
        rspMap.put("ToggleScreenShareRsp"   , "method"         , "AssSndSreamStatusNtf"                                             );
        rspMap.put("ToggleScreenShareRsp"   , "clz"            , TMtAssVidStatusList.class                                           );


        // Payload TQueryConfInfoResult.
        rspMap.put("QueryConfInfoRsp"         , "method"           ,   "RestGetInstantConfInfoByID_Rsp"               );
        rspMap.put("QueryConfInfoRsp"         , "clz"              ,   TQueryConfInfoResult.class                );

        // Payload TBookConfInfoRsp, not the TGetBookConfInfoRsp used by GetBookConfInfoRsp.
        rspMap.put("QueryBookConfInfoRsp"         , "method"           ,   "RestGetBookConferenceInfoByID_Rsp"               );
        rspMap.put("QueryBookConfInfoRsp"         , "clz"              ,   TBookConfInfoRsp.class                );

        // The key and the native callback name are the same string, so rspSet("ConfInfoNtf")
        // returns {"ConfInfoNtf"}.
        rspMap.put("ConfInfoNtf"               , "method"           ,   "ConfInfoNtf"               );
        rspMap.put("ConfInfoNtf"               , "clz"              ,   TMtConfInfo.class                );

        rspMap.put("ConfPasswordNeeded"        , "method"           ,   "McReqTerPwdNtf"                );
        rspMap.put("ConfPasswordNeeded"        , "clz"              ,   Void.class                  );    // 需要输入密码


        // Same key and values as the row in ntfMap.
        rspMap.put("SelfSilenceStateChanged"   , "method"           , "CodecQuietNtf"                                             );
        rspMap.put("SelfSilenceStateChanged"   , "clz"              , BaseTypeBool.class                                           );

        // Used as the optional first step in two of the four SetMuteMeeting alternatives.
        rspMap.put("SelfMuteStateChanged"   , "method"           , "MakeTerMute_Ntf"                                             );
        rspMap.put("SelfMuteStateChanged"   , "clz"              , TMakeTerMuteNtf.class                                           );

        // The step awaited by SetSilenceOther and SetMuteOther.
        rspMap.put("OtherConfereeStateChanged"   , "method"           , "GetTerStatusNtf"                                             );
        rspMap.put("OtherConfereeStateChanged"   , "clz"              , TMtEntityStatus.class                                           );

        // The step awaited by ProlongConf.
        rspMap.put("ConfProlonged"   , "method"           , "ConfDelayNtf"                                             );
        rspMap.put("ConfProlonged"   , "clz"              , BaseTypeInt.class                                           );

        // The final step in every SetMuteMeeting alternative, and the single step for SetWatermark
        // and SetConfVisibility.
        rspMap.put("ConfSettingsModified"               , "method"           , "ModifyConfResultNtf"               );
        rspMap.put("ConfSettingsModified"               , "clz"              , TConfSettingsModified.class                  );

        // Its entry carries the '~' marker in several sequences and is plain in ChangePresenter.
        rspMap.put("PresenterChanged"         , "method"           , "ChairPosNtf"               );
        rspMap.put("PresenterChanged"         , "clz"              , TMtId.class                  );

        // Same key and values as the row in ntfMap; the payload is TMtIdList.
        rspMap.put("VIPsChanged"    , "method"         , "VipList_Ntf"                                          );
        rspMap.put("VIPsChanged"    , "clz"            , TMtIdList.class                                            );

        // Same key and values as the row in ntfMap.
        rspMap.put("SelectedToWatch"  , "method"         , "ViewMtParam_Ntf"                                          );
        rspMap.put("SelectedToWatch"  , "clz"            , TSelectedToWatch.class                                           );

        // Same key and values as the row in ntfMap; the payload is TMtCustomVmpParam.
        rspMap.put("ScenesComposited"  , "method"         , "GetCustomVMPResultNtf"                                          );
        rspMap.put("ScenesComposited"  , "clz"            , TMtCustomVmpParam.class                                           );

        // Same key and values as the row in ntfMap.
        rspMap.put("EncryptStateNtf"   , "method"           , "CallEncryptNtf"                                             );
        rspMap.put("EncryptStateNtf"   , "clz"              , BaseTypeBool.class);   // bool型

        // Same key and values as the row in ntfMap.
        rspMap.put("EncryptTypeNtf"   , "method"           , "GetEncryptType_Ntf"                                             );
        rspMap.put("EncryptTypeNtf"   , "clz"              , TEncryptTypeNtf.class                                           );

        // Payload TRestErrorInfo.
        rspMap.put("VerifyConfNameRsp"               , "method"           , "GetConfNameVerify_Rsp"               );
        rspMap.put("VerifyConfNameRsp"               , "clz"              , TRestErrorInfo.class                 );

        // The accepted branch of ApplyToChangeSeat, and a '+' step in the bracketed join
        // sequences.
        rspMap.put("SeatChanged"   , "method"           , "MeetingType_Ntf"                                             );
        rspMap.put("SeatChanged"   , "clz"              , TSeatChanged.class                                           );

        // Payload TGetShareConfLinkRsp.
        rspMap.put("QueryConfLinkRsp"               , "method"           , "GetShareConfLink_Rsp"               );
        rspMap.put("QueryConfLinkRsp"               , "clz"              , TGetShareConfLinkRsp.class                 );

        // The rejected branch of ApplyToChangeSeat; its payload is Void.
        rspMap.put("ApplyToChangeSeatRejected"   , "method"           , "MeetingTypeRjk_Ntf"                                             );
        rspMap.put("ApplyToChangeSeatRejected"   , "clz"              , Void.class                                           );

        // Same key and values as the row in ntfMap.
        rspMap.put("BecomePresenter"   , "method"           , "ChairTokenGetNtf"                                             );
        rspMap.put("BecomePresenter"   , "clz"              , BaseTypeBool.class            );

        // The same key, callback and payload also sit in ntfMap.
        rspMap.put("ApplyToChimeInRsp"   , "method"           , "ChimeInStateNtf"                                             );
        rspMap.put("ApplyToChimeInRsp"   , "clz"              , BaseTypeBool.class            );

        // Shares the callback name with GetOnlineConfereesRsp further down, so one callback maps
        // to two response keys.
        rspMap.put("GetActiveConfereesRsp"   , "method"           , "OnMianConfTerminalInfo_Rsp"                                             );
        rspMap.put("GetActiveConfereesRsp"   , "clz"              , TMTEntityInfoList.class            );

        // The failure branch of InviteToJoinConf.
        rspMap.put("InviteToJoinConfFailed"   , "method"           , "ChairInviteMtFailedNtf"                                             );
        rspMap.put("InviteToJoinConfFailed"   , "clz"              , TInviteFailed.class            );

        // First step of StartRecordConf, followed by ConfInfoNtf.
        rspMap.put("StartRecordConfRsp"   , "method"           , "RestStartRecord_Rsp"                                             );
        rspMap.put("StartRecordConfRsp"   , "clz"              , TStartRecordConfRsp.class            );

        // Payload TRestErrorInfo.
        rspMap.put("StopRecordConfRsp"   , "method"           , "RestStopRecord_Rsp"                                             );
        rspMap.put("StopRecordConfRsp"   , "clz"              , TRestErrorInfo.class            );

        // Payload TRestErrorInfo.
        rspMap.put("ModifyRecordStateRsp"   , "method"           , "RestModifyRecordState_Rsp"                                             );
        rspMap.put("ModifyRecordStateRsp"   , "clz"              , TRestErrorInfo.class            );

        // The data step of the paged recording list.
        rspMap.put("GetRecordListRsp"               , "method"           , "RestGetRecordList_Rsp"               );
        rspMap.put("GetRecordListRsp"               , "clz"              , TGetRecordListRsp.class                 );

        // The closing step of the recording list; its payload is Void.
        rspMap.put("GetRecordListFinRsp"               , "method"           , "RestGetRecordList_Fin_Rsp"               );
        rspMap.put("GetRecordListFinRsp"               , "clz"              , Void.class                 );

        // The data step of the paged conference list.
        rspMap.put("GetConfListRsp"               , "method"           , "RestGetConferenceList_Rsp"               );
        rspMap.put("GetConfListRsp"               , "clz"              , TGetConfListRsp.class                 );

        // The closing step of the conference list; its payload is Void.
        rspMap.put("GetConfListFinRsp"               , "method"           , "RestGetConferenceList_Fin_Rsp"               );
        rspMap.put("GetConfListFinRsp"               , "clz"              , Void.class                 );

        // The data step of the paged virtual-room list.
        rspMap.put("GetVirtualConfRoomsRsp"               , "method"           , "RestGetVConfList_Rsp"               );
        rspMap.put("GetVirtualConfRoomsRsp"               , "clz"              , TGetVirtualConfRoomsRsp.class                 );

        // The closing step of the virtual-room list; its payload is Void.
        rspMap.put("GetVirtualConfRoomsFinRsp"               , "method"           , "RestGetVConfList_Fin_Rsp"               );
        rspMap.put("GetVirtualConfRoomsFinRsp"               , "clz"              , Void.class                 );

        // The response carries the same TMtTerminalNameApi type that SetAlias sends.
        rspMap.put("SetAliasRsp"               , "method"           , "SetTerminalNameCfgNtf"               );
        rspMap.put("SetAliasRsp"               , "clz"              , TMtTerminalNameApi.class                 );

        // Both named entries of the GetSpecRangeAudStatusList sequence resolve to this row once
        // desugar strips the '*'.
        rspMap.put("GetSpecRangeAudStatusListRsp"               , "method"           , "OnGetMtListAudStatus_Rsp"               );
        rspMap.put("GetSpecRangeAudStatusListRsp"               , "clz"              , TerAudStatusList.class                 );

        // The '*' member of the GetConferees group.
        rspMap.put("GetOfflineConfereesRsp"   , "method"           , "OnConfOffTerminalInfo_Rsp"                                             );
        rspMap.put("GetOfflineConfereesRsp"   , "clz"              , TMTEntityInfoList.class            );

        // The '+' member of the GetConferees group; rspSet with this callback name also returns
        // GetActiveConfereesRsp.
        rspMap.put("GetOnlineConfereesRsp"   , "method"           , "OnMianConfTerminalInfo_Rsp"                                             );
        rspMap.put("GetOnlineConfereesRsp"   , "clz"              , TMTEntityInfoList.class            );

        // Same key and values as the row in ntfMap.
        rspMap.put("ConfMemberCountChanged"   , "method"           , "OnSetParticipantsCountSubMode_Ntf"                                             );
        rspMap.put("ConfMemberCountChanged"   , "clz"              , TConfMemberCountChanged.class            );
        }
        }



        //                                                                      RTC 被动通知
        // _______________________________________________________________________________________________________________________________________________
        // |               key              |                     method                   |                          clz             |
        // |________________________________|______________________________________________|__________________________________________|
        { // --------------------------------- 注册
        // Notification rows start here and use the same two columns, "method" and "clz", as the
        // response rows.
        ntfMap.put("LoginStateChanged"             , "method"         , "RegResultNtf"                  );
        ntfMap.put("LoginStateChanged"             , "clz"            ,  TRegResultNtf.class                  );
        }
        { // --------------------------------- sipserver
        // Matches the row in rspMap, so ntfSet and rspSet both return this key for
        // "MulConfEndedNtf".
        ntfMap.put("MultipartyConfEnded"           , "method"         ,   "MulConfEndedNtf"              );
        ntfMap.put("MultipartyConfEnded"           , "clz"            ,   BaseTypeInt.class                );

        // Payload BaseTypeInt, the same as the row in rspMap.
        ntfMap.put("ConfCanceled"             , "method"           ,   "ConfCanceledNtf"               );
        ntfMap.put("ConfCanceled"             , "clz"              ,   BaseTypeInt.class                 );

        // Exists only in ntfMap, so rspSet("ConfInComingNtf") returns an empty set.
        ntfMap.put("CallIncoming"             , "method"           ,   "ConfInComingNtf"               );
        ntfMap.put("CallIncoming"             , "clz"              ,   TMtCallLinkSate.class                 );

        // Same values as the row in rspMap.
        ntfMap.put("BriefConfInfoArrived"      , "method"         , "SimpleConfInfo_Ntf"                                            );
        ntfMap.put("BriefConfInfoArrived"      , "clz"            , TMtSimpConfInfo.class                                          );

        // Same values as the row in rspMap.
        ntfMap.put("MyLabelAssigned"      , "method"         , "TerLabelNtf"                                            );
        ntfMap.put("MyLabelAssigned"      , "clz"            , TMtId.class                                          );

        // Same values as the row in rspMap.
        ntfMap.put("CurrentConfereeList"   , "method"         , "OnLineTerListNtf"                                             );
        ntfMap.put("CurrentConfereeList"   , "clz"            , TMTEntityInfoList.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("ConfereeJoined"   , "method"         , "TerJoin_Ntf"                                             );
        ntfMap.put("ConfereeJoined"   , "clz"            , TMTEntityInfo.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("ConfereeLeft"   , "method"         , "TerLeft_Ntf"                                             );
        ntfMap.put("ConfereeLeft"   , "clz"            , TMtId.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("CurrentStreamList"   , "method"         , "RtcStreamList_Ntf"                                             );
        ntfMap.put("CurrentStreamList"   , "clz"            , TRtcStreamInfoList.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("StreamJoined"   , "method"         , "RtcStreamAdd_Ntf"                                             );
        ntfMap.put("StreamJoined"   , "clz"            , TRtcStreamInfoList.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("StreamLeft"   , "method"         , "RtcStreamLeft_Ntf"                                             );
        ntfMap.put("StreamLeft"   , "clz"            , TRtcStreamInfoList.class                                           );

        // Exists only in ntfMap and carries the same TRtcStreamInfoList payload as the stream rows
        // above.
        ntfMap.put("AudioStreamOwnerChanged"   , "method"         , "RtcMixStreamLabelChange_Ntf"                                             );
        ntfMap.put("AudioStreamOwnerChanged"   , "clz"            , TRtcStreamInfoList.class);

        // Same values as the row in rspMap.
        ntfMap.put("ConfInfoNtf"               , "method"           ,   "ConfInfoNtf"               );
        ntfMap.put("ConfInfoNtf"               , "clz"              ,   TMtConfInfo.class                );

        // Same values as the row in rspMap; the payload is Void.
        ntfMap.put("ConfPasswordNeeded"        , "method"           ,   "McReqTerPwdNtf"                );
        ntfMap.put("ConfPasswordNeeded"        , "clz"              ,   Void.class                  );    // 需要输入密码

        // Same values as the row in rspMap.
        ntfMap.put("SelfSilenceStateChanged"   , "method"           , "CodecQuietNtf"                                             );
        ntfMap.put("SelfSilenceStateChanged"   , "clz"              , BaseTypeBool.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("SelfMuteStateChanged"   , "method"           , "MakeTerMute_Ntf"                                             );
        ntfMap.put("SelfMuteStateChanged"   , "clz"              , TMakeTerMuteNtf.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("OtherConfereeStateChanged"   , "method"           , "GetTerStatusNtf"                                             );
        ntfMap.put("OtherConfereeStateChanged"   , "clz"              , TMtEntityStatus.class                                           );

        // Exists only in ntfMap; the payload is BaseTypeInt.
        ntfMap.put("ConfAboutToEnd"               , "method"           , "ConfWillEndNtf"               );
        ntfMap.put("ConfAboutToEnd"               , "clz"              , BaseTypeInt.class                  );

        // Same values as the row in rspMap.
        ntfMap.put("ConfProlonged"   , "method"           , "ConfDelayNtf"                                             );
        ntfMap.put("ConfProlonged"   , "clz"              , BaseTypeInt.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("ConfSettingsModified"               , "method"           , "ModifyConfResultNtf"               );
        ntfMap.put("ConfSettingsModified"               , "clz"              , TConfSettingsModified.class                  );

        // Same values as the row in rspMap.
        ntfMap.put("PresenterChanged"         , "method"           , "ChairPosNtf"               );
        ntfMap.put("PresenterChanged"         , "clz"              , TMtId.class                  );

        // Exists only in ntfMap; the payload is TMtId.
        ntfMap.put("KeynoteSpeakerChanged"         , "method"           , "SpeakerPosNtf"               );
        ntfMap.put("KeynoteSpeakerChanged"         , "clz"              , TMtId.class                  );

        // Same values as the row in rspMap.
        ntfMap.put("VIPsChanged"    , "method"         , "VipList_Ntf"                                          );
        ntfMap.put("VIPsChanged"    , "clz"            , TMtIdList.class                                            );

        // Exists only in ntfMap; the payload is TShortMsg.
        ntfMap.put("ConfManSMSArrived"    , "method"         , "SMSNtf"                                          );
        ntfMap.put("ConfManSMSArrived"    , "clz"            , TShortMsg.class                                            );

        // Same values as the row in rspMap.
        ntfMap.put("SelectedToWatch"  , "method"         , "ViewMtParam_Ntf"                                          );
        ntfMap.put("SelectedToWatch"  , "clz"            , TSelectedToWatch.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("ScenesComposited"  , "method"         , "GetCustomVMPResultNtf"                                          );
        ntfMap.put("ScenesComposited"  , "clz"            , TMtCustomVmpParam.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("EncryptStateNtf"   , "method"           , "CallEncryptNtf"                                             );
        ntfMap.put("EncryptStateNtf"   , "clz"              , BaseTypeBool.class);   // bool型

        // Same values as the row in rspMap.
        ntfMap.put("EncryptTypeNtf"   , "method"           , "GetEncryptType_Ntf"                                             );
        ntfMap.put("EncryptTypeNtf"   , "clz"              , TEncryptTypeNtf.class                                           );

        // Exists only in ntfMap; the payload is Void, so no object is carried.
        ntfMap.put("OMAgentPatrol"              , "method"           , "AgentDevicePerformance_Ntf"               );
        ntfMap.put("OMAgentPatrol"              , "clz"              , Void.class                  );

        // Same values as the row in rspMap.
        ntfMap.put("SeatChanged"   , "method"           , "MeetingType_Ntf"                                             );
        ntfMap.put("SeatChanged"   , "clz"              , TSeatChanged.class                                           );

        // Same values as the row in rspMap.
        ntfMap.put("BecomePresenter"   , "method"           , "ChairTokenGetNtf"                                             );
        ntfMap.put("BecomePresenter"   , "clz"              , BaseTypeBool.class            );

        // Exists only in ntfMap; the payload is TMtId.
        ntfMap.put("ApplyToBePresenterNtf"   , "method"           , "ApplyChairNtf"                                             );
        ntfMap.put("ApplyToBePresenterNtf"   , "clz"              , TMtId.class            );

        // Exists only in ntfMap; the payload is TMtId.
        ntfMap.put("ApplyToBeKeynoteSpeakerNtf"   , "method"           , "ApplySpeakNtf"                                             );
        ntfMap.put("ApplyToBeKeynoteSpeakerNtf"   , "clz"              , TMtId.class            );

        // A key with the Rsp suffix that also lives here, with the same callback and payload as in
        // rspMap.
        ntfMap.put("ApplyToChimeInRsp"   , "method"           , "ChimeInStateNtf"                                             );
        ntfMap.put("ApplyToChimeInRsp"   , "clz"              , BaseTypeBool.class            );

        // Exists only in ntfMap; the payload is TMtId.
        ntfMap.put("ApplyToChimeInNtf"   , "method"           , "ApplyChimeInNtf"                                             );
        ntfMap.put("ApplyToChimeInNtf"   , "clz"              , TMtId.class            );

        // Same values as the row in rspMap, where the key also appears as a '*' step in the
        // bracketed join sequences.
        ntfMap.put("ConfMemberCountChanged"   , "method"           , "OnSetParticipantsCountSubMode_Ntf"                                             );
        ntfMap.put("ConfMemberCountChanged"   , "clz"              , TConfMemberCountChanged.class            );

        }
    }

}
