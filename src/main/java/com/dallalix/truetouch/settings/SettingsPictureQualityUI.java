/*
 * Shows and saves the video call quality settings for one screen: either a custom call bitrate
 * picked from eleven fixed rates, or a three-level picture quality chosen separately for 3G/4G and
 * for Wi-Fi. The TTActivity hooks run in a set order: findViews binds the view fields,
 * initComponentValue reads stored values through ConfigInformation and marks the current choices,
 * and registerListeners routes taps to onClick or to the toggle listener. Each tap updates the
 * marks at once and writes the new value straight away, so there is no separate save step. Every
 * way out of the screen sends the asymmetric network config command and then finishes.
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
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtPicturequality;
import com.pc.ui.animations.AnimationController;

/**
 * 图像质量
 * 
 */
public class SettingsPictureQualityUI extends TTActivity implements View.OnClickListener {

	// 页面信息
	private ToggleButton mCustomCallrateSbtn;
	/**
	 * Holds the eleven bitrate options. initComponentValue and switchCustomCallrate show it only
	 * while the custom-bitrate toggle is on.
	 */
	private LinearLayout mCaderateSelectorLayout;
	/**
	 * Holds the 3G and Wi-Fi quality choices. The code that shows the bitrate layout hides this
	 * one, and the reverse, so only one of the two is visible.
	 */
	private LinearLayout mQualitySelectorLayout;
	// caderate options
	private TextView mCaderate64;
	/**
	 * Each bitrate view is tied to its value only through onClick and setCurstomCallrate, which
	 * pair the view's id with the integer resource of the same suffix.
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

	/**
	 * The 3G quality views act as one single-choice group. The chosen view is set selected and
	 * carries mSelectedDra at its right edge; the other two are deselected and have no drawables.
	 */
	private TextView m3GQualitySmoothly;
	private TextView m3GQualityDefinition;
	private TextView m3GQualityHDefinition;

	/**
	 * Wi-Fi counterpart of the 3G group. It follows the same marking pattern, but its value is
	 * saved with putWifiPictureQuality.
	 */
	private TextView mWifiQualitySmoothly;
	private TextView mWifiQualityDefinition;
	private TextView mWifiQualityHDefinition;

	/**
	 * Label of the 3G section. Every path that changes the 3G choice sets it back to the same
	 * network_3G_or_4G string.
	 */
	private TextView m3GInfoTextView;

	/**
	 * Back arrow in the title bar. Tapping it runs setASymmeTricNetCfgCmdAndFinishUI, the same
	 * exit path as the hardware back key.
	 */
	private ImageView mTitleBtnLeftImage;
	/**
	 * Tip text that is visible only while the custom bitrate is enabled.
	 */
	private TextView mTVCustomCallrateTip;
	/**
	 * Row that holds the toggle. Its background switches to common_strip_setting_top when the
	 * bitrate list is shown below it, and to common_strip_setting_bg otherwise.
	 */
	private LinearLayout mCustomCallrateLayout;
	// 其他信息
	private Drawable mSelectedDra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view has to be set before onViewCreated, so that any findViewById lookups
		// made afterwards resolve against this layout instead of returning null.
		setContentView(R.layout.settings_picture_aulity);
		onViewCreated(true, 0, R.string.preference_picture_quality);
	}

	/**
	 * Binds every view field. This must run before initComponentValue and registerListeners,
	 * because both use these fields with no null checks.
	 */
	@Override
	public void findViews() {
		mCustomCallrateSbtn = (ToggleButton) findViewById(R.id.custom_callrate_sbtn);
		mCustomCallrateLayout = (LinearLayout) findViewById(R.id.custom_callrate_layout);
		mTVCustomCallrateTip = (TextView) findViewById(R.id.tv_custom_callrate_tip);
		mCaderateSelectorLayout = (LinearLayout) findViewById(R.id.caderate_selector);
		mQualitySelectorLayout = (LinearLayout) findViewById(R.id.quality_selector);

		// caderate options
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

		// Label of the 3G section, whose text initComponentValue and setPictureQuality rewrite.
		m3GInfoTextView = (TextView) findViewById(R.id.network_3G);

		mTitleBtnLeftImage = (ImageView) findViewById(R.id.titleBtnLeftImage);

		// The 3G quality ids have no prefix and the Wi-Fi ids start with wifi_. onClick switches
		// on these same ids to choose which network setPictureQuality updates.
		m3GQualitySmoothly = (TextView) findViewById(R.id.quality_smoothly);
		m3GQualityDefinition = (TextView) findViewById(R.id.quality_definition);
		m3GQualityHDefinition = (TextView) findViewById(R.id.quality_high_definition);

		mWifiQualitySmoothly = (TextView) findViewById(R.id.wifi_quality_smoothly);
		mWifiQualityDefinition = (TextView) findViewById(R.id.wifi_quality_definition);
		mWifiQualityHDefinition = (TextView) findViewById(R.id.wifi_quality_high_definition);
	}

	@Override
	public void initComponentValue() {
		// A single Drawable loaded here serves as the check mark for all three groups. Each group
		// places it as the right-hand compound drawable of its current choice.
		mSelectedDra = getResources().getDrawable(R.drawable.selected_mini);

		// Shows the back image and hides the right title image, which keeps its space because it
		// is INVISIBLE rather than GONE.
		mTitleBtnLeftImage.setVisibility(View.VISIBLE);
		mTitleBtnLeftImage.setImageResource(R.drawable.btn_back_selector);
		findViewById(R.id.titleBtnRightImage).setVisibility(android.view.View.INVISIBLE);

		// Each method in this class creates its own ConfigInformation rather than sharing a field.
		ConfigInformation config = new ConfigInformation();

		// Both reads take an argument. The bitrate read passes the caderate_384 integer, the same
		// argument switchCustomCallrate uses for its own read.
		boolean customCallrate = config.isCustomCallrate(false);
		int callrate = config.getCustomCallrate(getResources().getInteger(R.integer.caderate_384));

		// 设置图像编码码率
		mCustomCallrateSbtn.setChecked(customCallrate);
		// Visibility is set here directly, with no animation. setChecked above triggers
		// switchCustomCallrate only if the toggle listener from registerListeners is already
		// attached.
		if (customCallrate) {
			mTVCustomCallrateTip.setVisibility(View.VISIBLE);
			mCaderateSelectorLayout.setVisibility(View.VISIBLE);
			mQualitySelectorLayout.setVisibility(View.GONE);
			// 设置开关按钮背景
			mCustomCallrateLayout.setBackgroundResource(R.drawable.common_strip_setting_top);

		} else {
			mTVCustomCallrateTip.setVisibility(View.GONE);
			mCaderateSelectorLayout.setVisibility(View.GONE);
			mQualitySelectorLayout.setVisibility(View.VISIBLE);

			mCustomCallrateLayout.setBackgroundResource(R.drawable.common_strip_setting_bg);
		}
		// setCurstomCallrate marks the matching option and also calls putCustomCallrate, so
		// opening the screen writes the rate it just read back to storage.
		setCurstomCallrate(callrate);

		/*
		 * 设置 3G的图像质量
		 */
		EmMtPicturequality settingsr = config.get3GPictureQuality2();
		// The enum must be non-null, because a switch on a null enum throws NullPointerException.
		// Only definition and hdefinition have their own cases; smoothly and any other constant
		// fall to default and mark the smooth option.
		switch (settingsr) {
		case definition:// 高清
			m3GQualitySmoothly.setSelected(false);
			m3GQualityDefinition.setSelected(true);
			m3GQualityHDefinition.setSelected(false);

			// The other two drawables are cleared before the chosen one is set, so the group shows
			// one check mark. The third argument of setCompoundDrawablesWithIntrinsicBounds is the
			// right side.
			m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);

			// All three cases set the same text; concatenating "" leaves the string unchanged.
			m3GInfoTextView.setText(getString(R.string.network_3G_or_4G) + "");
			break;
		case hdefinition:// 超清
			m3GQualitySmoothly.setSelected(false);
			m3GQualityDefinition.setSelected(false);
			m3GQualityHDefinition.setSelected(true);

			m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);

			m3GInfoTextView.setText(getString(R.string.network_3G_or_4G) + "");
			break;
		default://流畅
			m3GQualitySmoothly.setSelected(true);
			m3GQualityDefinition.setSelected(false);
			m3GQualityHDefinition.setSelected(false);

			m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
			
			m3GInfoTextView.setText(getString(R.string.network_3G_or_4G) + "");
			break;
		}

		/*
		 * 设置 Wifi的图像质量
		 */
		EmMtPicturequality wifiSettingsr = config.getWifiPictureQuality2();
		// Wi-Fi mirror of the 3G switch above. It reads getWifiPictureQuality2, and default
		// handles smoothly along with any other constant.
		switch (wifiSettingsr) {
		case definition:// 高清
			mWifiQualityHDefinition.setSelected(false);
			mWifiQualitySmoothly.setSelected(false);
			mWifiQualityDefinition.setSelected(true);

			mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
			break;
		case hdefinition:// 超清
			mWifiQualityDefinition.setSelected(false);
			mWifiQualityDefinition.setSelected(false);
			mWifiQualityHDefinition.setSelected(true);

			mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
			break;
		default://流畅
			mWifiQualityDefinition.setSelected(false);
			mWifiQualityHDefinition.setSelected(false);
			mWifiQualitySmoothly.setSelected(true);

			mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
			break;
		}
	}

	@Override
	public void registerListeners() {
		// The superclass's registerListeners runs first, so its own registrations are kept. After
		// it, this activity becomes the click handler for eighteen views: the back arrow, six
		// quality views and eleven bitrate views.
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

		// The toggle gets its own listener. Every checked change made after this point, from a tap
		// or from setChecked, runs switchCustomCallrate, which animates the layouts and saves the
		// flag.
		mCustomCallrateSbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				switchCustomCallrate(isChecked);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A null view is ignored. Ids that match no case below fall through the switch with no
		// effect.
		if (null == v) {
			return;
		}

		// This switch needs R.id values that are compile-time constants, which holds for ids
		// generated in an application module.
		switch (v.getId()) {
		case R.id.titleBtnLeftImage:
			setASymmeTricNetCfgCmdAndFinishUI();
			break;
		// 码率选择
		case R.id.caderate_64:
			// Each bitrate case passes that option's integer resource to setCurstomCallrate. For
			// example, tapping caderate_512 saves the caderate_512 value and moves the check mark
			// to mCaderate512.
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

		case R.id.quality_smoothly: // 流畅
			// The first argument true sends the choice to the 3G branch of setPictureQuality.
			setPictureQuality(true, EmMtPicturequality.smoothly);
			break;
		case R.id.quality_definition: // 高清
			setPictureQuality(true, EmMtPicturequality.definition);
			break;
		case R.id.quality_high_definition: // 超清
			setPictureQuality(true, EmMtPicturequality.hdefinition);
			break;

		case R.id.wifi_quality_smoothly: // 流畅
			// The first argument false sends the choice to the Wi-Fi branch, which saves through
			// putWifiPictureQuality.
			setPictureQuality(false, EmMtPicturequality.smoothly);
			break;
		case R.id.wifi_quality_definition: // 高清
			setPictureQuality(false, EmMtPicturequality.definition);
			break;
		case R.id.wifi_quality_high_definition: // 超清
			setPictureQuality(false, EmMtPicturequality.hdefinition);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called. The back key runs the same exit path as the title
		// arrow, which finishes the screen itself.
		setASymmeTricNetCfgCmdAndFinishUI();
	}

	private void setASymmeTricNetCfgCmdAndFinishUI() {
		// 下发非对称网络配置
		ConfigLibCtrl.setASymmetricNetCfgCmd(true);
		// The asymmetric network command is sent with true on every exit path, before finish(true)
		// closes the screen.
		finish(true);
	}

	/**
	 * 设置3G或Wifi的图像质量并保存
	 * 
	 * @param is3G
	 * @param picturequality
	 */
	private void setPictureQuality(boolean is3G, EmMtPicturequality picturequality) {

		// The marks are updated first and the value is saved in the same case. Example:
		// setPictureQuality(false, hdefinition) clears all three Wi-Fi selections, selects the
		// high-definition view, removes the other two drawables and stores hdefinition.
		ConfigInformation configInformation = new ConfigInformation();
		if (is3G) {
			switch (picturequality) {
			case definition:// 高清
				m3GQualitySmoothly.setSelected(false);
				m3GQualityDefinition.setSelected(true);
				m3GQualityHDefinition.setSelected(false);

				m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);

				// Saved only after the three views are re-marked, so the stored 3G value and the
				// marks change in one call.
				configInformation.put3GPictureQuality(EmMtPicturequality.definition);

				// The 3G label is reset on every 3G change, the same as in initComponentValue.
				m3GInfoTextView.setText(getString(R.string.network_3G_or_4G) + "");
				break;

			case hdefinition:// 超清

				m3GQualitySmoothly.setSelected(false);
				m3GQualityDefinition.setSelected(false);
				m3GQualityHDefinition.setSelected(true);

				m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);

				configInformation.put3GPictureQuality(EmMtPicturequality.hdefinition);
				m3GInfoTextView.setText(getString(R.string.network_3G_or_4G) + "");
				break;

			// smoothly and any other constant land here and are saved as smoothly.
			default: // 流畅
				m3GQualityDefinition.setSelected(false);
				m3GQualityHDefinition.setSelected(false);
				m3GQualitySmoothly.setSelected(true);

				m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);

				configInformation.put3GPictureQuality(EmMtPicturequality.smoothly);
				m3GInfoTextView.setText(getString(R.string.network_3G_or_4G) + "");
				break;
			}
			// This early return keeps a 3G choice from falling into the Wi-Fi code below, so that
			// code runs only when is3G is false.
			return;
		}

		// All three Wi-Fi views are deselected before the switch, so each case sets just one view
		// to selected. The 3G branch instead sets all three flags in every case.
		mWifiQualityHDefinition.setSelected(false);
		mWifiQualitySmoothly.setSelected(false);
		mWifiQualityDefinition.setSelected(false);
		// Each case clears the drawables of the two views it does not choose and puts mSelectedDra
		// on the one it does.
		switch (picturequality) {

		case definition:// 高清
			mWifiQualityDefinition.setSelected(true);
			mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);

			configInformation.putWifiPictureQuality(EmMtPicturequality.definition);
			break;
		case hdefinition:// 超清
			mWifiQualityHDefinition.setSelected(true);
			mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);

			configInformation.putWifiPictureQuality(EmMtPicturequality.hdefinition);
			break;

		// smoothly and any other constant land here and are saved as smoothly.
		default:// 流畅
			mWifiQualitySmoothly.setSelected(true);
			mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);

			configInformation.putWifiPictureQuality(EmMtPicturequality.smoothly);
			break;
		}
	}

	private void switchCustomCallrate(boolean enable) {

		ConfigInformation config = new ConfigInformation();
		// The new toggle state is saved before any animation starts, so it is stored even though
		// the layouts are still moving.
		config.putIsCustomCallrate(enable);

		// A new AnimationController is made on each toggle change.
		AnimationController mAnimationController = new AnimationController();
		if (enable) {
			mTVCustomCallrateTip.setVisibility(View.VISIBLE);
			// 设置开关按钮背景
			mCustomCallrateLayout.setBackgroundResource(R.drawable.common_strip_setting_top);

			// In each branch both animations run with 300 and 0, and the flag patterns are
			// mirrored, so the bitrate list and the quality section swap together.
			mAnimationController.slideFadeIn(mCaderateSelectorLayout, 300, 0, false, true, false, false);
			mAnimationController.slideFadeOut(mQualitySelectorLayout, 300, 0, false, false, false, true);
		} else {
			// Turning the toggle off hides the tip at once, while the two layouts cross-fade.
			mTVCustomCallrateTip.setVisibility(View.GONE);
			// 设置开关按钮背景
			mCustomCallrateLayout.setBackgroundResource(R.drawable.common_strip_setting_bg);

			mAnimationController.slideFadeOut(mCaderateSelectorLayout, 300, 0, false, true, false, false);
			mAnimationController.slideFadeIn(mQualitySelectorLayout, 300, 0, false, false, false, true);
		}

		// Both branches re-read the stored rate, passing the caderate_384 integer, and hand it to
		// setCurstomCallrate. That call re-marks the bitrate list and writes the same rate back.
		setCurstomCallrate(config.getCustomCallrate(getResources().getInteger(R.integer.caderate_384)));
	}

	private void setCurstomCallrate(int callrate) {
		ConfigInformation config = new ConfigInformation();
		// The rate is saved before it is matched, so any int is stored, even one equal to none of
		// the eleven resources.
		config.putCustomCallrate(callrate);
		// All eleven options are deselected first. If callrate matches none of the resources
		// below, every option stays deselected and their compound drawables are left as they were.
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

		// 64k
		if (callrate == getResources().getInteger(R.integer.caderate_64)) {
			// Each matching branch selects its own view, gives it mSelectedDra and clears the
			// drawables of the other ten options.
			mCaderate64.setSelected(true);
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
		// 128k
		else if (callrate == getResources().getInteger(R.integer.caderate_128)) {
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
		// 192k
		else if (callrate == getResources().getInteger(R.integer.caderate_192)) {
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
		// 256k
		else if (callrate == getResources().getInteger(R.integer.caderate_256)) {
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
		// 320k
		else if (callrate == getResources().getInteger(R.integer.caderate_320)) {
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
		// 384k
		else if (callrate == getResources().getInteger(R.integer.caderate_384)) {
			// caderate_384 is also the rate initComponentValue and switchCustomCallrate pass when
			// reading the stored rate. Example: with that value the first five comparisons fail
			// and this branch marks mCaderate384.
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
		// 448k
		else if (callrate == getResources().getInteger(R.integer.caderate_448)) {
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
		// 512k
		else if (callrate == getResources().getInteger(R.integer.caderate_512)) {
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
		// 768k
		else if (callrate == getResources().getInteger(R.integer.caderate_768)) {
			// Example: a callrate equal to caderate_768 fails the first eight comparisons, and
			// this branch marks mCaderate768 and unmarks the rest.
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
		// 1024k
		else if (callrate == getResources().getInteger(R.integer.caderate_1024)) {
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
		// 2048k
		else if (callrate == getResources().getInteger(R.integer.caderate_2048)) {
			// Last comparison in the chain. A value equal to caderate_2048 reaches it only after
			// the ten earlier comparisons fail.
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
