/*
 * Shows a long toast saying the card is unavailable when external media is removed or shared over
 * USB. A mounted broadcast and any other action do nothing, and a null intent or action is
 * skipped.
 */
package com.utils.platformtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallalix.truetouchlibs.R;
import com.pc.utils.StringUtils;
import com.pc.utils.toast.PcToastUtil;

/**
 * 外置SDCard状态接受者
 */
public class SDCardStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(null == intent) return;
        String action = intent.getAction();
        if(StringUtils.isNull(action)) return;
        if (StringUtils.equals(action, Intent.ACTION_MEDIA_MOUNTED)){     // 表明sd对象是存在并具有读/写权限
        }else if(StringUtils.equals(action, Intent.ACTION_MEDIA_REMOVED)
                ||StringUtils.equals(action, Intent.ACTION_MEDIA_SHARED)){       //SDCard不存在，或以USB大容量存储共享
            PcToastUtil.Instance().showCustomLongToast(R.string.sdcard_unavail_msg);
        }
    }
}
