/*
 * Collects a feedback message, can bundle log files with it, and submits it through
 * MeetingLibCtrl.mGCreateTerminalFeedbackReq. Typing enables the finish button, and tapping it
 * runs feedbackReq. feedbackReq shows a waiting dialog, starts a 120-second timeout and starts a
 * worker thread that dumps logcat, zips logs if the upload box is checked, and sends the request.
 * Whichever outcome comes first wins: the timeout, a zip failure, or a call to feedbackRsp from
 * outside. isBeingUpload makes every later outcome a no-op. Storage permission is requested on
 * init and again whenever the upload box is checked.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TFeedbackParam;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.ValidateUtils;
import com.pc.utils.file.FileUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FeedbackUI extends TTActivity {

    /**
     * Enforced by the LengthFilter and used to compute the remaining count, e.g. 37 characters
     * typed shows 163.
     */
    private static final int MAX_FEED_WORD = 200;

    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvFinish;

    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvBack;

    @IocView(id = R.id.cb_upload)
    private CheckBox mCbUpload;

    @IocView(id = R.id.et_feedback)
    private EditText mEtFeedback;

    @IocView(id = R.id.tv_word_left)
    private TextView mTvWordLeft;

    /**
     * Set when a request starts and cleared by the first feedbackRsp call, so it blocks double
     * submission and makes later outcomes no-ops.
     */
    private boolean isBeingUpload;

    /**
     * Non-null only while a feedback request is waiting; the timeout task checks for null so that
     * a cancelled task does nothing.
     */
    private Timer mTimer;

    /**
     * When the inserted chunk contains any emoji, the whole chunk is dropped, not just the emoji,
     * so pasting mixed text with one emoji inserts nothing.
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            if (ValidateUtils.containsEmoji(source.toString())) {
                return "";//表情符号简单使用空字符串替代
            }
            return source;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skywalker_set_feedback_activity);

        onViewCreated();
    }

    @Override
    protected void onDestroy() {
        // Locks the same monitor as feedbackRsp, so the timer is not cancelled halfway through a
        // response being handled.
        synchronized (this) {
            cancelTimer();
        }
        super.onDestroy();
    }

    @Override
    public void initComponentValue() {
        mTvBack.setText(R.string.skywalker_cancel);
        mTvFinish.setText(R.string.skywalker_finish);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_topbar_center);
        mTvTitle.setText(R.string.skywalker_feedback);

        // Stays disabled until afterTextChanged sees non-empty text, so an empty message cannot be
        // sent.
        mTvFinish.setEnabled(false);

        // The emoji filter runs before the length cap, so dropped chunks never count toward the
        // 200 characters.
        mEtFeedback.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(MAX_FEED_WORD)});
        // Log upload reads and writes files, so permission is asked up front; if it is denied, the
        // upload box is cleared.
        checkStorage();
    }

    private void checkStorage() {
        TTPermissionApply.applyStorage(this, new TTPermissionApply.PermissionApply() {
            @Override
            public void isPermission(boolean isGranted) {
                // A grant leaves the checkbox as the user set it; only a denial forces it off.
                if (!isGranted) {
                    mCbUpload.setChecked(false);
                }
            }
        });
    }

    @Override
    public void findViews() {
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mTvBack.setOnClickListener(v -> finish());

        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackReq();
            }
        });

        mEtFeedback.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables finish and uses 14sp; any text enables finish and switches
                // to 17sp.
                if (TextUtils.isEmpty(s.toString())) {
                    mTvFinish.setEnabled(false);
                    mEtFeedback.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    mTvFinish.setEnabled(true);
                    mEtFeedback.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }

                // Counts UTF-16 chars of the whole text, which matches what LengthFilter limits.
                int difference = MAX_FEED_WORD - s.toString().length();
                mTvWordLeft.setText(String.valueOf(difference));
            }
        });

        mCbUpload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Only checking needs storage, so unchecking triggers no permission request.
                if (isChecked) {
                    checkStorage();
                }
            }
        });
    }

    private void feedbackReq() {
        // Repeated taps while a request is pending are ignored.
        if (isBeingUpload) {
            return;
        }

        dismissAllDialogFragment();

        // Returns before the flag is set, so the user can retry once the network is back.
        if (!NetWorkUtils.isAvailable(this)) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
            return;
        }

        // The flag is set before the timer and thread start, so a fast response or timeout is
        // accepted by feedbackRsp.
        isBeingUpload = true;
        pupWaitingDialog(getResources().getString(R.string.skywalker_feedback_uplog_loading), false, null);
        // After 120 s, posts a failure with code -1 to the UI thread unless feedbackRsp already
        // nulled mTimer.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTimer == null) {
                            return;
                        }
                        //反馈失败
                        feedbackRsp(false, -1);
                    }
                });
            }
        }, 120 * 1000);
        // Logcat is dumped on every submission, but it is only zipped and sent when the box is
        // checked; the send path itself never calls feedbackRsp, so success must come from an
        // outside call or the timeout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                readAndroidLog();

                TFeedbackParam param = new TFeedbackParam();
                param.achContent = mEtFeedback.getText().toString();
                param.bIsUploadLog = mCbUpload.isChecked();

                if (mCbUpload.isChecked()) {
                    String zipPath = createAllLogZip();
                    // An empty path arises only when the final zip throws; the request is then
                    // never sent.
                    if (TextUtils.isEmpty(zipPath)) {
                        feedbackRsp(false, -2);//压缩日志文件失败
                        return;
                    }

                    param.achFilePath = zipPath;
                }

                MeetingLibCtrl.mGCreateTerminalFeedbackReq(param);
            }
        }).start();
    }


    /**
     * 获取android自带的系统日志
     */
    private void readAndroidLog() {
        Process process = null;
        try {
            // With -d, logcat writes the current buffer and exits, so the read loop below reaches
            // end of stream.
            process = Runtime.getRuntime().exec("logcat -d");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (process == null) {
            KLog.p(4, "read android log fail!");
            return;
        }

        InputStream inputStream = process.getInputStream();
        String androidLogDir = TTPathManager.getAndroidLogDir();
        FileUtil.createFolder(androidLogDir);
        // The folder is emptied so it holds only this dump when createAllLogZip zips it.
        FileUtil.removeAllFile(androidLogDir);

        String androidLog = androidLogDir + "androidLog.txt";

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(androidLog);
            byte[] buffer = new byte[1024];
            int keepLen;
            // Copies in 1 KB chunks until read returns -1.
            while (-1 != (keepLen = inputStream.read(buffer))) {
                out.write(buffer, 0, keepLen);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Handles the single outcome of a submission: clears the flag, stops the timer, and closes
     * dialogs. Success shows a toast and closes the screen; failure keeps the typed text so the
     * user can retry. Synchronized so the timeout and outside callers cannot both get past the
     * flag check.
     */
    public synchronized void feedbackRsp(boolean isSuccess, int errCode) {
        // Whichever of the timeout, the zip failure or an outside response arrives first is
        // handled; the rest return here.
        if (!isBeingUpload) {
            return;
        }

        isBeingUpload = false;
        cancelTimer();
        dismissAllDialogFragment();

        KLog.p("反馈成功？ %b, 错误码：%d", isSuccess, errCode);

        if (isSuccess) {
            PcToastUtil.Instance().showWithBackGround(R.string.skywalker_feedback_uplog_success, R.drawable.vconf_share_common_background);
            finish();
        } else {
            PcToastUtil.Instance().showWithBackGround(R.string.skywalker_feedback_uplog_fail, R.drawable.vconf_share_common_background);
        }
    }

    private void cancelTimer() {
        if (mTimer == null) {
            return;
        }

        mTimer.cancel();
        mTimer = null;
    }

    /**
     * Builds a temp Log folder and zips the media library conf folder and the logcat dump into it.
     * It copies up to five of today's and yesterday's app log files, then zips the folder into
     * Log.zip. Failures of the first two zips are only printed and do not abort.
     */
    private String createAllLogZip() {
        String mtTmpDir = TTPathManager.getFeedbackDir() + "Log";
        FileUtil.createFolder(mtTmpDir);
        // Cleared so files from an earlier submission are not included again.
        FileUtil.removeAllFile(mtTmpDir);

        String mtLogFilePath = TruetouchApplication.getContext().getFilesDir().getParent() + File.separator + "app_mediaLib/conf/";
        String mtLogGzipPath = mtTmpDir + File.separator + "mtlog.zip";
        try {
            //压缩MT日志
            FileUtil.gzipFolder(mtLogFilePath, mtLogGzipPath, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String androidLogGzipPath = mtTmpDir + File.separator + "androidlog.zip";
        try {
            FileUtil.gzipFolder(TTPathManager.getAndroidLogDir(), androidLogGzipPath, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        KLog.p("反馈");
        // Flushes buffered log output to disk before the log files are copied.
        KLog.flush();

        //拷贝当前日志
        String tmpLogPathSrc = getExternalFilesDir("log").getAbsolutePath();
        //获取当前日志
        Date date = new Date();
        //再获取昨天的日志
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Calendar rolls month and year boundaries, so on the first of a month yesterday is the
        // last day of the previous month.
        instance.add(Calendar.DATE, -1);
        Date yesterdayDate = instance.getTime();
        //日志名规则
        SimpleDateFormat formatter_yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        String todayStr = formatter_yyyyMMdd.format(date);
        String yesterdayStr = formatter_yyyyMMdd.format(yesterdayDate);

        File[] tmpLogs = new File(tmpLogPathSrc).listFiles();
        List<File> logsNeedToCopy = new ArrayList<>();

        if (tmpLogs != null && tmpLogs.length > 0) {
            for (File f : tmpLogs) {
                String name = f.getName();
                //配置时间规则，今天和昨天的日志
                if (name.contains(todayStr) || name.contains(yesterdayStr)) {
                    logsNeedToCopy.add(f);
                }
            }
        }

        int lenlogsNeedToCopy = logsNeedToCopy.size();
        // More than five matches keeps the last five in listFiles order, e.g. 8 matches copies
        // indices 3 to 7.
        if (lenlogsNeedToCopy > 5) {
            //复制最近5个日志就已经足够了
            for (int i = lenlogsNeedToCopy - 5; i < lenlogsNeedToCopy; i++) {
                File tmpf = logsNeedToCopy.get(i);

                FileUtil.copyFile(tmpf.getAbsolutePath(), mtTmpDir);

            }
        } else {
            for (File lnf : logsNeedToCopy) {
                FileUtil.copyFile(lnf.getAbsolutePath(), mtTmpDir);
            }
        }

        // On failure returns the empty string, which feedbackReq reports as code -2.
        String feedlogzip = TTPathManager.getFeedbackDir() + "Log.zip";
        try {
            FileUtil.gzipFolder(mtTmpDir, feedlogzip, true);
        } catch (IOException e) {
            e.printStackTrace();
            feedlogzip = "";
        }

        return feedlogzip;
    }
}
