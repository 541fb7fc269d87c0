package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmConfMode;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtCallRecordType;
import com.dallalix.truetouch.vconf.constant.EmMtCallType;

/**
 * 终端呼叫记录
 *
 */
public class TMTCallRecord {
    /**
     /* 呼叫记录类型*/
    public EmMtCallRecordType emCallRecordType;
    /**
     /* 序号*/
    public int dwSn;
    /**
     /* 呼叫类型*/
    public EmMtCallType emCallType;
    /**
     /* 会议模式*/
    public EmConfMode emConfMode;
    /**
     /* 呼叫码率*/
    public int dwRate;
    /**
     /* 呼叫时间记录*/
    public int dwTime;
    /**
     /* IP*/
    public String achIp;
    /**
     /* E164*/
    public String achE164;
    /**
     /* H323ID*/
    public String achH323Id;
    /**
     /* 地址类型*/
    public EmMtAddrType emAddrType;
    /**
     /* 呼叫终端描述*/
    public String achDescribe;
    /**
     /* 手机电话号码*/
    public String achPhoneNumber;
}
