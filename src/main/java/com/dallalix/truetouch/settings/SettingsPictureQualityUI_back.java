/*
 * Shows and changes the picture-quality choice separately for mobile (3G/4G) and Wi-Fi networks.
 * initComponentValue reads both stored values from a new ConfigInformation and marks the matching
 * row: the row is set selected and gets mSelectedDra as its right-hand drawable, while the other
 * rows in that group are cleared. Taps reach onClick, which passes the group and the chosen level
 * to setPictureQuality. That method repaints the same group and writes the value back through
 * another ConfigInformation. The mobile group has two rows and the Wi-Fi group has three.
 */
package com.dallalix.truetouch.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtPicturequality;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;

/***
 * 画质选择界面
 *
 */
public class SettingsPictureQualityUI_back extends TTActivity implements View.OnClickListener {

	@IocView(id = R.id.titleBtnLeftImage)
	private ImageView mTitleBtnLeftImage;
	@IocView(id = R.id.quality_smoothly)
	private TextView m3GQualitySmoothly;
	@IocView(id = R.id.quality_definition)
	private TextView m3GQualityDefinition;
	@IocView(id = R.id.network_3G)
	private TextView m3GInfoTextView;

	@IocView(id = R.id.wifi_quality_smoothly)
	private TextView mWifiQualitySmoothly;
	@IocView(id = R.id.wifi_quality_definition)
	private TextView mWifiQualityDefinition;
	@IocView(id = R.id.wifi_quality_high_definition)
	private TextView mWifiQualityHDefinition;

	/**
	 * Checkmark drawn at the right of whichever row is chosen; one instance is shared by all rows
	 * and stays null until initComponentValue loads it.
	 */
	private Drawable mSelectedDra;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before onViewCreated, so the title view named there already exists.
		setContentView(R.layout.settings_picture_aulity_back);
		onViewCreated();
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		initTileName(R.id.titleName, R.string.preference_picture_quality);
	}

	@Override
	public void initComponentValue() {

		// Loaded before the switches below, since every branch places this drawable on the chosen
		// row.
		mSelectedDra = getResources().getDrawable(R.drawable.selected_mini);

		mTitleBtnLeftImage.setVisibility(View.VISIBLE);
		mTitleBtnLeftImage.setImageResource(R.drawable.btn_back_selector);
		// The right title button is hidden because there is no save step here; each tap is stored
		// at once in setPictureQuality.
		findViewById(R.id.titleBtnRightImage).setVisibility(View.INVISIBLE);

		ConfigInformation information = new ConfigInformation();

		EmMtPicturequality darta = information.get3GPictureQuality2();

		// Only smoothly picks the fluency row. Any other stored value, hdefinition included, falls
		// to default and marks the clear row, so the mobile group has just two visual states.
		switch (darta) {
		case smoothly:// 流畅
			m3GQualityDefinition.setSelected(false);
			m3GQualitySmoothly.setSelected(true);
			m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
			m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mSelectedDra, null);
			// The info line joins the network label with the flow text that matches the chosen
			// level, so it has to be rewritten whenever the choice changes.
			m3GInfoTextView.setText(getString(R.string.network_3G_or_4G)
					+ getString(R.string.text_flow_of_3G_fluency));
			break;
		default:// 清晰
			m3GQualitySmoothly.setSelected(false);
			m3GQualityDefinition.setSelected(true);
			m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
			m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mSelectedDra, null);
			m3GInfoTextView.setText(getString(R.string.network_3G_or_4G)
					+ getString(R.string.text_flow_of_3G_distinct));
			break;
		}

		// The same variable is reused for the Wi-Fi value, which has three outcomes: smoothly,
		// definition, and everything else shown as the high-definition row.
		darta = information.getWifiPictureQuality2();

		switch (darta) {
		case smoothly:// 流畅
			mWifiQualityDefinition.setSelected(false);
			mWifiQualityHDefinition.setSelected(false);
			mWifiQualitySmoothly.setSelected(true);
			mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
			mWifiQualityHDefinition
					.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
							null);
			mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mSelectedDra, null);
			break;

		case definition:// 高清
			mWifiQualityHDefinition.setSelected(false);
			mWifiQualitySmoothly.setSelected(false);
			mWifiQualityDefinition.setSelected(true);
			mWifiQualityHDefinition
					.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
							null);
			mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
			mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mSelectedDra, null);
			break;

		// Reached for hdefinition and for any value not matched above.
		default:// 超清
			mWifiQualityDefinition.setSelected(false);

			mWifiQualityDefinition.setSelected(false);
			mWifiQualityHDefinition.setSelected(true);
			mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
			mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
			mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(
					null, null, mSelectedDra, null);

			break;
		}
	}

	@Override
	public void findViews() {

	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		// The back image and all five quality rows share this activity as their listener, and
		// onClick tells them apart by view id.
		mTitleBtnLeftImage.setOnClickListener(this);
		m3GQualitySmoothly.setOnClickListener(this);
		m3GQualityDefinition.setOnClickListener(this);

		mWifiQualitySmoothly.setOnClickListener(this);
		mWifiQualityDefinition.setOnClickListener(this);
		mWifiQualityHDefinition.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A null view is ignored before getId is read.
		if (v == null) {
			return;
		}

		switch (v.getId()) {
		case R.id.titleBtnLeftImage:// 返回
			// Called only from the title back button, before the activity finishes.
			VConferenceManager.confCallRete(getApplicationContext());
			finish(true);
			break;

		// The mobile rows pass is3G as true, and the Wi-Fi rows below pass false.
		case R.id.quality_smoothly:// 3G 流畅
			setPictureQuality(true, EmMtPicturequality.smoothly);
			break;
		case R.id.quality_definition:// 3G 清晰
			setPictureQuality(true, EmMtPicturequality.definition);
			break;

		case R.id.wifi_quality_smoothly:// wifi流畅
			setPictureQuality(false, EmMtPicturequality.smoothly);
			break;
		case R.id.wifi_quality_definition:// wifi 高清
			setPictureQuality(false, EmMtPicturequality.definition);
			break;
		case R.id.wifi_quality_high_definition:// wifi 超清
			setPictureQuality(false, EmMtPicturequality.hdefinition);
			break;
		}

	}

	/**
	 * @description:设置并保存画质，
	 * @param is3G
	 *            :是3g否wifi
	 * @param quality
	 *            :画质等级
	 * @return void
	 */
	private void setPictureQuality(boolean is3G, EmMtPicturequality quality) {

		ConfigInformation information = new ConfigInformation();

		if (is3G) {

			// For mobile, only definition is stored as definition; anything else is stored as
			// smoothly. For example, (true, hdefinition) marks the fluency row and saves smoothly.
			switch (quality) {
			case definition:
				m3GQualitySmoothly.setSelected(false);
				m3GQualityDefinition.setSelected(true);
				m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null,
						null, null, null);
				m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(
						null, null, mSelectedDra, null);

				// The value is saved after the rows are repainted, so the screen and the stored
				// setting agree.
				information.put3GPictureQuality(EmMtPicturequality.definition);
				m3GInfoTextView.setText(getString(R.string.network_3G_or_4G)
						+ getString(R.string.text_flow_of_3G_distinct));
				break;
			default:
				m3GQualityDefinition.setSelected(false);
				m3GQualitySmoothly.setSelected(true);
				m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(
						null, null, null, null);
				m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null,
						null, mSelectedDra, null);

				information.put3GPictureQuality(EmMtPicturequality.smoothly);
				m3GInfoTextView.setText(getString(R.string.network_3G_or_4G)
						+ getString(R.string.text_flow_of_3G_fluency));
				break;
			}

		} else {

			// All three Wi-Fi rows are unselected first, so each branch below only marks its own
			// row, while still clearing the other two drawables itself.
			mWifiQualityHDefinition.setSelected(false);
			mWifiQualitySmoothly.setSelected(false);
			mWifiQualityDefinition.setSelected(false);

			switch (quality) {
			case definition:

				mWifiQualityDefinition.setSelected(true);
				mWifiQualityHDefinition
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								null, null);
				mWifiQualitySmoothly
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								null, null);
				mWifiQualityDefinition
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								mSelectedDra, null);

				information
						.putWifiPictureQuality(EmMtPicturequality.definition);
				break;
			case hdefinition:// 超清
				mWifiQualityHDefinition.setSelected(true);
				mWifiQualityDefinition
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								null, null);
				mWifiQualitySmoothly
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								null, null);
				mWifiQualityHDefinition
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								mSelectedDra, null);

				information
						.putWifiPictureQuality(EmMtPicturequality.hdefinition);
				break;
			// Any level other than definition or hdefinition is shown and stored as smoothly.
			default:// 流畅
				mWifiQualitySmoothly.setSelected(true);
				mWifiQualityDefinition
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								null, null);
				mWifiQualityHDefinition
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								null, null);
				mWifiQualitySmoothly
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								mSelectedDra, null);
				information
						.putWifiPictureQuality(EmMtPicturequality.smoothly);
				break;

			}

		}

	}

}
