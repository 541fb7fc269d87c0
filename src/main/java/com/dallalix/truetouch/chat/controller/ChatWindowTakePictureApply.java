/*
 * Permission callback that, once granted, names a new photo after the current time and opens the
 * camera to save it in the camera directory. If there is no external storage, it shows a
 * no-SD-card toast instead. The name is stored in the chat window's mImageName field and is also
 * passed to AppUtil.takePicture.
 */
package com.dallalix.truetouch.chat.controller;

import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.toast.PcToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class ChatWindowTakePictureApply implements TTPermissionApply.PermissionApply {

    final ChatWindowActivity chatWindowActivity;

    ChatWindowTakePictureApply(ChatWindowActivity chatWindowActivity) {
        this.chatWindowActivity = chatWindowActivity;
    }

    @Override
    public void isPermission(boolean permission) {
        if (!permission) {
            return;
        }
        // The pattern gives 14 digits, down to the second, so two photos taken within the same
        // second get the same name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String timeNow = df.format(date);
        chatWindowActivity.mImageName = timeNow + ".jpg";
        if (PcSDcardUtil.existExternalStorageDirectory()) {
            // The global flag is set only on the branch that launches the camera.
            TruetouchGlobal.isTakingPic = true;
            AppUtil.takePicture(chatWindowActivity, TruetouchApplication.getFileProviderName(chatWindowActivity),
                    TTPathManager.getCameraDir(), chatWindowActivity.mImageName, 6402);
        } else {
            PcToastUtil.Instance().showCustomShortToast(R.string.error_no_sdcard);
        }
    }
}
