/*
 * Lets the user pick a picture quality separately for 3G and Wi-Fi, or switch to a custom call
 * rate picked from eleven fixed rates, and stores each choice through ConfigInformation as soon as
 * it is tapped. initComponentValue reads the stored flag, rate and two qualities and paints the
 * matching rows; onClick routes each row's id to setPictureQuality or setCurstomCallrate, and the
 * toggle goes through switchCustomCallrate. Every group highlights its choice the same way: clear
 * each row's selected state, select one, then have a change*TextSelect helper recolor the group
 * and put the shared tick drawable on the chosen row. Both exit paths send
 * setASymmetricNetCfgCmd(true) before finishing.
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
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtPicturequality;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.animations.AnimationController;

/**
 * 画质设置
 * 
 */
public class SetPictureQualityUI extends TTActivity implements  View.OnClickListener {

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTile;
	
	@IocView(id = R.id.quality_smoothly)
	private TextView m3GQualitySmoothly;
	
	@IocView(id = R.id.quality_definition)
	private TextView m3GQualityDefinition;
	
	@IocView(id = R.id.quality_high_definition)
	private TextView m3GQualityHDefinition;
	
	@IocView(id = R.id.wifi_quality_smoothly)
	private TextView mWifiQualitySmoothly;
	
	@IocView(id = R.id.wifi_quality_definition)
	private TextView mWifiQualityDefinition;
	
	@IocView(id = R.id.wifi_quality_high_definition)
	private TextView mWifiQualityHDefinition;
	
	/**
	 * initComponentValue shows exactly one of this layout and mCaderateSelectorLayout, depending
	 * on the stored custom-rate flag.
	 */
	@IocView(id = R.id.quality_selector)
	private LinearLayout mQualitySelectorLayout;
	
	/**
	 * Its checked state mirrors the stored custom-rate flag; its listener calls
	 * switchCustomCallrate, which persists every change of state.
	 */
	@IocView(id = R.id.tb_set_custom_callrate)
	private ToggleButton mTbSetCustomCallRate;
	
	@IocView(id = R.id.tv_callrate_title)
	private TextView mTvCallRateTitle;
	
	@IocView(id = R.id.caderate_selector)
	private ScrollView mCaderateSelectorLayout;
	
	/**
	 * Each of the eleven rate rows maps in onClick to the R.integer resource of matching name, and
	 * setCurstomCallrate maps a rate back to a row by comparing against those same resources.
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
	 * Tick drawn at the right of the chosen row in any group; it is loaded in initComponentValue
	 * before the first highlight, so those first highlights get the tick rather than null.
	 */
	private Drawable mSelectedDra;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		setContentView(R.layout.skywalker_set_picture_quality);
		onViewCreated();
	}

	@Override
	public void initComponentValue() {
		mTvTile.setText(R.string.skywalker_system_settings_picture_quality);
		mSelectedDra = this.getResources().getDrawable(R.drawable.skywalker_tick_selected);
		ConfigInformation cfginfo = new ConfigInformation();
		// Defaults: custom rate off, and the caderate_192 resource value when no rate is stored.
		boolean iscusomCallrate = cfginfo.isCustomCallrate(false);
		int callrate = cfginfo.getCustomCallrate(getResources().getInteger(R.integer.caderate_192));
		mTbSetCustomCallRate.setChecked(iscusomCallrate);
		if(iscusomCallrate){
			mTvCallRateTitle.setVisibility(View.VISIBLE);
			mCaderateSelectorLayout.setVisibility(View.VISIBLE);
			mQualitySelectorLayout.setVisibility(View.GONE);
		}else{
			mTvCallRateTitle.setVisibility(View.GONE);
			mCaderateSelectorLayout.setVisibility(View.GONE);
			mQualitySelectorLayout.setVisibility(View.VISIBLE);
		}
		// Highlights the stored rate even while its list is hidden, and writes it back; with
		// nothing stored, the caderate_192 value is both highlighted and saved.
		setCurstomCallrate(callrate);
		//设置默认画质(默认是高清)
		EmMtPicturequality quality_3G = cfginfo.get3GPictureQuality2();
		// Any stored value other than smoothly or definition, hdefinition included, falls to the
		// default case and highlights the high-definition row.
		switch (quality_3G) {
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
		
		//设置默认画质(默认是高清)
		EmMtPicturequality quality = cfginfo.getWifiPictureQuality2();
		// Same mapping as the 3G switch, applied to the Wi-Fi rows.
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
	public void findViews() {
	}

	@Override
	public void registerListeners() {
		mIvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Makes the same setASymmetricNetCfgCmd call as onBackPressed before closing.
				setASymmeTricNetCfgCmdAndFinishUI();
			}
		});
		
		// All quality and rate rows share this activity as their click listener and are told apart
		// by view id in onClick.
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
		
		// A CompoundButton reports both user taps and setChecked calls that change its state, so
		// either path reaches switchCustomCallrate.
		mTbSetCustomCallRate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				switchCustomCallrate(isChecked);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A null view has no id to dispatch on, so it is ignored; unknown ids fall to the empty
		// default case.
		if (v == null) {
			return;
		}
		
		switch (v.getId()) {
		// The first argument picks the group: true for the 3G rows, false for the Wi-Fi rows.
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
			
		// The rate passed is the resource value itself, which keeps the id-to-rate mapping here
		// and the rate-to-row mapping in setCurstomCallrate in step as long as both use the same
		// resource.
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
		// The system back key sends setASymmetricNetCfgCmd(true) before closing. The top-bar
		// arrow does the same.
		setASymmeTricNetCfgCmdAndFinishUI();
	}

	/**
	 * Shared by both exit routes, so the command and finish(true) always run in the same order:
	 * command first, then close.
	 */
	private void setASymmeTricNetCfgCmdAndFinishUI() {
		ConfigLibCtrl.setASymmetricNetCfgCmd(true);
		finish(true);
	}
	
	/**
	 * Clears all three rows of the chosen group, then selects, highlights and stores one of them.
	 * Any value besides smoothly or definition is stored as hdefinition, so passing hdefinition or
	 * any other constant ends with the high-definition row ticked.
	 */
	private void setPictureQuality(boolean v3G, EmMtPicturequality newPictureQuality){
		ConfigInformation cfginfo = new ConfigInformation();
		
		if(v3G){
			//3G
			m3GQualitySmoothly.setSelected(false);
			m3GQualityDefinition.setSelected(false);
			m3GQualityHDefinition.setSelected(false);
			
			//设置画质
			switch (newPictureQuality) {
			case smoothly:
				m3GQualitySmoothly.setSelected(true);
				change3GTextSelect(m3GQualitySmoothly);
				cfginfo.put3GPictureQuality(EmMtPicturequality.smoothly);
				break;
			case definition:
				m3GQualityDefinition.setSelected(true);
				change3GTextSelect(m3GQualityDefinition);
				cfginfo.put3GPictureQuality(EmMtPicturequality.definition);
				break;
				
			default:
				m3GQualityHDefinition.setSelected(true);
				change3GTextSelect(m3GQualityHDefinition);
				cfginfo.put3GPictureQuality(EmMtPicturequality.hdefinition);
				break;
			}
		}else {
			//WIFI
			//设置画质
			mWifiQualityHDefinition.setSelected(false);
			mWifiQualitySmoothly.setSelected(false);
			mWifiQualityDefinition.setSelected(false);
			
			switch (newPictureQuality) {
			case smoothly:
				mWifiQualitySmoothly.setSelected(true);
				changeWifiTextSelect(mWifiQualitySmoothly);
				cfginfo.putWifiPictureQuality(EmMtPicturequality.smoothly);
				break;
			case definition:
				mWifiQualityDefinition.setSelected(true);
				changeWifiTextSelect(mWifiQualityDefinition);
				cfginfo.putWifiPictureQuality(EmMtPicturequality.definition);
				break;
			default:
				mWifiQualityHDefinition.setSelected(true);
				changeWifiTextSelect(mWifiQualityHDefinition);
				cfginfo.putWifiPictureQuality(EmMtPicturequality.hdefinition);
				break;
			}
		}
	}

	/**
	 * Persists the flag first, then swaps which list is shown; the title changes at once, while
	 * both lists get identical animation arguments so the fade-in and fade-out run together.
	 */
	private void switchCustomCallrate(boolean iscusomCallrate) {
		ConfigInformation cfginfo = new ConfigInformation();
		cfginfo.putIsCustomCallrate(iscusomCallrate);
		
		AnimationController animationController = new AnimationController();
		if(iscusomCallrate){
			mTvCallRateTitle.setVisibility(View.VISIBLE);
			animationController.slideFadeIn(mCaderateSelectorLayout, 300,0,false,false,false,true);
			animationController.slideFadeOut(mQualitySelectorLayout, 300,0,false,false,false,true);
		}else{
			mTvCallRateTitle.setVisibility(View.GONE);
			animationController.slideFadeOut(mCaderateSelectorLayout, 300,0,false,false,false,true);
			animationController.slideFadeIn(mQualitySelectorLayout, 300,0,false,false,false,true);
		}
		// Re-reads the stored rate, falling back to the caderate_192 value when none is stored, so
		// the rate list shows the correct highlight when it appears; the value is also written
		// back.
		setCurstomCallrate(cfginfo.getCustomCallrate(getResources().getInteger(R.integer.caderate_192)));
	}
	
	/**
	 * Stores the rate before touching any row, so even a value that matches no row is saved.
	 */
	private void setCurstomCallrate(int caderate){
		ConfigInformation cfginfo = new ConfigInformation();
		cfginfo.putCustomCallrate(caderate);
		
		// Clears every row first so that at most one ends up selected.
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
		
		// The rate is compared to the resource integers in this order and the first equal one
		// wins; for a rate equal to no resource, no row is selected and changeCaderateTextSelect
		// is not called.
		if (caderate == getResources().getInteger(R.integer.caderate_64)) {
			mCaderate64.setSelected(true);
			changeCaderateTextSelect(mCaderate64);
		}else if (caderate == getResources().getInteger(R.integer.caderate_128)) {
			mCaderate128.setSelected(true);
			changeCaderateTextSelect(mCaderate128);
		}else if (caderate == getResources().getInteger(R.integer.caderate_192)) {
			mCaderate192.setSelected(true);
			changeCaderateTextSelect(mCaderate192);
		}else if (caderate == getResources().getInteger(R.integer.caderate_256)) {
			mCaderate256.setSelected(true);
			changeCaderateTextSelect(mCaderate256);
		}else if (caderate == getResources().getInteger(R.integer.caderate_320)) {
			mCaderate320.setSelected(true);
			changeCaderateTextSelect(mCaderate320);
		}else if (caderate == getResources().getInteger(R.integer.caderate_384)) {
			mCaderate384.setSelected(true);
			changeCaderateTextSelect(mCaderate384);
		}else if (caderate == getResources().getInteger(R.integer.caderate_448)) {
			mCaderate448.setSelected(true);
			changeCaderateTextSelect(mCaderate448);
		}else if (caderate == getResources().getInteger(R.integer.caderate_512)) {
			mCaderate512.setSelected(true);
			changeCaderateTextSelect(mCaderate512);
		}else if (caderate == getResources().getInteger(R.integer.caderate_768)) {
			mCaderate768.setSelected(true);
			changeCaderateTextSelect(mCaderate768);
		}else if (caderate == getResources().getInteger(R.integer.caderate_1024)) {
			mCaderate1024.setSelected(true);
			changeCaderateTextSelect(mCaderate1024);
		}else if (caderate == getResources().getInteger(R.integer.caderate_2048)) {
			mCaderate2048.setSelected(true);
			changeCaderateTextSelect(mCaderate2048);
		}
	}
	
	/**
	 * Resets all eleven rows to the gray color with no compound drawables, then gives the passed
	 * row the blue color and mSelectedDra; text color and tick are separate from setSelected,
	 * which callers set themselves.
	 */
	private void changeCaderateTextSelect(TextView selectTextView) {
		
		mCaderate64.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mCaderate128.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mCaderate192.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mCaderate256.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mCaderate320.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mCaderate384.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mCaderate448.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mCaderate512.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mCaderate768.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mCaderate1024.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mCaderate2048.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		
		// Passing null for left, top, right and bottom removes every compound drawable, clearing a
		// tick left on a previously chosen row.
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
		
		selectTextView.setTextColor(getResources().getColor(R.color.skywalker_blue_008CCD));
		// The tick goes in the third, right-hand slot: the arguments are left, top, right, bottom.
		selectTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
	}
	
	/**
	 * Same reset-then-highlight as changeCaderateTextSelect, limited to the three 3G rows.
	 */
	private void change3GTextSelect(TextView selectTextView) {
		
		m3GQualitySmoothly.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		m3GQualityDefinition.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		m3GQualityHDefinition.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		m3GQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		m3GQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		m3GQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		selectTextView.setTextColor(getResources().getColor(R.color.skywalker_blue_008CCD));
		selectTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
	}
	
	/**
	 * Same reset-then-highlight, limited to the three Wi-Fi rows.
	 */
	private void changeWifiTextSelect(TextView selectTextView) {
		
		mWifiQualitySmoothly.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mWifiQualityDefinition.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mWifiQualityHDefinition.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		mWifiQualitySmoothly.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mWifiQualityDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mWifiQualityHDefinition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		selectTextView.setTextColor(getResources().getColor(R.color.skywalker_blue_008CCD));
		selectTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mSelectedDra, null);
	}
}
