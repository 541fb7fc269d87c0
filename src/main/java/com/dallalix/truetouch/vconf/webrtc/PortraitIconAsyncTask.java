/*
 * Loads a conferee's portrait as a circular bitmap on the serial AsyncTask executor and hands it
 * to a callback. The background step looks the member up by E164 number, starts from a default
 * drawable decoded as RGB_565, and swaps in a circle-cropped cached head image when one decodes.
 * Static execute tracks each task in a shared list until its result arrives; cancelAllTask cancels
 * the running ones and empties the list.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.pc.imgs.download.PcImageDownloadCache;
import com.pc.utils.imgs.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 获取头像Task
 */
public class PortraitIconAsyncTask extends AsyncTask<PortraitIconAsyncTask.Data, Void, Bitmap> {

    /**
     * Set in doInBackground and read in onPostExecute to reach the callback.
     */
    private Data mData;
    /**
     * Shared by all instances; execute adds each task, and it leaves either through the wrapping
     * callback after its result or in cancelAllTask.
     */
    private static List<AsyncTask<Data, Void, Bitmap>> mTasks = new ArrayList<>();

    /**
     * 参数定义
     */
    static class Data{
        /**
         * Pairs the conferee with the callback, since the task takes a single parameter.
         */
        private WebRtcManager.Conferee conferee;
        private IResultListener resultListener;
        private Data(WebRtcManager.Conferee conferee, IResultListener resultListener){
            super();
            this.conferee = conferee;
            this.resultListener = resultListener;
        }
    }

    protected Bitmap doInBackground(Data... params) {
        // A task cancelled before it runs returns null at once; AsyncTask then calls onCancelled
        // instead of onPostExecute.
        if(isCancelled()) return null;
        mData = params[0];

        MemberInfo memberInfo = new MemberInfoDao().queryByE164(mData.conferee.getE164());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The default image is the result whenever the member, portrait URI, cached file or circle
        // crop is missing.
        Bitmap targetBitmap = BitmapFactory.decodeResource(TruetouchApplication.getContext().getResources(), R.drawable.skywalker_conf_no_image, options);
        if(memberInfo != null){
            String portraitUri = null;
            // The local user gets the 128 portrait variant and other conferees the 64 variant.
            if(mData.conferee.isMyself()){
                portraitUri = memberInfo.getPortrait128();
            }else {
                portraitUri = memberInfo.getPortrait64();
            }
            if (!TextUtils.isEmpty(portraitUri)) {
                // The cached file path is the head directory joined with the download cache key
                // for the URI.
                Bitmap srcBitmap = ImageUtil.decodeFile(
                        TTPathManager.getHeadDir() + PcImageDownloadCache.getCacheKey(portraitUri));
                if (null != srcBitmap) {
                    Bitmap circleBitmap = ImageUtil.createCircleBimap(srcBitmap);
                    if (null != circleBitmap) {
                        targetBitmap = circleBitmap;
                    }
                }
            }
        }
        return targetBitmap;
    }

    protected void onPostExecute(Bitmap result) {
        // A task cancelled while running delivers nothing to the callback.
        if (isCancelled())
             return;
         if (mData.resultListener != null)
             mData.resultListener.result(result);
    }

    public interface IResultListener {
        void result(Bitmap result);
    }

    public static void execute(WebRtcManager.Conferee conferee, IResultListener resultListener){
        // The task is listed before it starts and removed by the wrapping callback after the
        // caller's listener runs; a null listener is allowed. SERIAL_EXECUTOR runs portrait loads
        // one at a time in submission order.
        PortraitIconAsyncTask task = new PortraitIconAsyncTask();
        mTasks.add(task);
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Data(conferee, result -> {
            if(resultListener != null){
                resultListener.result(result);
            }
            mTasks.remove(task);
        }));
    }

    public static void cancelAllTask(){
        // Only RUNNING tasks are cancelled, with interruption; the list is then cleared, including
        // PENDING tasks.
        for(AsyncTask<Data, Void, Bitmap> task : mTasks){
            if(!task.isCancelled()){
                if(task.getStatus() == Status.RUNNING){
                    task.cancel(true);
                }
            }
        }
        mTasks.clear();
    }
}
