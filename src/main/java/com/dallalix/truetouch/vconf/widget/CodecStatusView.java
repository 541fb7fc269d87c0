/*
 * Shows live call statistics and device load in a four-page panel. Pages cover receive quality,
 * send codec details, receive codec details, and memory/CPU. refreshCodecStatus pulls a JSON
 * statistics snapshot from the call library, parses it, and stores its six audio/video encoder and
 * decoder records in fields. Each page's fill method then posts a Runnable that reads those fields
 * later on the UI thread. The tab header's click listener shows one page and hides the others. The
 * close button asks the conference function fragment to dismiss the window. Total memory is read
 * once at inflate and reused for every used-memory figure.
 */
package com.dallalix.truetouch.vconf.widget;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.bean.TMtAudDecStatistic;
import com.dallalix.kdv.mt.mtapi.bean.TMtAudEncStatistic;
import com.dallalix.kdv.mt.mtapi.bean.TMtCodecStatistic;
import com.dallalix.kdv.mt.mtapi.bean.TMtVidDecStatistic;
import com.dallalix.kdv.mt.mtapi.bean.TMtVidEncStatistic;
import com.dallalix.kdv.mt.mtapi.manager.CallInfoLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.statistics.VidResInfo;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfFunctionFragment;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.utils.ProductFlavorsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Description:音视频统计信息详情
 */
public class CodecStatusView extends RelativeLayout implements View.OnClickListener {

    /**
     * Root views of the four pages. Only one is VISIBLE at a time: onFinishInflate starts on the
     * receive-quality page, and onClick switches between them.
     */
    private View mCodecStatusSendStatisticsView;
    private View mCodecStatusReceiveStatisticsView;
    private View mCodecStatusNewWorkStatisticsView;
    private View mCodecStatusRAMStatisticsView;

    /**
     * Labels on the memory/CPU page. mLlCpuUsage is the row holding the CPU label, and it is made
     * visible only below API level 28.
     */
    private TextView mAvailableMemoryText;
    private TextView mUsedMemoryText;
    private TextView mCpuUsageText;
    private LinearLayout mLlCpuUsage;

    //<editor-fold desc="发送统计数据">
    private TextView mSendPriAudioProtocolText;
    private TextView mSendPriVideoProtocolText;
    private TextView mSendPriVideoFrameRateText;
    private TextView mSendPriVideoSpeedText;
    private TextView mSendPriResolutionText;
    private TextView mSendPriEncryptionText;
    private TextView mSendSecVideoProtocolText;
    private TextView mSendSecVideoFrameRateText;
    private TextView mSendSecVideoSpeedText;
    private TextView mSendSecResolutionText;
    private TextView mSendSecEncryptionText;

    //<editor-fold desc="接收统计数据">
    private TextView mPrimoAudioProtocolText;
    private TextView mPrimoVideoProtocolText;
    private TextView mPrimoVideoFrameRateText;
    private TextView mPrimoVideoSpeedText;
    private TextView mPrimoResolutionText;
    private TextView mPrimoEncryptionText;
    private TextView mSecondVideoProtocolText;
    private TextView mSecondVideoFrameRateText;
    private TextView mSecondVideoSpeedText;
    private TextView mSecondResolutionText;
    private TextView mSecondEncryptionText;

    //<editor-fold desc="接收质量数据">
    private TextView mPrimoDecodingRateText;
    private TextView mPrimoReceiveFramesText;
    private TextView mPrimoLossPacketRateText;
    private TextView mPrimoLossPacketNumText;
    private TextView mSecondDecodingRateText;
    private TextView mSecondReceiveFramesText;
    private TextView mSecondLossPacketRateText;
    private TextView mSecondLossPacketNumText;
    private TextView mVoiceDecodingRateText;
    private TextView mVoiceReceiveFramesText;
    private TextView mVoiceLossPacketRateText;
    private TextView mVoiceLossPacketNumText;

    /**
     * True when the conference protocol is SIP and the transport uses GM TLS. It is computed once
     * in onFinishInflate, so later protocol changes are not picked up. getEncryptArithmetic uses
     * it to choose the encryption label.
     */
    private boolean mGm;

    /**
     * Latest statistics snapshot, one record per stream direction: main audio, main video, and the
     * assistant (dual) video stream. These are written by setCallInfoStatistics on the caller's
     * thread. Posted Runnables read them when they run, so a newer refresh that lands before a
     * Runnable runs makes it show the newer values. Any record may be null, and each page then
     * blanks or skips the matching labels.
     */
    TMtAudEncStatistic mainAudEncStatic ;
    TMtAudDecStatistic mainAudDecStatic ;
    TMtVidEncStatistic mainVidEncStatic ;
    TMtVidEncStatistic assVidEncStatic  ;
    TMtVidDecStatistic mainVidDecStatic ;
    TMtVidDecStatistic assVidDecStatic  ;

    /**
     * Code-only constructor. No child lookups happen here, so all view fields stay null unless the
     * view is inflated from XML and onFinishInflate runs.
     */
    public CodecStatusView(Context context) {
        super(context);
    }

    /**
     * Inflation constructor. The child views are resolved afterwards in onFinishInflate.
     */
    public CodecStatusView(Context arg0, AttributeSet attrs){
        super(arg0,attrs);
    }

    /**
     * Resolves every label from its page root, so ids such as decodingRateText only need to be
     * unique within one page. It also wires the five header buttons and reads total memory. The
     * fill methods null-check these fields, so a missing id disables a page instead of crashing
     * it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Evaluated once here rather than per refresh, so the encryption label reflects the call
        // state at inflate time.
        mGm = VConferenceManager.confProtocolIsSIP() && TruetouchApplication.transIsGmTLS();

        //四个统计页
        mCodecStatusNewWorkStatisticsView = findViewById(R.id.newWorkStatisticsView);
        mCodecStatusSendStatisticsView = findViewById(R.id.sendStatisticsView);
        mCodecStatusReceiveStatisticsView = findViewById(R.id.receiveStatisticsView);
        mCodecStatusRAMStatisticsView = findViewById(R.id.ramStatisticsView);

        // Initial page is receive quality, and changeStyle below marks its tab as selected to
        // match.
        mCodecStatusNewWorkStatisticsView.setVisibility(VISIBLE);
        mCodecStatusSendStatisticsView.setVisibility(GONE);
        mCodecStatusReceiveStatisticsView.setVisibility(GONE);
        mCodecStatusRAMStatisticsView.setVisibility(GONE);

        //领流接收录播--start
        mPrimoDecodingRateText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.decodingRateText);
        mPrimoReceiveFramesText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.receiveFramesText);
        mPrimoLossPacketRateText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.lossPacketRateText);
        mPrimoLossPacketNumText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.lossPacketNumText);
        //双流接收录播--start
        mSecondDecodingRateText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.decodingRateText2);
        mSecondReceiveFramesText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.receiveFramesText2);
        mSecondLossPacketRateText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.lossPacketRateText2);
        mSecondLossPacketNumText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.lossPacketNumText2);
        //音频接收录播--start
        mVoiceDecodingRateText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.voice_decodingRateText);
        mVoiceReceiveFramesText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.voice_receiveFramesText);
        mVoiceLossPacketRateText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.voice_lossPacketRateText);
        mVoiceLossPacketNumText = mCodecStatusNewWorkStatisticsView.findViewById(R.id.voice_lossPacketNumText);


        //发送统计数据--------------------领流发送
        mSendPriAudioProtocolText = mCodecStatusSendStatisticsView.findViewById(R.id.audioProtocolText);
        mSendPriVideoProtocolText = mCodecStatusSendStatisticsView.findViewById(R.id.videoProtocolText);
        mSendPriResolutionText = mCodecStatusSendStatisticsView.findViewById(R.id.resolutionText);
        mSendPriVideoSpeedText = mCodecStatusSendStatisticsView.findViewById(R.id.videoSpeedText);
        mSendPriVideoFrameRateText = mCodecStatusSendStatisticsView.findViewById(R.id.videoFrameRateText);
        mSendPriEncryptionText = mCodecStatusSendStatisticsView.findViewById(R.id.encryptionText);
        //发送统计数据--------------------双流发送
        mSendSecVideoProtocolText = mCodecStatusSendStatisticsView.findViewById(R.id.send_second_videoProtocolText);
        mSendSecResolutionText = mCodecStatusSendStatisticsView.findViewById(R.id.send_second_resolutionText);
        mSendSecVideoSpeedText = mCodecStatusSendStatisticsView.findViewById(R.id.send_second_videoSpeedText);
        mSendSecVideoFrameRateText = mCodecStatusSendStatisticsView.findViewById(R.id.send_second_videoFrameRateText);
        mSendSecEncryptionText = mCodecStatusSendStatisticsView.findViewById(R.id.send_second_encryptionText);


        //接收统计数据--------------------领流接收
        mPrimoAudioProtocolText = mCodecStatusReceiveStatisticsView.findViewById(R.id.primo_audioProtocolText);
        mPrimoVideoProtocolText = mCodecStatusReceiveStatisticsView.findViewById(R.id.primo_videoProtocolText);
        mPrimoResolutionText = mCodecStatusReceiveStatisticsView.findViewById(R.id.primo_resolutionText);
        mPrimoVideoSpeedText = mCodecStatusReceiveStatisticsView.findViewById(R.id.primo_videoSpeedText);
        mPrimoVideoFrameRateText = mCodecStatusReceiveStatisticsView.findViewById(R.id.primo_videoFrameRateText);
        mPrimoEncryptionText = mCodecStatusReceiveStatisticsView.findViewById(R.id.primo_encryptionText);
        //接收统计数据--------------------双流接收
        mSecondVideoProtocolText = mCodecStatusReceiveStatisticsView.findViewById(R.id.second_videoProtocolText);
        mSecondResolutionText = mCodecStatusReceiveStatisticsView.findViewById(R.id.second_resolutionText);
        mSecondVideoSpeedText = mCodecStatusReceiveStatisticsView.findViewById(R.id.second_videoSpeedText);
        mSecondVideoFrameRateText = mCodecStatusReceiveStatisticsView.findViewById(R.id.second_videoFrameRateText);
        mSecondEncryptionText = mCodecStatusReceiveStatisticsView.findViewById(R.id.second_encryptionText);



        // The CPU row is only made visible on older platforms. setCallInfoStatistics uses the same
        // API-level check before sampling /proc/stat.
        mUsedMemoryText = mCodecStatusRAMStatisticsView.findViewById(R.id.usedMemoryText);
        mAvailableMemoryText = mCodecStatusRAMStatisticsView.findViewById(R.id.availableMemoryText);
        mLlCpuUsage = mCodecStatusRAMStatisticsView.findViewById(R.id.ll_cpu_utilization);
        if(android.os.Build.VERSION.SDK_INT < ANDROID_P){
            mLlCpuUsage.setVisibility(VISIBLE); //cpu占用率
        }
        mCpuUsageText = mCodecStatusRAMStatisticsView.findViewById(R.id.cpuUtilizationText);


        // Every header button routes to onClick, which dispatches on the view id.
        findViewById(R.id.newworkStatistics_Text).setOnClickListener(this);
        changeStyle(R.id.newworkStatistics_Text);
        findViewById(R.id.sendStatistics_Text).setOnClickListener(this);
        findViewById(R.id.receiveStatistics_Text).setOnClickListener(this);
        findViewById(R.id.systemPerformance_Text).setOnClickListener(this);
        findViewById(R.id.vconf_info_close).setOnClickListener(this);

        // The returned formatted string is not used here; only the mTotalMem side effect matters.
        // If the read fails, mTotalMem stays 0.
        computeTotalMemory();
    }

    /**
     * API level threshold for the CPU row. Below it, /proc/stat is sampled each refresh.
     */
    private final  static int ANDROID_P = 0x1c;



    /**
     * One refresh cycle: fetch, parse, store, then post label updates. Any exception from the
     * native call or JSON parsing is printed and the refresh is dropped, so labels keep their
     * previous text.
     */
    public void refreshCodecStatus(){
        try {
            // The call library writes the statistics JSON into this buffer instead of returning
            // it.
            StringBuffer json = new StringBuffer();
            CallInfoLibCtrl.diagnoseCallGetCallStatisticsInfo(json);
            String toPrint = json.toString();
            KLog.p("DiagnoseCallGetCallStatisticsInfo: %s", toPrint);
            TMtCodecStatistic codecStatistic = new TMtCodecStatistic();
            // fromJson's result replaces the empty instance. A null result is handled by
            // setCallInfoStatistics returning early.
            codecStatistic = codecStatistic.fromJson(toPrint);

            setCallInfoStatistics(codecStatistic);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Turns one /proc/stat sample into the CPU label. readUsage returns 0 both on failure and on a
     * true idle reading. A 0 is replaced by the last positive reading in mSaveCpuUsage. For
     * example, readings 35, 0, 40 display 35, 35, 40.
     */
    private void showCpuUsage() {
        int usage = readUsage();
        if( usage > 0){
            mSaveCpuUsage = usage;
        }else{
            usage = mSaveCpuUsage;
        }
        // Out-of-range readings leave mShownCpuUsage at its previous value. The label therefore always
        // shows something between 0 and 100.
        if(usage>=0 && usage<=100){
            mShownCpuUsage = usage;
        }
        // The reading may be taken off the UI thread, so the label update is posted. It uses
        // mShownCpuUsage as it stands when the Runnable runs.
        post(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                mCpuUsageText.setText(mShownCpuUsage+"%");
            }
        });
    }

    /**
     * Snapshots all six records before any page updates, so every page in one refresh reads the
     * same data. The call order matters only for posting order. The RAM page refreshes only while
     * it is visible. CPU sampling blocks the caller for about 360 ms inside readUsage.
     */
    private void setCallInfoStatistics(TMtCodecStatistic statistics) {
        if( statistics == null)
            return;

        mainAudEncStatic = statistics.getMainAudEncStatic();
        mainAudDecStatic = statistics.getMainAudDecStatic();
        mainVidEncStatic = statistics.getMainVidEncStatic();
        assVidEncStatic  = statistics.getAssVidEncStatic();
        mainVidDecStatic = statistics.getMainVidDecStatic();
        assVidDecStatic  = statistics.getAssVidDecStatic();

        showDetails();
        setSendStatisticsDetails();
        setReceiveStatisticsDetails();
        // false means skip unless the RAM page is showing. Switching to that tab does not refresh
        // it, so values appear on the next refresh.
        showRAMDetails(false);
        if(android.os.Build.VERSION.SDK_INT < ANDROID_P) {
            showCpuUsage();
        }
    }

    /**
     * Fills the RAM page from ActivityManager memory info. Unless force is true, it does nothing
     * while that page is hidden, which avoids the system service call on every refresh.
     */
    private void showRAMDetails(boolean force) {
        if (mUsedMemoryText == null || mAvailableMemoryText == null || mCodecStatusRAMStatisticsView == null)
            return;

        if(!force && mCodecStatusRAMStatisticsView.getVisibility() != View.VISIBLE){
            return;
        }

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);

        // Two right shifts by 10 convert bytes to MB. For example, 1,073,741,824 bytes becomes
        // 1024 MB.
        final String availMem =  (mi.availMem >> 10 >> 10) + " MB";
        // mTotalMem is in kB, so availMem is first shifted to kB, subtracted, and the difference
        // shifted to MB. Subtraction binds tighter than >>. For example, 3,900,000 kB total minus
        // 1,048,576 kB available is 2,851,424 kB, which is 2784 MB.
        final String usedMen = (mTotalMem - (mi.availMem >> 10) >> 10) + " MB";
        post(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                mAvailableMemoryText.setText(availMem);
                mUsedMemoryText.setText(usedMen);
            }
        });

    }

    /**
     * MemTotal from /proc/meminfo in kB, set once by computeTotalMemory. It is 0 if that read
     * failed.
     */
    private long mTotalMem;
    /**
     * Last positive CPU percentage. It is reused when a sample comes back as 0.
     */
    private int mSaveCpuUsage = 0;
    //计算总内存
    private String computeTotalMemory(){
        // Reads only the first line of /proc/meminfo, which is expected to be the MemTotal entry.
        // The reader is closed in finally whether or not the read succeeded.
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(File.separator
                            .concat("proc").concat(File.separator)
                            .concat("meminfo")), StandardCharsets.UTF_8), 8192);
            // Splitting on any run of whitespace turns "MemTotal:   3900000 kB" into three tokens,
            // and index 1 is the kB count.
            String[] temp = localBufferedReader.readLine().split("\\s+");
            mTotalMem = Long.parseLong(temp[1]);

        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                if(localBufferedReader != null)
                    localBufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Formats the byte-count argument for display. Only the stored kB value is used elsewhere.
        return Formatter.formatFileSize(getContext(), mTotalMem);
    }

    /**
     * 得到cpu占用率
     * @return
     */
    private int readUsage() {
        // Stays 0 when any step fails. showCpuUsage treats 0 as "no new reading".
        int cpu = 0;
        try {
            // The first line of /proc/stat holds aggregate jiffy counters for all CPUs: user,
            // nice, system, idle, iowait, irq, softirq, and so on.
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String s = reader.readLine();
            // Splitting on a single space turns the two spaces after "cpu" into an empty token at
            // index 1. That is why user starts at index 2 and idle sits at index 5.
            String[] cpuFields = s.split(" ");
            long idle1 = Long.parseLong(cpuFields[5]);
            // Busy time here counts user, nice, system, iowait, irq, and softirq. Idle is kept
            // separate for the ratio.
            long cpu1 = Long.parseLong(cpuFields[2]) + Long.parseLong(cpuFields[3])
                    + Long.parseLong(cpuFields[4]) + Long.parseLong(cpuFields[6])
                    + Long.parseLong(cpuFields[7]) + Long.parseLong(cpuFields[8]);
            // Sampling window. The calling thread blocks for this long between the two readings.
            Thread.sleep(360);

            // Rewinding lets the same open file give a fresh snapshot of the counters.
            reader.seek(0);
            s = reader.readLine();
            reader.close();
            cpuFields = s.split(" ");
            long idle2 = Long.parseLong(cpuFields[5]);
            long cpu2 = Long.parseLong(cpuFields[2]) + Long.parseLong(cpuFields[3])
                    + Long.parseLong(cpuFields[4]) + Long.parseLong(cpuFields[6])
                    + Long.parseLong(cpuFields[7]) + Long.parseLong(cpuFields[8]);

            // Busy delta over total delta, as a percentage. For example, busy 1000 to 1090 and
            // idle 5000 to 5270 gives 90*100/360, which is 25. If no jiffies elapsed, the divide
            // throws, the catch returns 0, and the previous value is shown.
            cpu = (int)((cpu2-cpu1)*100/((cpu2+idle2)-(cpu1+idle1)));

        } catch (Exception ex){
            ex.printStackTrace();
        }

        return cpu;
    }

    /**
     * Last CPU percentage within 0 to 100. It starts at 0 and is only written by showCpuUsage.
     */
    private int mShownCpuUsage ;
    /**
     * Fills the receive-quality page for main video, assistant video, and audio. It bails out
     * entirely if any label is missing.
     */
    private void showDetails() {
        if (mCodecStatusNewWorkStatisticsView == null){
            return;
        }
        if (mPrimoDecodingRateText == null || mPrimoReceiveFramesText == null ||
                mPrimoLossPacketRateText == null || mPrimoLossPacketNumText == null ||
                mSecondDecodingRateText == null || mSecondReceiveFramesText == null ||
                mSecondLossPacketRateText == null || mSecondLossPacketNumText == null ||
                mVoiceDecodingRateText == null || mVoiceReceiveFramesText == null ||
                mVoiceLossPacketRateText == null || mVoiceLossPacketNumText == null )
            return;




        // Each group either shows all four numbers or blanks all four. Stale values never survive
        // a refresh where that stream's record is null.
        post(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {



                //领流接收
                if (mainVidDecStatic != null) {
                    // Values are shown as raw numbers with no units or scaling.
                    mPrimoDecodingRateText.setText(String.valueOf(mainVidDecStatic.dwDecBitrate));//解码码率
                    mPrimoReceiveFramesText.setText(String.valueOf(mainVidDecStatic.dwRcvFrames));//接收帧数率
                    mPrimoLossPacketRateText.setText(String.valueOf(mainVidDecStatic.dwPhysicalLostPackRatio));//物理包丢包率
                    mPrimoLossPacketNumText.setText(String.valueOf(mainVidDecStatic.dwLostPacks));//包数
                }else {
                    mPrimoDecodingRateText.setText("");//解码码率
                    mPrimoReceiveFramesText.setText("");//接收帧数率
                    mPrimoLossPacketRateText.setText("");//物理包丢包率
                    mPrimoLossPacketNumText.setText("");//包数
                }

                //双流码率
                if (assVidDecStatic != null) {
                    mSecondDecodingRateText.setText(String.valueOf(assVidDecStatic.dwDecBitrate));//解码码率
                    mSecondReceiveFramesText.setText(String.valueOf(assVidDecStatic.dwRcvFrames));//接收帧数率
                    mSecondLossPacketRateText.setText(String.valueOf(assVidDecStatic.dwPhysicalLostPackRatio));//物理包丢包率
                    mSecondLossPacketNumText.setText(String.valueOf(assVidDecStatic.dwLostPacks));//包数
                }else {
                    mSecondDecodingRateText.setText("");//解码码率
                    mSecondReceiveFramesText.setText("");//接收帧数率
                    mSecondLossPacketRateText.setText("");//物理包丢包率
                    mSecondLossPacketNumText.setText("");//包数
                }


                //音频接收
                if (mainAudDecStatic != null) {
                    mVoiceDecodingRateText.setText(String.valueOf(mainAudDecStatic.dwDecRate));//解码码率
                    mVoiceReceiveFramesText.setText(String.valueOf(mainAudDecStatic.dwRecFrames));//接收帧数率
                    mVoiceLossPacketRateText.setText(String.valueOf(mainAudDecStatic.dwPhysicalLostPackRatio));//物理包丢包率
                    mVoiceLossPacketNumText.setText(String.valueOf(mainAudDecStatic.dwLostPacks));//包数
                }else {
                    mVoiceDecodingRateText.setText("");//解码码率
                    mVoiceReceiveFramesText.setText("");//接收帧数率
                    mVoiceLossPacketRateText.setText("");//物理包丢包率
                    mVoiceLossPacketNumText.setText("");//包数
                }

            }
        });
    }

    /**
     * Fills the send page. The audio protocol label is updated only when an encoder record exists,
     * otherwise it keeps its previous text. The resolution is written into the shared
     * VConferenceManager.mVidResInfo and then formatted back from it.
     */
    private void setSendStatisticsDetails() {
        if (mCodecStatusSendStatisticsView == null)
            return;
        if (mSendPriAudioProtocolText == null || mSendPriVideoProtocolText == null ||
                mSendPriResolutionText == null || mSendPriVideoSpeedText == null ||
                mSendPriVideoFrameRateText == null || mSendPriEncryptionText == null ||
                mSendSecVideoProtocolText == null || mSendSecResolutionText == null ||
                mSendSecVideoSpeedText == null || mSendSecVideoFrameRateText == null ||
                mSendSecEncryptionText == null)
            return;




        // The frame-rate update and any secondary clear are posted from inside this Runnable. They
        // therefore run after it finishes and see the protocol text it just set.
        post(new Runnable() {
            @Override
            public void run() {



                // The enum's ordinal is passed as the lookup key for the display string.
                if (mainAudEncStatic != null) {
                    mSendPriAudioProtocolText.setText(EmAudFormat.getString(mainAudEncStatic.emAudEncType.ordinal()));//当前音频协议
                }

                //发送统计数据中配置
                if (VConferenceManager.mVidResInfo == null) {
                    // Created lazily because it is shared static state that may not exist yet.
                    // Both the send and receive paths create it the same way.
                    VConferenceManager.mVidResInfo = new VidResInfo();
                }
                //主流（领流发送）
                if (mainVidEncStatic != null) {
                    VConferenceManager.mVidResInfo.sendPriHeight = String.valueOf(mainVidEncStatic.dwVidHeight);
                    VConferenceManager.mVidResInfo.sendPriWidth = String.valueOf(mainVidEncStatic.dwVidWidth);
                    mSendPriResolutionText.setText(VConferenceManager.mVidResInfo.getSendPrimeVideoResolution());//分辨率
                    mSendPriVideoProtocolText.setText(EmVidFormat.getString(mainVidEncStatic.emVidEncType.ordinal()));//当前视频协议
                    // The audio-only activity clears the resolution after it was set, while
                    // protocol and bitrate are still shown.
                    if(AppGlobal.getCurrActivity() != null && AppGlobal.getCurrActivity() instanceof VConfAudioUI){
                        mSendPriResolutionText.setText("");//纯音频模式时，清空分辨率
                    }
                    // Bitrate is displayed with a "k" suffix appended to the raw value.
                    mSendPriVideoSpeedText.setText(mainVidEncStatic.dwEncBitrate + "k");
                }
                // Encryption is always updated, even when no video encoder record is present.
                mSendPriEncryptionText.setText(EmEncryptArithmetic.getStringRes(getEncryptArithmetic()));



                //更新发送统计数据的帧率
                setSendCallinfoFrameRate();

                //辅流发送：未在共享时清空辅流数据
                if (!EmNativeShareType.isSharing(VConferenceManager.nativeShareType)) {
                    // Posts a clear of all five secondary labels. It runs after the frame-rate
                    // Runnable already queued, so it also wipes any frame rate that Runnable set.
                    cleanSendSecEncryption();
                } else {
                    // When sharing but with no secondary record, only the encryption label is
                    // refreshed. The other labels keep their previous text.
                    if(assVidEncStatic != null){
                        VConferenceManager.mVidResInfo.sendSecdHeight = String.valueOf(assVidEncStatic.dwVidHeight);
                        VConferenceManager.mVidResInfo.sendSecWidth = String.valueOf(assVidEncStatic.dwVidWidth);
                        mSendSecResolutionText.setText(VConferenceManager.mVidResInfo.getSendSecondVideoResolution());//分辨率
                        mSendSecVideoSpeedText.setText(assVidEncStatic.dwEncBitrate + "k");
                        String videoDecoder = EmVidFormat.getString(assVidEncStatic.emVidEncType.ordinal());
                        // An empty protocol string ends the Runnable early. The previous protocol
                        // text and the encryption label are left unchanged. The later frame-rate
                        // pass still keys off whatever protocol text remains.
                        if(StringUtils.isNull(videoDecoder)){
                            return;
                        }
                        mSendSecVideoProtocolText.setText(videoDecoder);//当前视频协议
                    }
                    mSendSecEncryptionText.setText(EmEncryptArithmetic.getStringRes(getEncryptArithmetic()));
                }



            }
        });

    }

    /**
     * 更新发送统计数据的帧率---单独从统计信息中获取帧率更新
     */
    private void setSendCallinfoFrameRate(){
        // Frame rates are updated separately from the other send fields. The secondary frame rate
        // is tied to whether a secondary protocol is currently displayed.
        if(mCodecStatusSendStatisticsView == null){
            return;
        }
        // Posted, so it runs after the send-page Runnable that queued it. By then the secondary
        // protocol text is up to date.
        post(() -> {
            if(mSendPriVideoFrameRateText != null && mainVidEncStatic != null){
                mSendPriVideoFrameRateText.setText(String.valueOf(mainVidEncStatic.dwFrameRate));
            }
            if(mSendSecVideoFrameRateText != null && assVidEncStatic != null){
                // An empty secondary protocol label means the secondary stream is treated as
                // absent, and the frame rate is blanked to match.
                if(mSendSecVideoProtocolText != null && mSendSecVideoProtocolText.getText()!=null && !StringUtils.isNull(mSendSecVideoProtocolText.getText().toString())){
                    mSendSecVideoFrameRateText.setText(String.valueOf(assVidEncStatic.dwFrameRate));
                }else{
                    mSendSecVideoFrameRateText.setText("");
                }
            }
        });
    }

    /**
     * Fills the receive page, mirroring the send page. The secondary stream is shown only during a
     * dual-stream call while nothing is being shared locally.
     */
    private void setReceiveStatisticsDetails() {
        if (mCodecStatusReceiveStatisticsView == null)
            return;
        if (mPrimoAudioProtocolText == null || mPrimoVideoProtocolText == null ||
                mPrimoResolutionText == null || mPrimoVideoSpeedText == null ||
                mPrimoVideoFrameRateText == null || mPrimoEncryptionText == null ||
                mSecondVideoProtocolText == null || mSecondResolutionText == null ||
                mSecondVideoSpeedText == null || mSecondVideoFrameRateText == null ||
                mSecondEncryptionText == null)
            return;

        // Runs on the UI thread. As on the send page, the frame-rate and clear Runnables it posts
        // run after it.
        post(() -> {
            // The audio protocol keeps its old text when no decoder record is present.
            if (mainAudDecStatic != null) {
                mPrimoAudioProtocolText.setText(EmAudFormat.getString(mainAudDecStatic.emAudDecType.ordinal()));//当前音频协议
            }

            // Same lazy creation of the shared resolution holder as the send page.
            if (VConferenceManager.mVidResInfo == null) {
                VConferenceManager.mVidResInfo = new VidResInfo();
            }

            //领流接收
            if (mainVidDecStatic != null) {
                // Receive-side height and width go into their own fields of the shared holder, so
                // send and receive resolutions do not overwrite each other.
                VConferenceManager.mVidResInfo.primeHeight = String.valueOf(mainVidDecStatic.dwVidHeight);
                VConferenceManager.mVidResInfo.primeWidth = String.valueOf(mainVidDecStatic.dwVidWidth);
                mPrimoVideoProtocolText.setText(EmVidFormat.getString(mainVidDecStatic.emVidDecType.ordinal()));//当前视频协议
                mPrimoResolutionText.setText(VConferenceManager.mVidResInfo.getPrimeVideoResolution());//分辨率
                // In the audio-only activity the main resolution is blanked. Protocol and bitrate
                // remain.
                if(AppGlobal.getCurrActivity() != null && AppGlobal.getCurrActivity() instanceof VConfAudioUI){
                    mPrimoResolutionText.setText("");//纯音频模式时，清空分辨率
                }
                mPrimoVideoSpeedText.setText(mainVidDecStatic.dwDecBitrate + "k");//码率
            }
            //通信加密方式
            mPrimoEncryptionText.setText(EmEncryptArithmetic.getStringRes(getEncryptArithmetic()));


            //更新接收帧率
            setReceiveCallinfoFrameRate();

            //双流非演讲状态时，数据才能保留；
            if (!VConferenceManager.isDualStream || EmNativeShareType.isSharing(VConferenceManager.nativeShareType)) {
                // Clears the secondary labels when there is no dual stream, or when this device is
                // sharing and so sends rather than receives it.
                cleanSecondEncryption();
            } else {
                // With no secondary decoder record, only the encryption label is refreshed.
                if(assVidDecStatic != null) {
                    VConferenceManager.mVidResInfo.seoncdHeight = String.valueOf(assVidDecStatic.dwVidHeight);
                    VConferenceManager.mVidResInfo.secondWidth = String.valueOf(assVidDecStatic.dwVidWidth);
                    mSecondResolutionText.setText(VConferenceManager.mVidResInfo.getSecondVideoResolution());//分辨率
                    FragmentActivity currActivity = AppGlobal.getCurrActivity();
                    // In the audio-only activity, the secondary resolution stays visible only
                    // while its dual-stream frame is shown.
                    if(currActivity instanceof VConfAudioUI && !((VConfAudioUI)currActivity).isCurrVConfAudioDualFrame()){
                        mSecondResolutionText.setText("");
                    }
                    mSecondVideoSpeedText.setText(assVidDecStatic.dwDecBitrate + "k");
                    String videoDecoder = EmVidFormat.getString(assVidDecStatic.emVidDecType.ordinal());
                    // An empty protocol string exits early. The protocol and encryption labels
                    // keep their previous text.
                    if(StringUtils.isNull(videoDecoder)){
                        return;
                    }
                    mSecondVideoProtocolText.setText(videoDecoder);//当前视频协议
                }
                mSecondEncryptionText.setText(EmEncryptArithmetic.getStringRes(getEncryptArithmetic()));
            }
        });
    }

    /**
     * 清空数据 更新为空
     */
    public void cleanSendSecEncryption() {
        // Each label is null-checked on its own, so this can be called before inflation completes
        // without failing.
        post(() -> {
            if(mSendSecVideoProtocolText != null){
                mSendSecVideoProtocolText.setText("");//当前视频协议
            }
            if(mSendSecResolutionText != null){
                mSendSecResolutionText.setText("");//分辨率
            }
            if(mSendSecVideoSpeedText != null){
                mSendSecVideoSpeedText.setText("");
            }
            if(mSendSecEncryptionText != null){
                mSendSecEncryptionText.setText("");
            }
            if( mSendSecVideoFrameRateText != null){
                mSendSecVideoFrameRateText.setText("");
            }
        });
    }


    /**
     * 清空数据 更新为空
     */
    public void cleanSecondEncryption() {
        // Same per-label clearing as cleanSendSecEncryption, for the receive page's secondary
        // labels.
        post(() -> {
            if(mSecondVideoProtocolText != null){
                mSecondVideoProtocolText.setText("");//当前视频协议
            }
            if(mSecondResolutionText != null){
                mSecondResolutionText.setText("");//分辨率
            }
            if(mSecondVideoSpeedText != null){
                mSecondVideoSpeedText.setText("");
            }
            if(mSecondEncryptionText != null){
                mSecondEncryptionText.setText("");
            }
            if( mSecondVideoFrameRateText != null){
                mSecondVideoFrameRateText.setText("");
            }
        });
    }

    /**
     * 更新接收帧率
     */
    private void setReceiveCallinfoFrameRate(){
        // Main frame rate comes from the main decoder record. The secondary frame rate is shown
        // only when a secondary protocol label is non-empty.
        if(mCodecStatusReceiveStatisticsView == null){
            return;
        }
        //主流帧率
        post(() -> {
            // Skipped when the record is null, so the label keeps its previous value.
            if(mPrimoVideoFrameRateText != null && mainVidDecStatic != null){
                mPrimoVideoFrameRateText.setText(String.valueOf(mainVidDecStatic.dwFrameRate));//帧率
            }
            //双流帧率
            if(mSecondVideoFrameRateText != null && assVidDecStatic != null){
                // The protocol label acts as the marker for an active secondary stream. Once it is
                // cleared, the frame rate is blanked too.
                if(mSecondVideoProtocolText != null && mSecondVideoProtocolText.getText()!=null && !StringUtils.isNull(mSecondVideoProtocolText.getText().toString())){
                    mSecondVideoFrameRateText.setText(String.valueOf(assVidDecStatic.dwFrameRate));//帧率
                }else{
                    mSecondVideoFrameRateText.setText("");//帧率
                }
            }
        });
    }

    /**
     * Page switching only changes visibility and tab selection. Values refresh on the next
     * refreshCodecStatus call.
     */
    @Override
    public void onClick(View v) {
        if( v == null)
            return;
        // Each tab case sets exactly one page VISIBLE and the other three GONE, keeping the
        // single-visible-page rule.
        switch (v.getId()) {
            case R.id.newworkStatistics_Text:
                changeStyle(v.getId());
                mCodecStatusNewWorkStatisticsView.setVisibility(VISIBLE);
                mCodecStatusSendStatisticsView.setVisibility(GONE);
                mCodecStatusReceiveStatisticsView.setVisibility(GONE);
                mCodecStatusRAMStatisticsView.setVisibility(GONE);
                break;
            case R.id.sendStatistics_Text:
                changeStyle(v.getId());
                mCodecStatusNewWorkStatisticsView.setVisibility(GONE);
                mCodecStatusSendStatisticsView.setVisibility(VISIBLE);
                mCodecStatusReceiveStatisticsView.setVisibility(GONE);
                mCodecStatusRAMStatisticsView.setVisibility(GONE);
                break;
            case R.id.receiveStatistics_Text:
                changeStyle(v.getId());
                mCodecStatusNewWorkStatisticsView.setVisibility(GONE);
                mCodecStatusSendStatisticsView.setVisibility(GONE);
                mCodecStatusReceiveStatisticsView.setVisibility(VISIBLE);
                mCodecStatusRAMStatisticsView.setVisibility(GONE);
                break;

            case R.id.systemPerformance_Text:
                changeStyle(v.getId());
                mCodecStatusNewWorkStatisticsView.setVisibility(GONE);
                mCodecStatusSendStatisticsView.setVisibility(GONE);
                mCodecStatusReceiveStatisticsView.setVisibility(GONE);
                mCodecStatusRAMStatisticsView.setVisibility(VISIBLE);
                break;
            // Dismissal goes through the conference function fragment. If none is available, the
            // click does nothing.
            case R.id.vconf_info_close:
                VConfFunctionFragment functionFragment = VConferenceManager.getVConfFunctionFragment();
                if( functionFragment != null){
                    functionFragment.disssCodecStatusWin();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Marks the tab with resId as selected and every sibling under the same parent as unselected.
     * It relies on all tab headers sharing one parent. Selection state lets the layout style the
     * active tab.
     */
    private void changeStyle(int resId) {
        ViewGroup parent = (ViewGroup) findViewById(resId).getParent();
        int childCount = parent.getChildCount();
        // Every child is touched, so exactly one sibling ends up selected when resId is among
        // them.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if( child.getId() == resId){
                child.setSelected(true);
            }
            else{
                child.setSelected(false);
            }
        }
    }

    /**
     * Chooses the encryption shown on both pages. No encryption notification means none. With a
     * notification and mGm true, the product flavor decides based on the SIP entry type. With a
     * notification and mGm false, it is AES.
     */
    private EmEncryptArithmetic getEncryptArithmetic() {
        return VConferenceManager.isCallEncryptNtf ?
                mGm ? ProductFlavorsManager.getConfEncryption(VConferenceManager.sipEntryType) : EmEncryptArithmetic.emAES
                : EmEncryptArithmetic.emEncryptNone;
    }
}
