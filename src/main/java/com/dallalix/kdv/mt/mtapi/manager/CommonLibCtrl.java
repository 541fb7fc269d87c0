/*
 * Forwards security-certificate, device and network-usage commands to CommonCtrl and returns
 * nothing, so native results never reach callers. Bean arguments are serialised with toJson and
 * wrapped in a StringBuffer, and plain strings are wrapped the same way. Most methods return
 * silently on null input. sendUsedNetInfoNtf instead substitutes a default object so the
 * notification still goes out.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.CommonCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMtSecCerId;
import com.dallalix.kdv.mt.mtapi.bean.TagTNetUsedInfoApi;
import com.pc.utils.StringUtils;
import com.utils.JniKLog;

import java.util.Locale;

public class CommonLibCtrl {
    public static void sendUsedNetInfoNtf(TagTNetUsedInfoApi tagTNetUsedInfoApi){
        if(tagTNetUsedInfoApi==null){
            // A freshly constructed bean replaces null, so a notification is always sent, carrying
            // that default object's JSON.
            tagTNetUsedInfoApi = new TagTNetUsedInfoApi();
        }
        StringBuffer mStrbuffer = new StringBuffer(tagTNetUsedInfoApi.toJson());
        JniKLog.rp("SendUsedNetInfoNtf",mStrbuffer);
         CommonCtrl.SendUsedNetInfoNtf(mStrbuffer);
    }

    public static void setDeviceMacCmd(String macAddr){
        // Null returns before JniKLog.rp is called, so nothing reaches either JniKLog or
        // CommonCtrl.
        if(macAddr==null){
            return;
        }
        JniKLog.rp("SetDeviceMacCmd",String.format(Locale.getDefault(),
                "macAddr=%s",macAddr));
         CommonCtrl.SetDeviceMacCmd(new StringBuffer(macAddr));
    }

    public static void ImportCACertCmd(String mPath){
        if(mPath==null){
            return;
        }
        JniKLog.rp("ImportCACertCmd",String.format(Locale.getDefault(),
                "mPath=%s",mPath));
         CommonCtrl.ImportCACertCmd(new StringBuffer(mPath));
    }

    public static void GetCACertIDListReq(){
        JniKLog.rp("GetCACertIDListReq");
         CommonCtrl.GetCACertIDListReq();
    }

    public static void QueryCACertInfoReq(TMtSecCerId tMtSecCerId){
        if(tMtSecCerId==null){
            return;
        }
        // The JSON is built once and the same buffer goes to both JniKLog.rp and CommonCtrl.
        StringBuffer mStrBuffer = new StringBuffer(tMtSecCerId.toJson());
        JniKLog.rp("QueryCACertInfoReq",mStrBuffer);
         CommonCtrl.QueryCACertInfoReq(mStrBuffer);
    }
    public static void ExportCACertByIDReq(TMtSecCerId tMtSecCerId, String mPath){
        // Returns without any call when StringUtils.isNull(mPath) is true or the id bean is null.
        if(StringUtils.isNull(mPath)||tMtSecCerId==null){
            return;
        }
        StringBuffer mStrBuffer = new StringBuffer(tMtSecCerId.toJson());
        // The summary puts the id JSON first with no label, followed by the path.
        JniKLog.rp("ExportCACertByIDReq",String.format(Locale.getDefault(),
                "%s, mPath=%s",mStrBuffer,mPath));
         CommonCtrl.ExportCACertByIDReq(mStrBuffer, new StringBuffer(mPath));
    }

    public static void DeleteCACertByIDReq(TMtSecCerId tMtSecCerId){
        if(tMtSecCerId==null){
            return;
        }
        StringBuffer mStrBuffer = new StringBuffer(tMtSecCerId.toJson());
        JniKLog.rp("DeleteCACertByIDReq",mStrBuffer);
         CommonCtrl.DeleteCACertByIDReq(mStrBuffer);
    }
    public static void gmAndRandomNumSelfTestCmd(){
        JniKLog.rp("GmAndRandomNumSelfTestCmd");
         CommonCtrl.GmAndRandomNumSelfTestCmd();
    }
}
