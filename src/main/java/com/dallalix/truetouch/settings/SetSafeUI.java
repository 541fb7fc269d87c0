/*
 * Shows the general security settings page, and the login mode decides which rows appear. The AES
 * toggle appears only for H323, and the transfer mode, CA certificate, encryption way and strong
 * authentication rows appear only for SIP. The activity is the checked-change listener for all
 * three toggles and tells them apart by reference. Transfer mode and encryption way are chosen in
 * separate activities started for result. onActivityResult applies the returned index to
 * ConfigLibCtrl and mConfigInformation and refreshes the labels, and getEncrypt and
 * getEncryptIndex convert between list positions and EmEncryptArithmetic values.
 */
package com.dallalix.truetouch.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.toast.PcToastUtil;

public class SetSafeUI extends TTActivity implements CompoundButton.OnCheckedChangeListener{

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    @IocView(id = R.id.tb_set_AESencryption)
    private ToggleButton mTbSetAESencryption;
    @IocView(id = R.id.tb_set_telnet_debug_options)
    private ToggleButton mTbSetTelnetDebugOptions;

    @IocView(id = R.id.cl_set_AESencryption)
    private ConstraintLayout mClSetAESencryption;

    // Sip部分
    @IocView(id = R.id.cl_set_transfer)
    private ConstraintLayout mClSetTransfer;// 会议模式
    @IocView(id = R.id.tv_set_transfer)
    private TextView mTvSetTransfer;

    @IocView(id = R.id.cl_ca_certicate)
    private ConstraintLayout mClCACerticate;// CA证书

    @IocView(id = R.id.cl_encryption_way)
    private ConstraintLayout mClEncryptionWay;// 加密方式
    @IocView(id = R.id.tv_set_encryption_way)
    private TextView mTvEncryptionWay;

    @IocView(id = R.id.tb_set_strong_authentication)
    private ToggleButton mStrongAuthenSbt;// 强制认证
    @IocView(id = R.id.cl_set_strong_authentication)
    private ConstraintLayout mClStrongAuthen;// 强制认证
    // Sip部分 end

    private ConfigInformation mConfigInformation;

    /**
     * Request codes that tell onActivityResult which picker returned. The transfer picker must
     * answer with SettingsTransferUI.RESULT_TRANSFER and the encryption picker with RESULT_OK.
     */
    private final int REQUEST_TRANSFER = 1;
    private final int REQUEST_WAY_ENCRYPTION = 2;

    /**
     * Label arrays filled by showSipInfo; they stay null unless showSipInfo has run, and
     * initComponentValue calls it only for SIP logins.
     */
    private String [] mTransferArray;
    private String [] mEncryptionOptionsArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_safe_activity);
        onViewCreated();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_safe_settings);
        mConfigInformation = new ConfigInformation();
        // The H323 and SIP checks are independent, so both groups of rows can be visible at once.
        if(TruetouchApplication.loginConfigH323()){
            mClSetAESencryption.setVisibility(View.VISIBLE);
            // Checked only when the stored arithmetic is exactly emAES; any other value, such as
            // emSM4, leaves the toggle unchecked.
            mTbSetAESencryption.setChecked(mConfigInformation.getEncryptArithmetic() == EmEncryptArithmetic.emAES);
        }else{
            mClSetAESencryption.setVisibility(View.GONE);
        }

        if(TruetouchApplication.loginConfigSip()){
            mClSetTransfer.setVisibility(View.VISIBLE);
            mClEncryptionWay.setVisibility(View.VISIBLE);
            showSipInfo();
        }else{
            mClSetTransfer.setVisibility(View.GONE);
            mClEncryptionWay.setVisibility(View.GONE);
            // Without SIP all four SIP rows are hidden; with SIP, showSipInfo decides whether the
            // CA and strong authentication rows show.
            mClCACerticate.setVisibility(View.GONE);
            mClStrongAuthen.setVisibility(View.GONE);
        }
        
        mTbSetTelnetDebugOptions.setChecked(ConfigLibCtrl.cFGGetUseOspTelnetCfg());
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.cl_set_modify_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(AppGlobal.currActivity(), SetModifyPwdUI.class);
            }
        });

        mTbSetAESencryption.setOnCheckedChangeListener(this);
        mTbSetTelnetDebugOptions.setOnCheckedChangeListener(this);

        // SIP 部分
        mStrongAuthenSbt.setOnCheckedChangeListener(this);

        mClSetTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps that isFastClick catches are ignored, so the picker is not
                // opened twice.
                if(isFastClick()){
                    return;
                }
                Bundle mBundle = new Bundle();
                // Passes the current transfer number so the picker can preselect it; the result
                // comes back under the same key.
                mBundle.putInt("transfer_index", mConfigInformation.getTransferNum());
                mBundle.putBoolean("is_before_login", false);
                ActivityUtils.openActivity(AppGlobal.currActivity(), SettingsTransferUI.class, mBundle, REQUEST_TRANSFER);
            }
        });

        mClCACerticate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBeforeLogin", false);
                ActivityUtils.openActivity(AppGlobal.currActivity(), SettingsCAUI.class, bundle);
            }
        });

        mClEncryptionWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // When isSipAndGmTLS is true the picker opens at index 0. Otherwise a fresh
                // ConfigInformation supplies the stored arithmetic, which getEncryptIndex maps to
                // 1 for emAES and to 0 for anything else.
                int index = TruetouchApplication.isSipAndGmTLS() ? 0 : getEncryptIndex(new ConfigInformation().getEncryptArithmetic());
                bundle.putInt("encryption_index", index);
                ActivityUtils.openActivity(AppGlobal.currActivity(), SettingsEncryptionOptionsUI.class, bundle, REQUEST_WAY_ENCRYPTION);
            }
        });

        findViewById(R.id.cl_del_accont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog's first button dials the service number through
                // AppUtil.toDial, and the second only closes the dialog.
                pupNormalDialog(null, getString(R.string.about_service_phone), getString(R.string.skywalker_contact_call_up),
                        getString(R.string.cancel), view -> AppUtil.toDial(SetSafeUI.this,
                                getString(R.string.about_service_phone_num)), view -> dismissCurrDialogFragment());
            }
        });

    }

    /**
     * Reloads the label arrays and redraws the SIP rows from mConfigInformation. It also sends an
     * encryption type to ConfigLibCtrl every time it runs, so it changes more than the display.
     */
    public void showSipInfo(){
        mTransferArray = getResources().getStringArray(R.array.skywalker_transfers);
        mEncryptionOptionsArray = getResources().getStringArray(R.array.encryption1);

        // 会议模式
        int transferNum = mConfigInformation.getTransferNum();
        // The stored transfer number is used directly as an array index, so it must lie within
        // skywalker_transfers.
        mTvSetTransfer.setText(mTransferArray[transferNum]);
        transferNum = mConfigInformation.getTransferNum();
        
        if(TruetouchApplication.getApplication().isMovisionPlatform()){
            mClCACerticate.setVisibility(View.GONE);
        }else{
            // Outside that platform, the CA row shows only for transfer numbers 0 and 3.
            mClCACerticate.setVisibility( (transferNum == 0 || transferNum == 3) ? View.VISIBLE : View.GONE);
        }

        // 强制认证
        mClStrongAuthen.setVisibility(transferNum == 3 ? View.VISIBLE : View.GONE);

        // 显示加密方式
        if(transferNum == 3){
            // Transfer number 3 forces SM4: the label is fixed and emSM4 goes to ConfigLibCtrl,
            // while mConfigInformation keeps its own stored arithmetic.
            mTvEncryptionWay.setText(R.string.encry_sm4);
            ConfigLibCtrl.setEncryptTypeCfgCmd(EmEncryptArithmetic.emSM4);
        }else{
            // 加密方式
            EmEncryptArithmetic arithmetic = mConfigInformation.getEncryptArithmetic();
            ConfigLibCtrl.setEncryptTypeCfgCmd(arithmetic);
            // Example: a stored emAES is sent to ConfigLibCtrl and labelled with entry 1 of
            // encryption1; any other value gets entry 0.
            mTvEncryptionWay.setText(mEncryptionOptionsArray[getEncryptIndex(arithmetic)]);
        }

        mStrongAuthenSbt.setChecked(mConfigInformation.isEnableStrongAut(false));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView == null){
            return;
        }

        // Same mapping as the H323 page, but it writes to ConfigInformation rather than
        // ConfigInformationH323.
        if(buttonView == mTbSetAESencryption){
            if(isChecked){
                mConfigInformation.putEncryptArithmetic(EmEncryptArithmetic.emAES);
                ConfigLibCtrl.setEncryptTypeCfgCmd(EmEncryptArithmetic.emAES);
            }else{
                mConfigInformation.putEncryptArithmetic(EmEncryptArithmetic.emEncryptNone);
                ConfigLibCtrl.setEncryptTypeCfgCmd(EmEncryptArithmetic.emEncryptNone);
            }
        }else if(buttonView == mTbSetTelnetDebugOptions){
            // isPressed is true only while the user is touching the toggle. Programmatic
            // setChecked calls, such as those from initComponentValue or showDebugCheck, therefore
            // change the toggle without writing the option back.
            if(!buttonView.isPressed()){
                return;
            }

            mConfigInformation.putDebugOption(isChecked);
            ConfigLibCtrl.setUseOspTelnetCfgCmd(isChecked);
        }else if(buttonView == mStrongAuthenSbt){
            // While isCSVConf is true the switch is refused: a toast appears, the toggle is set
            // back to its previous state, and neither config is written.
            if(VConferenceManager.isCSVConf()){
                PcToastUtil.Instance().showWithBackGround(R.string.can_not_switch, R.drawable.vconf_share_common_background);
                mStrongAuthenSbt.setChecked(!isChecked);
            }else{
                // 强制验证
                mConfigInformation.putEnableStrongAuth(isChecked);
                ConfigLibCtrl.setEnableStrongAutCmd(isChecked);
            }

        }
    }


    /**
     * Because of the isPressed check in onCheckedChanged, this refresh only updates the toggle and
     * does not write the option back.
     */
    public void showDebugCheck() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTbSetTelnetDebugOptions.setChecked(ConfigLibCtrl.cFGGetUseOspTelnetCfg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The transfer result goes to ConfigLibCtrl first and is then stored. showSipInfo must run
        // after putTransferNum, because it reads the number back from mConfigInformation to update
        // the CA, strong authentication and encryption rows.
        if(requestCode == REQUEST_TRANSFER && resultCode == SettingsTransferUI.RESULT_TRANSFER){
            // Falls back to index 0 if the extra is missing.
            int index = data.getIntExtra("transfer_index", 0);
            ConfigLibCtrl.setSipConnectCfgCmdByTransferNum(index);
            mTvSetTransfer.setText(mTransferArray[index]);
            mConfigInformation.putTransferNum(index);
            showSipInfo();
        }else if(requestCode == REQUEST_WAY_ENCRYPTION && resultCode == Activity.RESULT_OK){
            // Example: index 1 becomes emAES, which is applied, stored and labelled with entry 1.
            // Index 0 or any other index becomes emEncryptNone, but the label still uses the
            // returned index.
            int index = data.getIntExtra("encryption_index", 0);
            EmEncryptArithmetic arithmetic = getEncrypt(index);
            ConfigLibCtrl.setEncryptTypeCfgCmd(arithmetic);
            mConfigInformation.putEncryptArithmetic(arithmetic);
            mTvEncryptionWay.setText(mEncryptionOptionsArray[index]);
        }
    }

    /**
     * Maps a list position to an arithmetic: 1 gives emAES, while 0 and every other value give
     * emEncryptNone.
     */
    private static EmEncryptArithmetic getEncrypt(int index){
        switch (index){
            case 1:
                return EmEncryptArithmetic.emAES;
            case 0:
            default:
                return EmEncryptArithmetic.emEncryptNone;
        }
    }

    /**
     * The reverse of getEncrypt, but it loses information: emAES gives 1, and every other
     * arithmetic, including emSM4 and null, gives 0.
     */
    private static int getEncryptIndex(EmEncryptArithmetic arithmetic){
        if (arithmetic == EmEncryptArithmetic.emAES) {
            return 1;
        }
        return 0;
    }
}
