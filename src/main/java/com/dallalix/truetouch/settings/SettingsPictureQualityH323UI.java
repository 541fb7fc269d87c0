/*
 * Shows and stores the picture-quality choice for calls over 3G/4G and over Wi-Fi, plus a switch
 * that replaces those choices with a fixed call rate picked from eleven rate rows. Every handler
 * opens a fresh ConfigInformationH323 and writes the choice through it. It then marks the chosen
 * row by setting it selected and giving it the shared check mark on its right side, while clearing
 * its siblings. initComponentValue rebuilds the view state from the stored settings, and
 * registerListeners routes row clicks to onClick and the toggle to switchCustomCallrate, which
 * both end in setPictureQuality or setCurstomCallrate. findViews must run before the other two,
 * since they use the fields it sets without null checks.
 */
package com.dallalix.truetouch.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformationH323;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtPicturequality;
import com.pc.ui.animations.AnimationController;

public class SettingsPictureQualityH323UI extends TTActivity implements View.OnClickListener
{

    /**
     * Quality rows for the 3G/4G network; every update selects exactly one of the three, and the
     * saved value lives in ConfigInformationH323, not in these views.
     */
    private TextView m3GQualitySmoothly;
    private TextView m3GQualityDefinition;
    private TextView m3GQualityHDefinition;
    /**
     * Matching rows for Wi-Fi, stored separately through putWifiPictureQuality, so the two
     * networks can hold different qualities.
     */
    private TextView mWifiQualitySmoothly;
    private TextView mWifiQualityDefinition;
    private TextView mWifiQualityHDefinition;
    /**
     * Label above the 3G/4G rows; every branch that touches it writes the same network_3G_or_4G
     * string, so the chosen quality never changes its text.
     */
    private TextView m3GInfoTextView;
    /**
     * Check mark drawn at the right edge of whichever row is chosen; one instance is shared by all
     * option rows and is loaded only in initComponentValue, so a row update before that would pass
     * null and draw no mark.
     */
    private Drawable mSelectedDra;
    // 自定义呼叫码率
    private ToggleButton mCustomCallrateSbtn;// 自定义呼叫码率ToggleButton
    private LinearLayout mCustomCallrateLayout;// 自定义呼叫码率布局
    // 速率选择器布局
    private LinearLayout mCaderateSelectorLayout;
    // 质量选择器布局
    private LinearLayout mQualitySelectorLayout;
    /* 速率项 */
    private TextView mCaderate64;
    /**
     * Eleven rate rows in all, counting mCaderate64; each maps to the R.integer resource with the
     * same suffix, both in onClick and in setCurstomCallrate.
     */
    private TextView mCaderate128;
    private TextView mCaderate192;
    private TextView mCaderate256;
    private TextView mCaderate320;
    private TextView mCaderate384;
    private TextView mCaderate448;
    private TextView mCaderate512;
    private TextView mCaderate768;
    private TextView mCaderate1024;
    private TextView mCaderate2048;
    // 标题部分
    private ImageView mTitleBtnLeftImage;

    /**
     * Sets up the screen; the layout must be in place before findViews looks up ids in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setContentView has to run before findViewById in findViews, otherwise every lookup
        // returns null.
        setContentView(R.layout.settings_picture_aulity_h323);
        onViewCreated(true, 0, R.string.preference_picture_quality);
    }

    /**
     * Binds every field to its view in settings_picture_aulity_h323; a cast throws
     * ClassCastException if the layout turns an id into an incompatible view type, and a missing
     * id leaves the field null until its first use.
     */
    @Override
    public void findViews()
    {
        mCustomCallrateSbtn = (ToggleButton)findViewById(R.id.custom_callrate_sbtn);
        mCustomCallrateLayout = (LinearLayout)findViewById(R.id.custom_callrate_layout);
        mCaderateSelectorLayout = (LinearLayout) findViewById(R.id.caderate_selector);
        mQualitySelectorLayout = (LinearLayout) findViewById(R.id.quality_selector);
        // 速率TextView
        mCaderate64 = (TextView) findViewById(R.id.caderate_64);
        mCaderate128 = (TextView) findViewById(R.id.caderate_128);
        mCaderate192 = (TextView) findViewById(R.id.caderate_192);
        mCaderate256 = (TextView) findViewById(R.id.caderate_256);
        mCaderate320 = (TextView) findViewById(R.id.caderate_320);
        mCaderate384 = (TextView) findViewById(R.id.caderate_384);
        mCaderate448 = (TextView) findViewById(R.id.caderate_448);
        mCaderate512 = (TextView) findViewById(R.id.caderate_512);
        mCaderate768 = (TextView) findViewById(R.id.caderate_768);
        mCaderate1024 = (TextView) findViewById(R.id.caderate_1024);
        mCaderate2048 = (TextView) findViewById(R.id.caderate_2048);

        // The left title image acts as the back control: initComponentValue makes it visible with
        // btn_back_selector, and onClick handles its id.
        m3GInfoTextView = (TextView) findViewById(R.id.network_3G);
        mTitleBtnLeftImage = (ImageView) findViewById(R.id.titleBtnLeftImage);
        m3GQualitySmoothly = (TextView) findViewById(R.id.quality_smoothly);
        m3GQualityDefinition = (TextView) findViewById(R.id.quality_definition);
        m3GQualityHDefinition = (TextView) findViewById(R.id.quality_high_definition);
        mWifiQualitySmoothly = (TextView) findViewById(R.id.wifi_quality_smoothly);
        mWifiQualityDefinition = (TextView) findViewById(R.id.wifi_quality_definition);
        mWifiQualityHDefinition = (TextView) findViewById(R.id.wifi_quality_high_definition);
    }

    /**
     * Builds the starting state from stored config: the custom call rate flag picks which of the
     * two selector layouts is visible, then each network's stored quality marks one row. Unlike
     * switchCustomCallrate it sets visibility directly with no animation, so the screen opens
     * already in its final layout.
     */
    @Override
    public void initComponentValue()
    {
        // Loaded first because every later branch in this method hands mSelectedDra to a row.
        mSelectedDra = getResources().getDrawable(R.drawable.selected_mini);

        mTitleBtnLeftImage.setVisibility(View.VISIBLE);
        mTitleBtnLeftImage.setImageResource(R.drawable.btn_back_selector);
        // INVISIBLE rather than GONE keeps the hidden right image's space in the title bar.
        findViewById(R.id.titleBtnRightImage).setVisibility(View.INVISIBLE);
        ConfigInformationH323 information = new ConfigInformationH323();
        boolean customCallrate = information.isCustomCallrate(false);// 自定义呼叫码率开关
        // 自定义呼叫码率
        int callrate = information.getCustomCallrate(getResources().getInteger(R.integer.caderate_320));
        // If the checked-change listener from registerListeners is already attached when this
        // runs, restoring the state also fires switchCustomCallrate, which saves the flag again
        // and plays its animations.
        mCustomCallrateSbtn.setChecked(customCallrate);
        // The two branches mirror each other: checked shows the rate selector and hides the
        // quality selector with GONE so it takes no space, unchecked does the reverse;
        // switchCustomCallrate uses the same two strip backgrounds for the same states.
        if (customCallrate)
        {
            mCaderateSelectorLayout.setVisibility(View.VISIBLE);
            mQualitySelectorLayout.setVisibility(View.GONE);
            mCustomCallrateLayout.setBackgroundResource(R.drawable.common_strip_setting_top);
        }
        else
        {
            mCaderateSelectorLayout.setVisibility(View.GONE);
            mQualitySelectorLayout.setVisibility(View.VISIBLE);
            mCustomCallrateLayout.setBackgroundResource(R.drawable.common_strip_setting_bg);
        }
        // Marks the stored rate row; setCurstomCallrate also writes its argument back, so whatever
        // getCustomCallrate returned, including the caderate_320 value it was given, is stored as
        // soon as the screen opens.
        setCurstomCallrate(callrate);

        // Switching on an enum throws NullPointerException if get3GPictureQuality2 returns null,
        // so this relies on a non-null value.
        EmMtPicturequality picturequality = information.get3GPictureQuality2();
        switch (picturequality)
        {
            case definition:
                m3GQualitySmoothly.setSelected(false);
                m3GQualityDefinition.setSelected(true);
                m3GQualityHDefinition.setSelected(false);
                m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
                m3GInfoTextView.setText("" + getString(R.string.network_3G_or_4G));
                break;
            case hdefinition:
                m3GQualitySmoothly.setSelected(false);
                m3GQualityDefinition.setSelected(false);
                m3GQualityHDefinition.setSelected(true);
                m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
                m3GInfoTextView.setText("" + getString(R.string.network_3G_or_4G));
                break;
            // Default covers smoothly and any other constant, so after this switch one 3G row is
            // always marked.
            default:// smoothly
                m3GQualitySmoothly.setSelected(true);
                m3GQualityDefinition.setSelected(false);
                m3GQualityHDefinition.setSelected(false);
                m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
                m3GInfoTextView.setText("" + getString(R.string.network_3G_or_4G));
                break;
        }

        // Same three-way mapping for Wi-Fi, read from its own stored value; unlike the 3G switch
        // it leaves m3GInfoTextView alone.
        EmMtPicturequality wifiPictureQuality2 = information.getWifiPictureQuality2();
        switch (wifiPictureQuality2)
        {
            case definition:
                mWifiQualityHDefinition.setSelected(false);
                mWifiQualitySmoothly.setSelected(false);
                mWifiQualityDefinition.setSelected(true);
                mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null,null,
                        mSelectedDra, null);
                break;
            case hdefinition:
                mWifiQualityDefinition.setSelected(false);
                mWifiQualitySmoothly.setSelected(false);
                mWifiQualityHDefinition.setSelected(true);
                mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mSelectedDra, null);
                break;
            default:// smoothly
                mWifiQualityDefinition.setSelected(false);
                mWifiQualityHDefinition.setSelected(false);
                mWifiQualitySmoothly.setSelected(true);
                mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mSelectedDra, null);
                break;
        }
    }

    /**
     * The back image, six quality rows and eleven rate rows all share this activity as click
     * listener, so onClick tells them apart by view id; the toggle gets its own listener because
     * it reports checked changes, not clicks.
     */
    @Override
    public void registerListeners()
    {
        super.registerListeners();
        mTitleBtnLeftImage.setOnClickListener(this);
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

        // Fires on every checked change, including ones made in code with setChecked, not only on
        // taps.
        mCustomCallrateSbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                switchCustomCallrate(isChecked);
            }
        });
    }

    /**
     * Dispatches on view id: quality rows go to setPictureQuality with true for 3G/4G and false
     * for Wi-Fi, and rate rows go to setCurstomCallrate with the integer resource matching their
     * id. Each call saves at once, so leaving the screen needs no separate save step.
     */
    @Override
    public void onClick(View v)
    {
        // Returns early because v.getId() below would throw on a null view.
        if (null == v)
        {
            return;
        }

        switch (v.getId())
        {
            // Tapping the back image is the one path in this class that calls ConfigLibCtrl;
            // quality and rate changes themselves are only saved through ConfigInformationH323.
            case R.id.titleBtnLeftImage:
                // 通知配置有非对称参数
                ConfigLibCtrl.setASymmetricNetCfgCmd(true);
                finish();
                break;
            case R.id.quality_smoothly:// 流畅
                setPictureQuality(true, EmMtPicturequality.smoothly);
                break;

            case R.id.quality_definition:// 普通
                setPictureQuality(true, EmMtPicturequality.definition);
                break;

            case R.id.quality_high_definition:// 高清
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
                // Each rate row passes its own resource value, so the numbers live in resources,
                // not here; setCurstomCallrate compares against the same resources to find the row
                // to mark.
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
                // This last case has no break and runs on into default, which only breaks, so the
                // result is the same as with one.
                setCurstomCallrate(getResources().getInteger(R.integer.caderate_2048));
            default:
                break;
        }
    }

    // 设置图像质量
    private void setPictureQuality(boolean is3G, EmMtPicturequality quality)
    {
        // Only this method writes picture qualities to config; initComponentValue updates the same
        // rows without saving. Example: a tap on wifi_quality_definition arrives as (false,
        // definition), clears all three Wi-Fi flags, selects mWifiQualityDefinition, moves the
        // check mark to it and calls putWifiPictureQuality(definition).
        ConfigInformationH323 information = new ConfigInformationH323();
        // 当前为3G/4G 上选择图像质量
        if (is3G)
        {
            // The 3G branch sets all three selected flags in each case instead of clearing first,
            // and also refreshes the network label.
            switch (quality)
            {
                case definition:
                    m3GQualitySmoothly.setSelected(false);
                    m3GQualityDefinition.setSelected(true);
                    m3GQualityHDefinition.setSelected(false);
                    m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra,
                            null);
                    information.put3GPictureQuality(EmMtPicturequality.definition);
                    m3GInfoTextView.setText("" + getString(R.string.network_3G_or_4G));
                    break;
                case hdefinition:
                    m3GQualitySmoothly.setSelected(false);
                    m3GQualityDefinition.setSelected(false);
                    m3GQualityHDefinition.setSelected(true);
                    m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra,
                            null);
                    information.put3GPictureQuality(EmMtPicturequality.hdefinition);
                    m3GInfoTextView.setText("" + getString(R.string.network_3G_or_4G));
                    break;
                // Default stores smoothly, so any constant other than definition or hdefinition is
                // saved as smoothly rather than as passed in.
                default:
                    m3GQualityDefinition.setSelected(false);
                    m3GQualityHDefinition.setSelected(false);
                    m3GQualitySmoothly.setSelected(true);
                    m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra,
                            null);
                    information.put3GPictureQuality(EmMtPicturequality.smoothly);
                    m3GInfoTextView.setText("" + getString(R.string.network_3G_or_4G));
                    break;
            }
        }
        else
        {
            // 当前为wifi 上选择图像质量
            mWifiQualityHDefinition.setSelected(false);
            // Clearing all three Wi-Fi flags first lets each case below set only its own row; the
            // drawables are still set on every row in each case.
            mWifiQualitySmoothly.setSelected(false);
            mWifiQualityDefinition.setSelected(false);
            switch (quality)
            {
                case definition:
                    mWifiQualityDefinition.setSelected(true);
                    mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra,
                            null);
                    information.putWifiPictureQuality(EmMtPicturequality.definition);
                    break;
                case hdefinition:
                    mWifiQualityHDefinition.setSelected(true);
                    mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra,
                            null);
                    information.putWifiPictureQuality(EmMtPicturequality.hdefinition);
                    break;
                // As in the 3G branch, default saves smoothly for any remaining constant.
                default:
                    mWifiQualitySmoothly.setSelected(true);
                    mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra,
                            null);
                    information.putWifiPictureQuality(EmMtPicturequality.smoothly);
                    break;
            }
        }

    }

    /**
     * Runs on each toggle change. It saves the flag, swaps the strip background and animates the
     * two selector layouts through AnimationController, passing 300 and 0 as its numeric
     * arguments, one layout in and the other out. It then re-marks the stored rate.
     */
    private void switchCustomCallrate(boolean isCustomCallrate)
    {
        // No ConfigInformationH323 is held in a field; every method creates its own and reads or
        // writes the stored values through it.
        ConfigInformationH323 information = new ConfigInformationH323();
        information.putIsCustomCallrate(isCustomCallrate);
        // A new AnimationController is built on each toggle and drives both layouts in the branch
        // taken.
        AnimationController controller = new AnimationController();
        if (isCustomCallrate)
        {
            mCustomCallrateLayout.setBackgroundResource(R.drawable.common_strip_setting_top);
            controller.slideFadeIn(mCaderateSelectorLayout, 300, 0, false, true, false, false);
            controller.slideFadeOut(mQualitySelectorLayout, 300, 0, false, false, false, true);
        }
        else
        {
            mCustomCallrateLayout.setBackgroundResource(R.drawable.common_strip_setting_bg);
            controller.slideFadeOut(mCaderateSelectorLayout, 300, 0, false, true, false, false);
            controller.slideFadeIn(mQualitySelectorLayout, 300, 0, false, false, false, true);
        }
        // Re-applies the stored rate so the rate list has a mark when it appears; because
        // setCurstomCallrate saves its argument, this also stores whatever getCustomCallrate
        // returned, even when the switch is turned off.
        setCurstomCallrate(information.getCustomCallrate(getResources().getInteger(R.integer.caderate_320)));
    }

    /**
     * Saves the rate, clears all eleven selected flags, then tests the R.integer resources from
     * caderate_64 up to caderate_2048; the first equal value gets the selected flag and check
     * mark, and the other ten lose their drawables. Example: a value equal to caderate_320 fails
     * the 64, 128, 192 and 256 tests, matches the fifth, and only mCaderate320 keeps a mark. If
     * two resources held the same number, the earlier branch would win.
     */
    private void setCurstomCallrate(int customCallrate)
    {
        ConfigInformationH323 information = new ConfigInformationH323();
        // Saving happens before matching, so a value equal to none of the resources is still
        // stored.
        information.putCustomCallrate(customCallrate);
        // Clearing every flag up front means each branch below sets only one; drawables are not
        // cleared here, so each branch resets the other ten itself.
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

        // When no branch matches, every row stays deselected and each check mark is left as it
        // was, including one drawn by an earlier call.
        if (customCallrate == getResources().getInteger(R.integer.caderate_64))
        {
            mCaderate64.setSelected(true);
            // Every branch sets the selected flag and the check mark on the same row, so the two
            // never disagree after a match.
            mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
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
        }
        else if (customCallrate == getResources().getInteger(R.integer.caderate_128))
        {
            mCaderate128.setSelected(true);
            mCaderate128.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
            mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate192.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate256.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate320.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate384.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate448.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate512.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate768.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate1024.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else if (customCallrate == getResources().getInteger(R.integer.caderate_192))
        {
            mCaderate192.setSelected(true);
            mCaderate192.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
            mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate128.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate256.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate320.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate384.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate448.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate512.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate768.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate1024.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else if (customCallrate == getResources().getInteger(R.integer.caderate_256))
        {
            mCaderate256.setSelected(true);
            mCaderate256.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
            mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate128.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate192.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate320.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate384.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate448.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate512.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate768.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate1024.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else if (customCallrate == getResources().getInteger(R.integer.caderate_320))
        {
            mCaderate320.setSelected(true);
            mCaderate320.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
            mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate128.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate192.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate256.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate384.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate448.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate512.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate768.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate1024.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else if (customCallrate == getResources().getInteger(R.integer.caderate_384))
        {
            mCaderate384.setSelected(true);
            mCaderate384.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
            mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate128.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate192.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate256.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate320.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate448.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate512.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate768.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate1024.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else if (customCallrate == getResources().getInteger(R.integer.caderate_448))
        {
            mCaderate448.setSelected(true);
            mCaderate448.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
            mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate128.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate192.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate256.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate320.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate384.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate512.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate768.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate1024.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else if (customCallrate == getResources().getInteger(R.integer.caderate_512))
        {
            mCaderate512.setSelected(true);
            mCaderate512.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
            mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate128.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate192.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate256.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate320.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate384.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate448.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate768.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate1024.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else if (customCallrate == getResources().getInteger(R.integer.caderate_768))
        {
            mCaderate768.setSelected(true);
            mCaderate768.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
            mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate128.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate192.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate256.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate320.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate384.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate448.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate512.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate1024.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else if (customCallrate == getResources().getInteger(R.integer.caderate_1024))
        {
            mCaderate1024.setSelected(true);
            mCaderate1024.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
            mCaderate64.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate128.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate192.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate256.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate320.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate384.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate448.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate512.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate768.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        else if (customCallrate == getResources().getInteger(R.integer.caderate_2048))
        {
            // Last test; a value that gets past it reaches the end of the method with every row
            // deselected.
            mCaderate2048.setSelected(true);
            mCaderate2048.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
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
        }
    }

}
