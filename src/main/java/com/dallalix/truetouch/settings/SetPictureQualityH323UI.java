/*
 * Lets the user pick H323 picture quality separately for 3G and for WiFi, or switch to a custom
 * call rate chosen from eleven fixed rates, and stores each choice as soon as it is tapped.
 * initComponentValue reads the saved custom-rate flag, the rate and both qualities from
 * ConfigInformationH323 and paints that state; registerListeners sends taps on every option to
 * onClick and toggle changes to switchCustomCallrate. Each choice goes through setPictureQuality
 * or setCurstomCallrate, which write through a new ConfigInformationH323 and then call a
 * change*TextSelect helper that recolours one group and moves the shared tick drawable to the
 * chosen row. The custom-rate toggle swaps which of the two selector panels is visible, and
 * leaving with the system back key sends an asymmetric-network config command before closing.
 */
package com.dallalix.truetouch.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformationH323;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtPicturequality;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.animations.AnimationController;

/**
 * h323--图像质量设置
 */
public class SetPictureQualityH323UI extends TTActivity implements View.OnClickListener {

    /**
     * Top-bar back arrow; its click calls plain finish(), so unlike the system back key it does
     * not send the asymmetric-network command.
     */
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;

    /**
     * Three 3G quality rows; change3GTextSelect leaves one of them blue with the tick and the
     * other two grey without it.
     */
    @IocView(id = R.id.quality_smoothly)
    private TextView m3GQualitySmoothly;
    @IocView(id = R.id.quality_definition)
    private TextView m3GQualityDefinition;
    @IocView(id = R.id.quality_high_definition)
    private TextView m3GQualityHDefinition;

    /**
     * Three WiFi quality rows, restyled as a group by changeWifiTextSelect in the same way as the
     * 3G rows.
     */
    @IocView(id = R.id.wifi_quality_smoothly)
    private TextView mWifiQualitySmoothly;
    @IocView(id = R.id.wifi_quality_definition)
    private TextView mWifiQualityDefinition;
    @IocView(id = R.id.wifi_quality_high_definition)
    private TextView mWifiQualityHDefinition;

    /**
     * Eleven rate rows; onClick maps each id to the integer resource with the same suffix, and
     * setCurstomCallrate compares the stored rate against those same resources to decide which row
     * to mark.
     */
    @IocView(id = R.id.caderate_64)
    private TextView mCaderate64;
    @IocView(id = R.id.caderate_128)
    private TextView mCaderate128;
    @IocView(id = R.id.caderate_192)
    private TextView mCaderate192;
    @IocView(id = R.id.caderate_256)
    private TextView mCaderate256;
    @IocView(id = R.id.caderate_320)
    private TextView mCaderate320;
    @IocView(id = R.id.caderate_384)
    private TextView mCaderate384;
    @IocView(id = R.id.caderate_448)
    private TextView mCaderate448;
    @IocView(id = R.id.caderate_512)
    private TextView mCaderate512;
    @IocView(id = R.id.caderate_768)
    private TextView mCaderate768;
    @IocView(id = R.id.caderate_1024)
    private TextView mCaderate1024;
    @IocView(id = R.id.caderate_2048)
    private TextView mCaderate2048;

    /**
     * Checked means the custom rate list and its title are shown and the quality list is hidden;
     * unchecked means the reverse.
     */
    @IocView(id = R.id.tb_set_custom_callrate)
    private ToggleButton mTbSetCustomCallRate;

    @IocView(id = R.id.tv_callrate_title)
    private TextView mTvCallRateTitle;
    /**
     * The rate list and the quality list are shown alternately, never both, whether set directly
     * in initComponentValue or animated in switchCustomCallrate.
     */
    @IocView(id = R.id.caderate_selector)
    private ScrollView mCaderateSelectorLayout;
    @IocView(id = R.id.quality_selector)
    private LinearLayout mQualitySelectorLayout;

    /**
     * Tick drawable loaded once and attached as the right-hand compound drawable of every
     * highlighted row; the same instance can sit on a 3G, a WiFi and a rate row at once.
     */
    private Drawable mSelectedDra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_picture_quality);
        onViewCreated();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_system_settings_picture_quality);
        // Loaded before any change*TextSelect call below, because those helpers attach it to the
        // chosen row.
        mSelectedDra = this.getResources().getDrawable(R.drawable.skywalker_tick_selected);

        ConfigInformationH323 config = new ConfigInformationH323();
        boolean isCustomCallrate = config.isCustomCallrate(false);
        // Defaults are custom rate off and the caderate_192 integer resource when no rate is
        // stored; setCurstomCallrate below writes the value back, so opening the screen stores
        // that default.
        int customCallrate = config.getCustomCallrate(getResources().getInteger(R.integer.caderate_192));

        // 根据自定义码率开关显示隐藏相关layout
        mTbSetCustomCallRate.setChecked(isCustomCallrate);
        // Panels are shown or hidden at once here, with no animation, unlike switchCustomCallrate.
        if (isCustomCallrate) {
            mTvCallRateTitle.setVisibility(View.VISIBLE);
            mCaderateSelectorLayout.setVisibility(View.VISIBLE);
            mQualitySelectorLayout.setVisibility(View.GONE);
        } else {
            mTvCallRateTitle.setVisibility(View.GONE);
            mCaderateSelectorLayout.setVisibility(View.GONE);
            mQualitySelectorLayout.setVisibility(View.VISIBLE);
        }
        // 当前码率
        setCurstomCallrate(customCallrate);

        // 3G图像质量
        EmMtPicturequality quality = config.get3GPictureQuality2();
        // smoothly and definition map to their own rows; any other value, including hdefinition,
        // falls to the high-definition row. A null value would make this enum switch throw
        // NullPointerException.
        switch (quality) {
        case smoothly:
            m3GQualitySmoothly.setSelected(true);
            change3GTextSelect(m3GQualitySmoothly);
            break;
        case definition:
            m3GQualityDefinition.setSelected(true);
            change3GTextSelect(m3GQualityDefinition);
            break;
        default:
            m3GQualityHDefinition.setSelected(true);
            change3GTextSelect(m3GQualityHDefinition);
            break;
        }

        // WiFi图像质量
        quality = config.getWifiPictureQuality2();
        // Same mapping for the WiFi group; this switch only marks views and, unlike
        // setPictureQuality, writes nothing back to config.
        switch (quality) {
        case smoothly:
            mWifiQualitySmoothly.setSelected(true);
            changeWifiTextSelect(mWifiQualitySmoothly);
            break;
        case definition:
            mWifiQualityDefinition.setSelected(true);
            changeWifiTextSelect(mWifiQualityDefinition);
            break;
        default:
            mWifiQualityHDefinition.setSelected(true);
            changeWifiTextSelect(mWifiQualityHDefinition);
            break;
        }
    }

    @Override
    public void registerListeners() {
        // Closes the screen directly without going through onBackPressed.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPictureQualityH323UI.this.finish();
            }
        });

        m3GQualitySmoothly.setOnClickListener(this);
        m3GQualityDefinition.setOnClickListener(this);
        m3GQualityHDefinition.setOnClickListener(this);

        mWifiQualitySmoothly.setOnClickListener(this);
        mWifiQualityDefinition.setOnClickListener(this);
        mWifiQualityHDefinition.setOnClickListener(this);

        mCaderate64.setOnClickListener(this);
        mCaderate128.setOnClickListener(this);
        mCaderate192.setOnClickListener(this);
        mCaderate256.setOnClickListener(this);
        mCaderate320.setOnClickListener(this);
        mCaderate384.setOnClickListener(this);
        mCaderate448.setOnClickListener(this);
        mCaderate512.setOnClickListener(this);
        mCaderate768.setOnClickListener(this);
        mCaderate1024.setOnClickListener(this);
        mCaderate2048.setOnClickListener(this);

        // 自定义码率按钮
        mTbSetCustomCallRate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs on each change of the toggle; switchCustomCallrate stores the flag and
                // animates the panel swap.
                switchCustomCallrate(isChecked);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // A null view does nothing.
        if (view == null) {
            return;
        }
        // Quality ids pass true for the 3G group and false for WiFi; rate ids pass the integer
        // resource named like the id, e.g. the caderate_512 row passes R.integer.caderate_512. Ids
        // not listed are ignored.
        switch (view.getId()) {
        case R.id.quality_smoothly:
            setPictureQuality(true, EmMtPicturequality.smoothly);
            break;
        case R.id.quality_definition:
            setPictureQuality(true, EmMtPicturequality.definition);
            break;
        case R.id.quality_high_definition:
            setPictureQuality(true, EmMtPicturequality.hdefinition);
            break;
        case R.id.wifi_quality_smoothly:
            setPictureQuality(false, EmMtPicturequality.smoothly);
            break;
        case R.id.wifi_quality_definition:
            setPictureQuality(false, EmMtPicturequality.definition);
            break;
        case R.id.wifi_quality_high_definition:
            setPictureQuality(false, EmMtPicturequality.hdefinition);
            break;
        case R.id.caderate_64:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_64));
            break;
        case R.id.caderate_128:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_128));
            break;
        case R.id.caderate_192:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_192));
            break;
        case R.id.caderate_256:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_256));
            break;
        case R.id.caderate_320:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_320));
            break;
        case R.id.caderate_384:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_384));
            break;
        case R.id.caderate_448:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_448));
            break;
        case R.id.caderate_512:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_512));
            break;
        case R.id.caderate_768:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_768));
            break;
        case R.id.caderate_1024:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_1024));
            break;
        case R.id.caderate_2048:
            setCurstomCallrate(getResources().getInteger(R.integer.caderate_2048));
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the config command is always sent before the
        // screen closes by the back key.
        setASymmeTricNetCfgCmdAndFinishUI();
    }

    /**
     * Sends the asymmetric-network config command with true, then closes through the TTActivity
     * finish(true) variant; the top-bar arrow does not reach this method.
     */
    private void setASymmeTricNetCfgCmdAndFinishUI() {
        ConfigLibCtrl.setASymmetricNetCfgCmd(true);
        finish(true);
    }

    /**
     * 设置图像质量
     * 
     * @param is3GorWifi true为3G，false为WiFi
     * @param quality
     */
    private void setPictureQuality(boolean is3GorWifi, EmMtPicturequality quality) {
        // Writes go through a fresh instance, so the choice is stored immediately and there is no
        // separate save step on leaving.
        ConfigInformationH323 config = new ConfigInformationH323();

        m3GQualitySmoothly.setSelected(false);
        m3GQualityDefinition.setSelected(false);
        m3GQualityHDefinition.setSelected(false);

        // Each branch selects the row, restyles its group, then stores the quality; e.g. a tap on
        // wifi_quality_definition arrives as (false, definition), selects mWifiQualityDefinition,
        // restyles the WiFi rows and stores definition for WiFi. hdefinition and any other value
        // take the default branch and are stored as hdefinition.
        if (is3GorWifi) { // 3G
            switch (quality) {
            case smoothly:
                m3GQualitySmoothly.setSelected(true);
                change3GTextSelect(m3GQualitySmoothly);
                config.put3GPictureQuality(EmMtPicturequality.smoothly);
                break;
            case definition:
                m3GQualityDefinition.setSelected(true);
                change3GTextSelect(m3GQualityDefinition);
                config.put3GPictureQuality(EmMtPicturequality.definition);
                break;
            default:
                m3GQualityHDefinition.setSelected(true);
                change3GTextSelect(m3GQualityHDefinition);
                config.put3GPictureQuality(EmMtPicturequality.hdefinition);
                break;
            }
        } else { // wifi
            // All three WiFi rows are cleared first so only the one chosen below stays selected.
            mWifiQualityHDefinition.setSelected(false);
            mWifiQualitySmoothly.setSelected(false);
            mWifiQualityDefinition.setSelected(false);
            switch (quality) {
            case smoothly:
                mWifiQualitySmoothly.setSelected(true);
                changeWifiTextSelect(mWifiQualitySmoothly);
                config.putWifiPictureQuality(EmMtPicturequality.smoothly);
                break;
            case definition:
                mWifiQualityDefinition.setSelected(true);
                changeWifiTextSelect(mWifiQualityDefinition);
                config.putWifiPictureQuality(EmMtPicturequality.definition);
                break;
            default:
                mWifiQualityHDefinition.setSelected(true);
                changeWifiTextSelect(mWifiQualityHDefinition);
                config.putWifiPictureQuality(EmMtPicturequality.hdefinition);
                break;
            }
        }
    }

    /**
     * 切换码率选择器
     * 
     * @param isCustom
     */
    private void switchCustomCallrate(boolean isCustom) {
        ConfigInformationH323 config = new ConfigInformationH323();
        // The flag is stored before the animation starts, so it is saved even if the screen closes
        // while the panels are still moving.
        config.putIsCustomCallrate(isCustom);

        AnimationController controller = new AnimationController();
        if (isCustom) {
            mTvCallRateTitle.setVisibility(View.VISIBLE);
            // Both panels get the same animation arguments so fade-in and fade-out run in step;
            // the title appears at once rather than fading.
            controller.slideFadeIn(mCaderateSelectorLayout, 300, 0, false, false, false, true);
            controller.slideFadeOut(mQualitySelectorLayout, 300, 0, false, false, false, true);
        } else {
            // The rate list fades out while its title is hidden outright.
            controller.slideFadeOut(mCaderateSelectorLayout, 300, 0, false, false, false, true);
            mTvCallRateTitle.setVisibility(View.GONE);
            controller.slideFadeIn(mQualitySelectorLayout, 300, 0, false, false, false, true);
        }
        // Re-reads the stored rate, defaulting to the caderate_192 resource, and re-applies it, so
        // the rate rows stay marked correctly and the value is written back even when custom rate
        // is switched off.
        setCurstomCallrate(config.getCustomCallrate(getResources().getInteger(R.integer.caderate_192)));

    }

    /**
     * 设置自定义码率
     * 
     * @param customCallrate
     */
    private void setCurstomCallrate(int customCallrate) {
        ConfigInformationH323 config = new ConfigInformationH323();
        // The value is stored before matching, so any int passed in is saved even if it matches no
        // row.
        config.putCustomCallrate(customCallrate);

        // All eleven rows are deselected so at most one stays selected after the match below.
        mCaderate64.setSelected(false);
        mCaderate128.setSelected(false);
        mCaderate192.setSelected(false);
        mCaderate256.setSelected(false);
        mCaderate320.setSelected(false);
        mCaderate384.setSelected(false);
        mCaderate448.setSelected(false);
        mCaderate512.setSelected(false);
        mCaderate768.setSelected(false);
        mCaderate1024.setSelected(false);
        mCaderate2048.setSelected(false);

        // Compares against each integer resource in turn and marks the first match. If nothing
        // matches, every row stays deselected and changeCaderateTextSelect is not called, so text
        // colours and the tick left by an earlier call stay as they were.
        if (customCallrate == getResources().getInteger(R.integer.caderate_64)) {
            mCaderate64.setSelected(true);
            changeCaderateTextSelect(mCaderate64);
        } else if (customCallrate == getResources().getInteger(R.integer.caderate_128)) {
            mCaderate128.setSelected(true);
            changeCaderateTextSelect(mCaderate128);
        } else if (customCallrate == getResources().getInteger(R.integer.caderate_192)) {
            mCaderate192.setSelected(true);
            changeCaderateTextSelect(mCaderate192);
        } else if (customCallrate == getResources().getInteger(R.integer.caderate_256)) {
            mCaderate256.setSelected(true);
            changeCaderateTextSelect(mCaderate256);
        } else if (customCallrate == getResources().getInteger(R.integer.caderate_320)) {
            mCaderate320.setSelected(true);
            changeCaderateTextSelect(mCaderate320);
        } else if (customCallrate == getResources().getInteger(R.integer.caderate_384)) {
            mCaderate384.setSelected(true);
            changeCaderateTextSelect(mCaderate384);
        } else if (customCallrate == getResources().getInteger(R.integer.caderate_448)) {
            mCaderate448.setSelected(true);
            changeCaderateTextSelect(mCaderate448);
        } else if (customCallrate == getResources().getInteger(R.integer.caderate_512)) {
            mCaderate512.setSelected(true);
            changeCaderateTextSelect(mCaderate512);
        } else if (customCallrate == getResources().getInteger(R.integer.caderate_768)) {
            mCaderate768.setSelected(true);
            changeCaderateTextSelect(mCaderate768);
        } else if (customCallrate == getResources().getInteger(R.integer.caderate_1024)) {
            mCaderate1024.setSelected(true);
            changeCaderateTextSelect(mCaderate1024);
        } else if (customCallrate == getResources().getInteger(R.integer.caderate_2048)) {
            mCaderate2048.setSelected(true);
            changeCaderateTextSelect(mCaderate2048);
        }
    }

    /**
     * Resets all eleven rate rows to grey with no compound drawables, then gives the chosen row
     * the blue colour and the tick; if the argument is not one of these rows, that view is
     * highlighted while all rate rows stay plain.
     */
    private void changeCaderateTextSelect(TextView selectTextView) {
        mCaderate64.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mCaderate128.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mCaderate192.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mCaderate256.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mCaderate320.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mCaderate384.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mCaderate448.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mCaderate512.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mCaderate768.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mCaderate1024.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mCaderate2048.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));

        // Null in all four positions removes any tick left from an earlier choice.
        mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCaderate128.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCaderate192.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCaderate256.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCaderate320.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCaderate384.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCaderate448.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCaderate512.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCaderate768.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCaderate1024.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // Done after the resets so the chosen row ends up highlighted even though it was just
        // reset with the others; mSelectedDra must already be loaded.
        selectTextView.setTextColor(this.getResources().getColor(R.color.skywalker_blue_008CCD));
        selectTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
    }

    /**
     * 当图像质量选择时，对控件进行更新
     * 
     * @param selectTextView
     */
    private void change3GTextSelect(TextView selectTextView) {
        // Same reset-then-highlight pattern as changeCaderateTextSelect, limited to the three 3G
        // rows; it changes only colour and drawable, leaving the selected state to the caller.
        m3GQualitySmoothly.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        m3GQualityDefinition.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        m3GQualityHDefinition.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));

        m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        selectTextView.setTextColor(this.getResources().getColor(R.color.skywalker_blue_008CCD));
        selectTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);

    }

    /**
     * 当图像质量选择时，对控件进行更新
     * 
     * @param selectTextView
     */
    private void changeWifiTextSelect(TextView selectTextView) {
        // Mirror of change3GTextSelect for the three WiFi rows; callers set the selected state
        // themselves before calling it.
        mWifiQualitySmoothly.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mWifiQualityDefinition.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));
        mWifiQualityHDefinition.setTextColor(this.getResources().getColor(R.color.skywalker_black_00_70));

        mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // The chosen row gets the blue colour and the tick after the grey reset above, so exactly
        // one WiFi row shows the highlight when the argument is one of them.
        selectTextView.setTextColor(this.getResources().getColor(R.color.skywalker_blue_008CCD));
        selectTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
    }

}
