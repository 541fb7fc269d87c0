/*
 * Routes a named event to the matching SmMtcCallback handler. prase compares eventName, ignoring
 * case, against each EmRsp constant's toString() in turn and hands jsBody to the handler for the
 * first match. A name that matches none of these constants falls through, and nothing is done.
 */
package com.dallalix.kdv.mt.mtapi;

import com.dallalix.kdv.mt.mtapi.calback.sm.SmMtcCallback;

import org.json.JSONObject;

public class ProductFlavorsCallback {

    /**
     * An eventName of null matches nothing, because equalsIgnoreCase(null) returns false. Case is
     * ignored, so the lowercase text of a constant still matches it.
     */
    public static void prase(String eventName,String jsRet,JSONObject jsBody) {
        if (EmRsp.ImportSecCert_Ntf.toString().equalsIgnoreCase(eventName)){
            SmMtcCallback.praseImportSecCertNtf(jsBody);
        }else if(EmRsp.GetCACertIDList_Rsp.toString().equalsIgnoreCase(eventName)){
            SmMtcCallback.praseGetCACertIDListRsp(jsBody);
        }else if(EmRsp.QueryCACertInfo_Rsp.toString().equalsIgnoreCase(eventName)){
            SmMtcCallback.praseGetCACertInfoRsp(jsBody);
        }else if(EmRsp.ExportCACertByID_Rsp.toString().equalsIgnoreCase(eventName)){
            SmMtcCallback.praseExportCACertByIDRsp(jsBody);
        }else if(EmRsp.DeleteCACertByID_Rsp.toString().equalsIgnoreCase(eventName)){
            SmMtcCallback.praseDeleteCACertByIDRsp(jsBody);
        }else if(EmRsp.PeerNeedDynPwd_Ntf.toString().equalsIgnoreCase(eventName)){
            // PeerNeedDynPwd_Ntf is the only branch whose handler takes no arguments, so jsBody is
            // not read for this event.
            SmMtcCallback.prasePeerNeedDynPwdNtf();
        }else if(EmRsp.VerifyDynamicPwdRes_Ntf.toString().equalsIgnoreCase(eventName)){
            SmMtcCallback.praseVerifyDynamicPwdResNtf(jsBody);
        }else if(EmRsp.StrongAuthEnd_Ntf.toString().equalsIgnoreCase(eventName)){
            SmMtcCallback.praseStrongAuthEndNtf(jsBody);
        }else if(EmRsp.RestGetInstantConfInfoByID_Rsp.toString().equalsIgnoreCase(eventName)){
            SmMtcCallback.praseInstantConfInfoByID(jsBody);
        }else if(EmRsp.GetEncryptTypeVc_Rsp.toString().equalsIgnoreCase(eventName)) {
            SmMtcCallback.praseGetEncrypt(jsBody);
        }else if(EmRsp.GmAndRandomNumSelfTest_Ntf.toString().equalsIgnoreCase(eventName))  {
            SmMtcCallback.praseGmAndRandomNumSelfTest_Ntf(jsBody);
        }

    }
}
