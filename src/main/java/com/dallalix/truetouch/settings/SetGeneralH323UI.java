/*
 * Shows general settings for the H323 configuration: the current interface language, a toggle for
 * the conference audio prompt, and clearing of the H323 message history. The language label is
 * read from ConfigInformation as a one-based index into the laugages string array, at start and
 * again when SettingsLanguageUI returns a result under languageRequstCode. The toggle writes to
 * ConfigInformationH323 as it changes. Clearing history goes through a warning bottom sheet before
 * HistoryMessageH323Dao cleans up its data.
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

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.content.ConfigInformationH323;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageH323Dao;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.ActivityUtils;

public class SetGeneralH323UI extends TTActivity {
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_set_language)
    private TextView mTvSetLanguage;
    @IocView(id = R.id.tb_set_vconf_notifi)
    private ToggleButton mTbSetVConfNotifi;

    /**
     * Kept as a field so the toggle listener writes to the same instance that initComponentValue
     * read from.
     */
    private ConfigInformationH323 mConfigInformationH323;
    /**
     * Request code passed to the language screen; onActivityResult matches it to decide when to
     * refresh the label.
     */
    private final int languageRequstCode = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_general_h323_activity);
        onViewCreated();
    }

    @Override
    public void findViews() {
        //...ioc
    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_general_settings);

        ConfigInformation configInformation = new ConfigInformation();
        // The stored code is one-based, so code 1 selects element 0 of the array.
        mTvSetLanguage.setText(getResources().getStringArray(R.array.laugages)[configInformation.getLanguageContryCode() - 1]);

        mConfigInformationH323 = new ConfigInformationH323();
        mTbSetVConfNotifi.setChecked(mConfigInformationH323.isVConferenceCallvoice(true));
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //语言设置
        findViewById(R.id.cl_set_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language screen is started for a result, from the activity that AppGlobal
                // reports as current.
                ActivityUtils.openActivity(AppGlobal.currActivity(), SettingsLanguageUI.class, languageRequstCode);
            }
        });
        //音频提示音
        mTbSetVConfNotifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mConfigInformationH323.putVConferenceCallvoice(isChecked);
            }
        });
        //清除所有历史消息
        findViewById(R.id.cl_set_clearup_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pupClearHistoryMessageDialog();
            }
        });
    }

    /**
     * Tag under which setDialogFragment registers the clear-history sheet.
     */
    private String tag = "AlertDialog";

    //清除历史记录
    private void pupClearHistoryMessageDialog() {
        // Other dialogs are dismissed first, so the warning sheet is shown alone.
        dismissAllDialogFragment();
        IosBottomListDialogFragment.ItemContent[] items = {
                new IosBottomListDialogFragment.ItemContent(
                        IosBottomListDialogFragment.WARN,
                        0,
                        R.string.skywalker_clearup_message,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sheet is dismissed before cleanupData is called.
                                dismissCurrDialogFragment();
                                HistoryMessageH323Dao historyMessageH323Dao = new HistoryMessageH323Dao();
                                historyMessageH323Dao.cleanupData();
                            }
                        }
                )
        };
        IosBottomListDialogFragment dialog = IosBottomListDialogFragment.newInstance(getString(R.string.skywalker_delete_all_history), items);
        setDialogFragment(dialog, tag, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves the label as it was. Any other result carrying the language
        // request code reads the saved language again.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case languageRequstCode:
                setLanguage();
                break;
        }
    }

    /**
     * 设置语言
     */
    private void setLanguage() {
        // A new ConfigInformation is read, so the label shows the value stored at the time the
        // language screen returns.
        ConfigInformation configInformation = new ConfigInformation();
        mTvSetLanguage.setText(getResources().getStringArray(R.array.laugages)[configInformation.getLanguageContryCode() - 1]);
    }
}
