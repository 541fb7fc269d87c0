/*
 * Drives the general-settings screen. initComponentValue picks which rows to show from two things:
 * whether the app runs as a WebRTC app, and the Android version. It also seeds each toggle from
 * ConfigInformation. registerListeners wires rows to sub-screens, system settings pages and
 * actions, and every toggle change goes straight back to ConfigInformation through
 * onCheckedChanged. Log export copies files on a single background thread and reports through a
 * FileUtil listener, which posts messages to ExportLogHandler so the progress dialog is updated on
 * the thread that created the handler. mIsExporting blocks a second export until success or
 * failure is reported, and onDestroy drops pending messages and shuts the executor down.
 */
package com.dallalix.truetouch.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.app.dialog.iosstyle.IosProgressDialogFragment;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.file.FileUtil;
import com.utils.PiPUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设置->通用设置
 */
public class SetGeneralUI extends TTActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request code sent with the language picker launch; onActivityResult compares against it to
     * know the stored language may have changed.
     */
    private final int languageRequstCode = 17;
    /**
     * Settings store shared by initComponentValue, which creates it, and onCheckedChanged, which
     * writes every toggle change into it.
     */
    private ConfigInformation configInfo;

    /**
     * Views bound through the IocView annotation to the given layout ids; none of these fields is
     * assigned anywhere in this class.
     */
    @IocView(id = R.id.iv_topbar_left) private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center) private TextView mTvTile;
    @IocView(id = R.id.tv_set_language) private TextView mTvSetLanguage;
    @IocView(id = R.id.tv_notifications) private TextView mTvNotifications;
    @IocView(id = R.id.tb_set_voice) private ToggleButton mTbSetVoice;
    @IocView(id = R.id.tb_set_shake) private ToggleButton mTbSetShake;
    @IocView(id = R.id.tb_set_autoreceivePicture) private ToggleButton mTbSetAutoReceivePicture;
    @IocView(id = R.id.tb_set_vconf_notifi) private ToggleButton mTbSetVConfNotifi;
    @IocView(id = R.id.cl_set_language) private ConstraintLayout mClSetLanguage;
    @IocView(id = R.id.cl_set_voice) private ConstraintLayout mClSetVoice;
    @IocView(id = R.id.cl_set_vconf_notifi) private ConstraintLayout mClSetVconfNotifi;
    @IocView(id = R.id.cl_set_shake) private ConstraintLayout mClSetShake;
    @IocView(id = R.id.cl_set_notification) private ConstraintLayout mClSetNotification;
    @IocView(id = R.id.cl_set_prevent_strangers_call) private ConstraintLayout mClSetPreventStrangersCall;
    @IocView(id = R.id.tb_set_prevent_strangers_call) private ToggleButton mTbSetPreventStrangersCall;

    @IocView(id = R.id.cl_set_pip) private ConstraintLayout mClSetPip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before onViewCreated so the views it works with already exist.
        setContentView(R.layout.skywalker_set_general_activity);
        onViewCreated();
    }

    /**
     * Left empty; every view used here comes from an IocView field or from findViewById in
     * registerListeners.
     */
    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_general_settings);
        configInfo = new ConfigInformation();

        // WebRTC builds hide the language, sound, vibration, notification, conference-call and
        // stranger-call rows. They show the separate notifications entry instead, plus the
        // picture-in-picture row when the device supports it.
        if(TruetouchApplication.getApplication().isWebRtcApp()) {
            mClSetLanguage.setVisibility(View.GONE);
            mTvNotifications.setVisibility(View.VISIBLE);

            mClSetVoice.setVisibility(View.GONE);
            mClSetShake.setVisibility(View.GONE);
            mClSetNotification.setVisibility(View.GONE);
            mClSetVconfNotifi.setVisibility(View.GONE);
            mClSetPreventStrangersCall.setVisibility(View.GONE);

            if (PiPUtil.hasPiPFeature(this)) {
                mClSetPip.setVisibility(View.VISIBLE);
            }
        }
        else {
            mClSetLanguage.setVisibility(View.VISIBLE);

            // The stored language code is 1-based, so code 1 selects entry 0 of the languages
            // array; setLanguage repeats the same lookup after the picker returns.
            String[] laugages = getResources().getStringArray(R.array.laugages);
            int index = new ConfigInformation().getLanguageContryCode();
            mTvSetLanguage.setText(laugages[index - 1]);

            // From Android O (API 26) onward, notification sound and vibration belong to
            // notification channels. So the voice and shake toggles are hidden and the row that
            // opens the system notification page is shown instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mClSetVoice.setVisibility(View.GONE);
                mClSetShake.setVisibility(View.GONE);
                mClSetNotification.setVisibility(View.VISIBLE);
            } else {
                mClSetVoice.setVisibility(View.VISIBLE);
                mClSetShake.setVisibility(View.VISIBLE);
                mClSetNotification.setVisibility(View.GONE);
            }
            mTvNotifications.setVisibility(View.GONE);
            mClSetVconfNotifi.setVisibility(View.VISIBLE);
            mClSetPreventStrangersCall.setVisibility(View.VISIBLE);

            // The stranger-call toggle is only seeded on this non-WebRTC path, and it is the one
            // toggle read with false rather than true.
            mTbSetPreventStrangersCall.setChecked(configInfo.isPreventStrangersCall(false));
        }

        // These four toggles are seeded on both paths, so rows hidden above still hold the stored
        // values.
        mTbSetVoice.setChecked(configInfo.isVoiceNotify(true));
        mTbSetShake.setChecked(configInfo.isShakeNotify(true));
        mTbSetAutoReceivePicture.setChecked(configInfo.isAutoreceivePictures(true));
        mTbSetVConfNotifi.setChecked(configInfo.isVConferenceCallvoice(true));
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTbSetVoice.setOnCheckedChangeListener(this);
        mTbSetShake.setOnCheckedChangeListener(this);
        mTbSetAutoReceivePicture.setOnCheckedChangeListener(this);
        mTbSetVConfNotifi.setOnCheckedChangeListener(this);
        mTbSetPreventStrangersCall.setOnCheckedChangeListener(this);

        // Launched with a request code so the result returns to onActivityResult and the language
        // label can be refreshed.
        mClSetLanguage.setOnClickListener(v -> openActivity(SettingsLanguageUI.class, languageRequstCode));

        mClSetNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system notification page for this package; EXTRA_APP_PACKAGE tells
                // Settings which app's page to show.
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, SetGeneralUI.this.getPackageName());
                startActivity(intent);
            }
        });

        mTvNotifications.setOnClickListener(view -> openActivity(SetNotificationsUI.class));

        findViewById(R.id.cl_set_my_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches from the globally tracked current activity rather than from this
                // instance.
                ActivityUtils.openActivity(AppGlobal.currActivity(), SetMyFileUI.class);
            }
        });
        findViewById(R.id.cl_set_log_export).setOnClickListener(view -> {
            // Taps are ignored while an export runs; the flag is set in exportLog and cleared only
            // by the listener's success or failure callback.
            if (mIsExporting) {
                return;
            }
            // Export starts only once storage permission is granted; a denial does nothing.
            TTPermissionApply.applyStorage(SetGeneralUI.this, new TTPermissionApply.PermissionApply() {

                @Override
                public void isPermission(boolean isGranted) {
                    if (isGranted) {
                        exportLog();
                    }
                }
            });
        });

        findViewById(R.id.cl_set_clearup_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pupClearHistoryMessageDialog();
            }
        });

        // Opens the system picture-in-picture settings; initComponentValue makes this row visible
        // on WebRTC builds when PiP is supported.
        mClSetPip.setOnClickListener(view -> PiPUtil.startPiPSettingsActivity(view.getContext()));
    }

    @Override
    protected void onActivityResult(int requstCode, int resultCode, Intent data) {
        super.onActivityResult(requstCode, resultCode, data);
        // RESULT_CANCELED means no language was picked, so the label stays as
        // it is.
        if (resultCode == RESULT_CANCELED)
            return;
        // Only the language picker result is acted on, and the label is reread from storage rather
        // than taken from the returned Intent.
        if (requstCode == languageRequstCode) {
            setLanguage();
        }
    }

    /** 显示新设置的语言 */
    private void setLanguage() {
        String[] laugages = getResources().getStringArray(R.array.laugages);
        int index = new ConfigInformation().getLanguageContryCode();
        mTvSetLanguage.setText(laugages[index - 1]);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null source is ignored. Otherwise the identity of the button picks which setting to
        // store, and any other button changes nothing.
        if (buttonView == null)
            return;
        if (buttonView == mTbSetVoice) {
            configInfo.putVoiceNotify(isChecked);
        } else if (buttonView == mTbSetShake) {
            configInfo.putShakeNotify(isChecked);
        } else if (buttonView == mTbSetAutoReceivePicture) {
            configInfo.putAutoreceivePictures(isChecked);
        } else if (buttonView == mTbSetVConfNotifi) {
            configInfo.putVConferenceCallvoice(isChecked);
        } else if (buttonView == mTbSetPreventStrangersCall) {
            configInfo.putPreventStrangersCall(isChecked);
        }
    }

    /**
     * True from the start of exportLog until the listener reports success or failure; checked by
     * the export row's click handler.
     */
    private boolean mIsExporting = false;

    /**
     * Passes three paths to FileUtil.exportFileDir on a background thread: the media-library conf
     * directory, the app's external log directory and the log destination from TTPathManager. The
     * handler, progress dialog, executor and listener are each created on first use and reused by
     * later exports, and the dialog is shown again if it is no longer showing.
     */
    final void exportLog() {
        mIsExporting = true;
        // getFilesDir's parent is the app's data directory, so the source is app_mediaLib/conf
        // directly under it.
        String srcFilePath = TruetouchApplication.getContext().getFilesDir().getParent() + File.separator + "app_mediaLib/conf";
        String destFilePath = TTPathManager.getLogDir();
        if (null == mExportHandler) {
            mExportHandler = new ExportLogHandler(this);
        }
        // The dialog is built once; its texts include the destination path, and its button closes
        // the current dialog fragment.
        if (null == mExportFragment) {
            mExportFragment = IosProgressDialogFragment.showNow(getSupportFragmentManager(), tag, getResources().getString(R.string.skywalker_log_exporting),
                    getResources().getString(R.string.skywalker_log_save_path, destFilePath), getResources().getString(R.string.skywalker_log_export_fail), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            closeCurrDialogFragment();
                        }
                    });
        }
        // Other dialog fragments are dismissed first so the progress dialog is shown alone.
        if (!mExportFragment.isShowing()) {
            dismissAllDialogFragment();
            setDialogFragment(mExportFragment, tag, true);
        }
        // A single-thread executor runs exports one after another, never in parallel.
        if (null == executors) {
            executors = Executors.newSingleThreadExecutor();
        }
        // The callbacks run on the export thread, so they only build and post messages. The
        // handler ignores EXPORT_START.
        if (null == mExportListener) {
            mExportListener = new FileUtil.ExportFileListener() {

                @Override
                public void FileExportedBegin() {
                    Message message = Message.obtain();
                    message.what = ExportLogHandler.EXPORT_START;
                    mExportHandler.sendMessage(message);
                }

                @Override
                public void FileExporting(long total, long current) {
                    Message message = Message.obtain();
                    message.what = ExportLogHandler.EXPORTING;
                    // Fraction done as a float: current 250 of total 1000 gives 0.25; a total of 0
                    // gives NaN or infinity under float division.
                    message.obj = (1.0f * current / total);
                    mExportHandler.sendMessage(message);
                }

                @Override
                public void FileExportedSuccess() {
                    // The flag is cleared before the result is posted, so a new export can be
                    // started as soon as this callback runs.
                    mIsExporting = false;
                    Message message = Message.obtain();
                    message.what = ExportLogHandler.EXPORT_SUCCESS;
                    mExportHandler.sendMessage(message);
                }

                @Override
                public void FileExportedFail(String msg) {
                    mIsExporting = false;
                    Message message = Message.obtain();
                    message.what = ExportLogHandler.EXPORT_FAIL;
                    message.obj = msg;
                    mExportHandler.sendMessage(message);
                }
            };
        }
        executors.execute(new Runnable() {

            @Override
            public void run() {
                // getExternalFilesDir is evaluated on the worker thread when the task runs, not
                // when it is queued.
                FileUtil.exportFileDir(srcFilePath, getExternalFilesDir("log").getAbsolutePath(), destFilePath, mExportListener);
            }
        });
    }

    /**
     * Created lazily in exportLog and reused; ExportLogHandler reads the dialog through
     * getExportFragment.
     */
    private IosProgressDialogFragment mExportFragment;
    private Executor executors;
    private ExportLogHandler mExportHandler;
    private FileUtil.ExportFileListener mExportListener;
    /**
     * One tag shared by the export progress dialog and the clear-history dialog.
     */
    private String tag = "AlertDialog";

    /**
     * Static nested class holding only a weak reference, so queued messages do not keep the
     * activity reachable. Messages are dropped once the activity is collected or while no export
     * dialog exists.
     */
    private static class ExportLogHandler extends Handler {
        public static final int EXPORT_START = 0;
        public static final int EXPORTING = 1;
        public static final int EXPORT_SUCCESS = 2;
        public static final int EXPORT_FAIL = 3;

        private WeakReference<SetGeneralUI> weakReference;

        public ExportLogHandler(SetGeneralUI setGeneralUI) {
            weakReference = new WeakReference<>(setGeneralUI);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SetGeneralUI setGeneralUI = weakReference.get();
            if (null == setGeneralUI)
                return;

            IosProgressDialogFragment exportFragment = setGeneralUI.getExportFragment();
            if (null == exportFragment)
                return;

            int what = msg.what;
            switch (what) {
            case EXPORTING:
                // Progress arrives boxed as the Float fraction built in FileExporting.
                float obj = (Float) msg.obj;
                exportFragment.showCurrentProgress(obj);
                break;
            case EXPORT_FAIL:
                // The failure text placed in msg.obj is not used here; the dialog shows its own
                // failure string.
                exportFragment.showResult(false);
                break;
            case EXPORT_SUCCESS:
                exportFragment.showResult(true);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 显示删除通的DAILOG
     */
    private void pupClearHistoryMessageDialog() {
        // Other open dialog fragments are closed before the confirmation sheet is shown.
        dismissAllDialogFragment();
        // The sheet has a single warning-style entry; tapping it closes the sheet and then clears
        // the history messages.
        IosBottomListDialogFragment.ItemContent[] items = new IosBottomListDialogFragment.ItemContent[] { new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.skywalker_clearup_message, new View.OnClickListener() {
                    public void onClick(View v) {
                        dismissCurrDialogFragment();
                        HistoryMessageManager.clearHistoryMessage(false, true);
                    }
                })

        };

        IosBottomListDialogFragment dialogFragment = IosBottomListDialogFragment.newInstance(getString(R.string.skywalker_clearup_message_title), items);
        setDialogFragment(dialogFragment, tag, true);
    }

    /**
     * Read by ExportLogHandler; stays null until the first export.
     */
    public IosProgressDialogFragment getExportFragment() {
        return mExportFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending progress messages so none reach the dialog after destruction.
        if (null != this.mExportHandler) {
            this.mExportHandler.removeCallbacksAndMessages(null);
        }
        // Only an ExecutorService can be shut down; shutdown lets a running export finish but
        // accepts no new tasks.
        if (this.executors instanceof ExecutorService) {
            ((ExecutorService) this.executors).shutdown();
        }
    }

}
