/*
 * Summarises one conference as public fields and defines identity by conference ID alone. equals
 * and hashCode both look only at achConfId, so instances behave as keys in hash-based sets and
 * maps whatever their other fields hold.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.truetouch.vconf.constant.EmMtMaxJoinMt;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmMtVConfStatus;
import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;

public class TMTVConfInfo extends TMtApi
{
    // 会议ID
    public String                       achConfId;
    // 会议名
    public String                       achConfName;
    // 会议号码
    public String                       achConfE164;
    // 公共会议名
    public String                       achVirualRoomName;
    // 加入公共会议； 0 - 不加入；1 - 加入
    public boolean                      bExclusive;
    // 会议保密属性
    public EmMtOpenMode                       emSafeConf;
   
    // 会议保密类型
    public EmMeetingSafeType           emConfType;
    // 加密密钥
    public String                       achEncryptedKey;
    // 呼叫码率
    public int                          dwBitrate;
    // 最大接入数
  
    public EmMtMaxJoinMt                    emMaxJoinMt;
  
    public EmMtResolution                       emResolution;      
    // 会议状态
    public  EmMtVConfStatus                     emConfStatus; 
  
    // 与会成员相关
    public int                                  dwExUsrNum;
    public TMTVConfMember[]                     atExUser;

    // 以会议ID判断是否为同一会议
    @Override
    public boolean equals(Object obj)
    {
        // instanceof is false for null, so this rejects both null and any object that is not a
        // TMTVConfInfo or a subclass of it.
        if (!(obj instanceof TMTVConfInfo)) {
            return false;
        }
        TMTVConfInfo info = (TMTVConfInfo) obj;
        // If StringUtils.isNull reports the other object's id as null, there is never a match, so
        // two infos without an id are unequal.
        if (info != null && !StringUtils.isNull(info.achConfId)) {
            try {
                // The call is made on the other object's id, which is known to be present, so
                // this.achConfId may be null and simply yields false.
                if (info.achConfId.equals(achConfId)) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        try {
            // The hash is built from achConfId alone, the only field equals compares. If the
            // helper throws, the identity hash from Object is returned instead.
            return HashCodeHelper.getInstance().appendObj(achConfId).getHashCode();
        } catch (Exception e) {
            return super.hashCode();
        }
    }

}
