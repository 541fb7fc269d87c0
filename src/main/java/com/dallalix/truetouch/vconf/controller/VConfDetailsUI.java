/*
 * Shows the details of one conference, found by the E164 number passed in the launch extras.
 * onCreate reads the extras first, then queries a ConfDetailInfo record and a VConf record with
 * that number. onStart fills the screen each time the activity starts. The list type from the
 * extras picks which record feeds the screen and which rows are hidden, and rows whose values are
 * empty are hidden after that. The title back button pops this activity off the app's activity
 * stack.
 */
package com.dallalix.truetouch.vconf.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.ConfDetailInfo;
import com.dallalix.truetouch.vconf.bean.VConf;
import com.dallalix.truetouch.vconf.constant.EmConfListType;
import com.dallalix.truetouch.vconf.constant.EmConfModeLocal;
import com.dallalix.truetouch.vconf.dao.ConfDetailInfoDao;
import com.dallalix.truetouch.vconf.dao.VConfDao;
import com.pc.app.PcAppStackManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.time.TimeUtils;

public class VConfDetailsUI extends TTActivity implements View.OnClickListener {

    // 会议名
    @IocView(id = R.id.confNameText)
    private TextView mConfNameText;

    // 会议模式
    @IocView(id = R.id.typeImg)
    private ImageView mTypeImg;


    // 长号
    @IocView(id = R.id.aliasText)
    private TextView mAliasText;

    // 短号
    @IocView(id = R.id.shortNumText)
    private TextView mShortNumText;

    // 会议时间
    @IocView(id = R.id.confTimeText)
    private TextView mConfTimeText;

    // 会议时长
    @IocView(id = R.id.confTimeLenText)
    private TextView mConfTimeLenText;

    // 会议结束时间
    @IocView(id = R.id.confEndTimeText)
    private TextView mConfEndTimeText;

    // 会议清晰度
    @IocView(id = R.id.confDefinitionText)
    private TextView mConfDefinitionText;

    // Vconference code
    @IocView(id = R.id.vconf_code)
    private TextView mTvVconfCode;


    /**
     * Filled in onViewCreated and read only when the list type is neither Hold nor Book.
     */
    private VConf mVConf; // 本地会议
    /**
     * Filled in onViewCreated; its data is shown for Hold and Book, and its name also wins when no
     * name was passed in.
     */
    private ConfDetailInfo mConfDetailInfo; // 召开会议/预约会议

    /**
     * Stays null when the launch extras are missing, and a null type sends showDetails down the
     * VConf branch.
     */
    private EmConfListType mEmConfListType; //会议列表的会议类型。

    private String mConfName;
    private String mConfE164;

    /**
     * Drawable id for the type icon; Bundle.getInt yields 0 when the key is absent.
     */
    private int mTypeResouceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vconf_details_layout);
        // Extras must be read before onViewCreated, because that method queries both stores with
        // mConfE164.
        initExtras();
        onViewCreated();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Both lookups run only once, in onCreate, so a later onStart redraws the same data
        // without querying again.
        mVConf = new VConfDao().queryByE164(mConfE164);
        mConfDetailInfo = new ConfDetailInfoDao().queryByE164(mConfE164);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, not just the first, rebuilding the view from fields set during
        // onCreate.
        showDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initExtras() {
        Bundle data = getExtra();
        if (data==null){
            return;
        }
        mConfName = data.getString("name");
        // Key for both DAO lookups.
        mConfE164 = data.getString("e164Num");
        mTypeResouceId = data.getInt("typeResouceId");

        mEmConfListType =  EmConfListType.toEmConfListType(data.getInt("emConfListType"));
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        TextView title = (TextView) findViewById(R.id.titleName);
        title.setText(mConfName);

        View rightBtnLayout = findViewById(R.id.titleBtnRightLayout);
        rightBtnLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();

        findViewById(R.id.titleBtnLeftImage).setOnClickListener(this);
    }

    private void showDetails(){

        // The passed name is shown first; it is replaced further down only when it is empty.
        mConfNameText.setText(mConfName);
        mTypeImg.setImageResource(mTypeResouceId);

        // These defaults mean "not available": an empty string or a zero makes the matching row
        // hide further down.
        String name = "";
        String alias = "";
        String shortNum = "";
        int bitRate = 0;
        String confTime = "";
        int timeLen = 0;
        String endTime = "";
        EmConfModeLocal mode = null;


        // Hold and Book read from ConfDetailInfo; any other type, including a null one, reads from
        // VConf, which supplies only name, mode and length, so bitRate stays 0 there and the
        // bit-rate row hides.
        if (mEmConfListType == EmConfListType.Hold || mEmConfListType == EmConfListType.Book){
            if (mConfDetailInfo != null){
                name = mConfDetailInfo.getConfName();
                alias = mConfDetailInfo.getAlias();
                shortNum = mConfDetailInfo.getShortNum();
                bitRate = mConfDetailInfo.getBitRate();
                confTime = mConfDetailInfo.getConfTime();
                timeLen = mConfDetailInfo.getDuration4H();
                mode = EmConfModeLocal.toConfMode(mConfDetailInfo.getConfMode());

                // A zero duration is shown as the manual-end text; otherwise end = start +
                // duration formatted as HH:mm, e.g. a 09:30 start plus 5,400,000 ms (90 min) gives
                // 11:00.
                if (mConfDetailInfo.getDurationMillis() == 0){
                    endTime = getString(R.string.skywalker_meeting_manual_end);
                }else{
                    endTime = TimeUtils.formatMilliseconds(mConfDetailInfo.getStartTimeMillis() + mConfDetailInfo.getDurationMillis(),
                            "HH:mm");
                }

                // 如果别名为mo_id，查询展示名
                if (!StringUtils.isNull(alias) && !ValidateUtils.isE164(alias) && alias.length() == 36){
                    // Reached only for an alias that is non-empty, not an E164 number and exactly
                    // 36 characters long; if no member matches, the raw alias is kept.
                    MemberInfoDao dao = new MemberInfoDao();
                    MemberInfo info = dao.queryByMoId(alias);
                    if (info != null){
                        alias = info.getDisplayName();
                    }
                }

            }
        }else{
            if (mVConf != null){
                name = mVConf.getAchConfName();
                mode = EmConfModeLocal.toConfMode(mVConf.getConfModeEx());
                timeLen = mVConf.getTimeLen();
            }
        }

        // 优先使用传递过来的会议名。
        if (StringUtils.isNull(mConfName)){
            // When a ConfDetailInfo exists, its name overrides the one from the chosen branch,
            // even for list types that read VConf.
            mConfName = name;
            if (mConfDetailInfo != null){
                mConfName = mConfDetailInfo.getConfName();
            }
            mConfNameText.setText(mConfName);
        }

        // 隐藏不需要的视图
        if (mEmConfListType == EmConfListType.Hold){
            findViewById(R.id.aliasFrame).setVisibility(View.GONE);
            findViewById(R.id.confTimeFrame).setVisibility(View.GONE);
            findViewById(R.id.confTimeLenFrame).setVisibility(View.GONE);
            findViewById(R.id.confDefinitionFrame).setVisibility(View.GONE);
        }else if (mEmConfListType == EmConfListType.Book){
            findViewById(R.id.confEndTimeFrame).setVisibility(View.GONE);
            findViewById(R.id.confTimeLenFrame).setVisibility(View.GONE);
            findViewById(R.id.confDefinitionFrame).setVisibility(View.GONE);
        }else{
            findViewById(R.id.aliasFrame).setVisibility(View.GONE);
            findViewById(R.id.shortNumFrame).setVisibility(View.GONE);
            findViewById(R.id.confTimeFrame).setVisibility(View.GONE);
            findViewById(R.id.confEndTimeFrame).setVisibility(View.GONE);
        }

        if (!StringUtils.isNull(alias)){
            mAliasText.setText(alias);
        }else{
            findViewById(R.id.aliasFrame).setVisibility(View.GONE);
        }

        if (!StringUtils.isNull(shortNum)){
            mShortNumText.setText(shortNum);
        }else{
            findViewById(R.id.shortNumFrame).setVisibility(View.GONE);
        }

        if (!StringUtils.isNull(confTime)){
            mConfTimeText.setText(confTime);
        }else{
            findViewById(R.id.confTimeFrame).setVisibility(View.GONE);
        }
        if (timeLen != 0){
            // The length fills the argument of the hour_arg string, e.g. timeLen 2 is passed in as
            // 2.
            mConfTimeLenText.setText(getString(R.string.hour_arg, timeLen ));
        }else{
            findViewById(R.id.confTimeLenFrame).setVisibility(View.GONE);
        }
        if (!StringUtils.isNull(endTime)){
            mConfEndTimeText.setText(endTime);
        }else{
            findViewById(R.id.confEndTimeFrame).setVisibility(View.GONE);
        }

        // The mode's toString text is what appears as the definition label.
        if (mode != null && !StringUtils.isNull(mode.toString())){
            mConfDefinitionText.setText(mode.toString());
        }else{
            findViewById(R.id.confDefinitionFrame).setVisibility(View.GONE);
        }

        if(bitRate > 0) {
            // Shown in the vconf_code view as e.g. "768Kbps"; a value of zero or below hides the
            // vconf_bitrate row instead.
            mTvVconfCode.setText(bitRate + "Kbps");
        } else {
            findViewById(R.id.vconf_bitrate).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the title back button is handled; clicks on other views are ignored.
        if (v == null){
            return;
        }
        int id = v.getId();
        if (id == R.id.titleBtnLeftImage) {
            PcAppStackManager.Instance().popActivity(this);
        }
    }
}
