/*
 * Shows the security settings page for the H323 configuration: an AES encryption toggle, a telnet
 * debug toggle and a quit button. initComponentValue loads both toggles, and registerListeners
 * wires each toggle to write its new state to a local config object and then to ConfigLibCtrl. The
 * quit button opens a bottom list dialog that offers either logging off the account or exiting the
 * app. showDebugCheck can be called from another thread to re-read the debug setting and refresh
 * its toggle on the UI thread.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.kdv.mt.mtapi.MyMtcCallback;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.content.ConfigInformationH323;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;

public class SetSafeH323UI extends TTActivity {

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    @IocView(id = R.id.tb_set_AESencryption)
    private ToggleButton mTbSetAESencryption;
    @IocView(id = R.id.tb_set_telnet_debug_options)
    private ToggleButton mTbSetTelnetDebugOptions;

    /**
     * Holds the encryption flag for the AES toggle; it is created in initComponentValue and stays
     * null until then.
     */
    private ConfigInformationH323 mConfigInformationH323;
    /**
     * Receives the debug option from the telnet toggle; the toggle's initial state comes from
     * ConfigLibCtrl, not from this object.
     */
    private ConfigInformation mConfigInformation;

    @IocView(id = R.id.btn_quit)
    private Button mBtnQuit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_safe_h323_activity);
        // Runs after setContentView, so the layout that the @IocView ids point to already exists.
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_safe_settings);
        mConfigInformationH323 = new ConfigInformationH323();
        mConfigInformation = new ConfigInformation();
        // The AES toggle shows the stored encryption flag, while the debug toggle reads
        // ConfigLibCtrl directly.
        mTbSetAESencryption.setChecked(mConfigInformationH323.isEncrypt());
        mTbSetTelnetDebugOptions.setChecked(ConfigLibCtrl.cFGGetUseOspTelnetCfg());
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

        mTbSetAESencryption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to emAES and unchecked to emEncryptNone; each branch stores the
                // value first and then sends the same value to ConfigLibCtrl, so the two stay in
                // step.
                if(isChecked){
                    mConfigInformationH323.putEncryptArithmetic(EmEncryptArithmetic.emAES);
                    ConfigLibCtrl.setEncryptTypeCfgCmd(EmEncryptArithmetic.emAES);
                }else{
                    mConfigInformationH323.putEncryptArithmetic(EmEncryptArithmetic.emEncryptNone);
                    ConfigLibCtrl.setEncryptTypeCfgCmd(EmEncryptArithmetic.emEncryptNone);
                }
            }
        });

        mTbSetTelnetDebugOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener has no pressed check, so it fires on every change, including
                // setChecked calls made from code.
                mConfigInformation.putDebugOption(isChecked);
                ConfigLibCtrl.setUseOspTelnetCfgCmd(isChecked);
            }
        });


        mBtnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pupLogoffDialog();
            }
        });

    }

    private void pupLogoffDialog(){
        // Closes any dialog fragments already open, so the logoff sheet is the only one shown.
        dismissAllDialogFragment();
        IosBottomListDialogFragment.ItemContent[] itemsArray = new IosBottomListDialogFragment.ItemContent[] {
                new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.skywalker_logoff_dialog_logoff_account, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Log off the account: closes the sheet, raises the logo and JNI stop
                        // flags, clears notifications and resets the structure failure state
                        // before calling logOff.
                        dismissCurrDialogFragment();
                        VConferenceManager.mIsLogoVisible = true;
                        TTNotificationsManager.cancelAll(SetSafeH323UI.this);// 清除所有通知
                        MyMtcCallback.getInstance().stopHanldeJni = true;
                        StructureManager.getInstance().updateStructureFailed(false);
                        TruetouchGlobal.logOff();
                    }
                }),
                new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.skywalker_logoff_dialog_logoff_app, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exit the app: shows a waiting dialog and calls logOut, then sets the
                        // same JNI stop flag and clears notifications.
                        pupWaitingDialog("");
                        TruetouchGlobal.logOut();
                        MyMtcCallback.getInstance().stopHanldeJni = true;
                        TTNotificationsManager.cancelAll(SetSafeH323UI.this);// 清除所有通知
                        // The Handler is bound to the main looper, so exitApp runs on the UI
                        // thread about 1000 ms after logOut was called, while the waiting dialog
                        // is still up.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TruetouchGlobal.exitApp();
                            }
                        }, 1000);
                    }
                })
        };
        IosBottomListDialogFragment fragment = IosBottomListDialogFragment.newInstance(null, itemsArray);
        setDialogFragment(fragment, "LogoffDialog", true);
    }


    /**
     * Can be called from a non-UI thread, because the re-read and setChecked are posted through
     * runOnUiThread. If the value changed, the toggle's listener then writes it back to
     * mConfigInformation and ConfigLibCtrl.
     */
    public void showDebugCheck() {
        runOnUiThread(()->{
            mTbSetTelnetDebugOptions.setChecked(ConfigLibCtrl.cFGGetUseOspTelnetCfg());
        });
    }

}
