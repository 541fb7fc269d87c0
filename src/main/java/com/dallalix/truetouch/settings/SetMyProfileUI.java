/*
 * Shows the user's profile: portrait, nick, account, introduction, email, extension, mobile, E164
 * number and department. Values come from ClientAccountInformation and from MemberInfoDao, and are
 * reread on each onResume so edits made on the child screens show on return. Rows open edit
 * screens, passing the UpdateAccountInfoType ordinal; the name row opens only when the member
 * record allows name editing. Changing the portrait follows one chain: a bottom menu offers
 * gallery or camera, onActivityResult resolves the picture file, and startPhotoZoom checks its
 * size. It then opens ScreenShotUI, whose result is shown here and on MainActivity. Movision and
 * new-vision WebRTC builds mask the name and phone numbers.
 */
package com.dallalix.truetouch.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.truetouch.account.constant.UpdateAccountInfoType;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.organization.bean.Department;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.services.PictureService;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.ui.ScreenShotUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SetMyProfileUI extends TTActivity {
    // screenshot
    private final int screenshot = 855;

    // widget
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;

    @IocView(id = R.id.iv_head_profile)
    private ImageView mIvHeadProfile;

    @IocView(id = R.id.tv_profile_name)
    private TextView mTvProfileName;
    @IocView(id = R.id.tv_profile_account)
    private TextView mTvProfileAccount;
    @IocView(id = R.id.tv_profile_self_introduction)
    private TextView mTvProfileSelfIntroduction;
    @IocView(id = R.id.tv_profile_email)
    private TextView mTvProfileEmail;
    @IocView(id = R.id.tv_profile_ext)
    private TextView mTvProfileExt;
    @IocView(id = R.id.tv_profile_mobile_phone)
    private TextView mTvProfileMobilePhone;
    @IocView(id = R.id.tv_profile_e164)
    private TextView mTvProfileE164;
    @IocView(id = R.id.tv_profile_department)
    private TextView mTvProfileDepartment;
    @IocView(id = R.id.cl_transfer)
    private ConstraintLayout mClTransfer;

    /**
     * Copied from the member record in showDetails; it stays false until a record is found, so the
     * name row does not open.
     */
    private boolean isEditName;
    /**
     * File name of the camera capture, built from the current time as yyyyMMddHHmmss plus ".jpg".
     * It is set before the camera starts and read again in onActivityResult to find the file in
     * the camera directory.
     */
    String mImageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skywalker_set_myprofile_activity);

        onViewCreated();

        // An empty path asks displayMyPortrait to show the portrait without a new image file.
        showMyHead();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rereads everything on each resume so values saved by the edit screens appear on return.
        showDetails();
    }

    @Override
    public void findViews() {}

    @Override
    public void initComponentValue() {

        // 标题名称
        mTvTile.setText(R.string.skywalker_profile);

        // The transfer row is shown only when isSipAndGmTLS is true.
        if(TruetouchApplication.isSipAndGmTLS()){
            mClTransfer.setVisibility(View.VISIBLE);

        }else {
            mClTransfer.setVisibility(View.GONE);

        }

    }

    @Override
    public void registerListeners() {

        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.cl_set_head_profile).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadHeadSettingsPopupWindow();
            }
        });

        findViewById(R.id.cl_profile_ext).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 分机
                openActivity(SetMyProfileExtUI.class, UpdateAccountInfoType.EXTNUM.ordinal());
            }
        });

        findViewById(R.id.cl_profile_mobile_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 手机
                openActivity(SetMyProfileMobilePhoneUI.class, UpdateAccountInfoType.PHONE.ordinal());
            }
        });

        findViewById(R.id.cl_profile_self_introduction).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 自我介绍
                openActivity(SetMyProfileIntroduceUI.class, UpdateAccountInfoType.INTRODUCTION.ordinal());
            }
        });

        findViewById(R.id.cl_profile_name).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks are ignored when the name is not editable; showDetails also hides the
                // arrow in that case.
                if (isEditName) {
                    openActivity(SetMyProfileNickNameUI.class, UpdateAccountInfoType.NAME.ordinal());
                }
            }
        });
    }

    /** 显示详细信息 */
    public void showDetails() {
        ClientAccountInformation information = new ClientAccountInformation();
        String jid = information.getJid();
        String name = information.getNick();
        String email = information.getMail();
        String telephone = information.getE164();
        String extNum = information.getExtNum();
        String mobileNum = information.getMobileNum();
        String selfIntroduction = information.getBrief();
        String achAccount = information.getAchAccount();

        // Member lookup by jid; with no record, the department stays empty and isEditName keeps
        // its previous value.
        MemberInfo memberInfo = new MemberInfoDao().queryByJid(jid);
        String departement = "";
        if (memberInfo != null) {
            Department departmentInfo = memberInfo.getFirstDepartment();
            if (departmentInfo != null) {
                departement = departmentInfo.getDepartmentName();
            }
            isEditName = memberInfo.isbEditName();
        }

        // Empty optional fields show a placeholder string; name and the E164 number are not
        // replaced.
        String unsetStr = getString(R.string.skywalker_null_text);
        if (StringUtils.isNull(email)) {
            email = unsetStr;
        }
        if (StringUtils.isNull(extNum)) {
            extNum = unsetStr;
        }
        if (StringUtils.isNull(mobileNum)) {
            mobileNum = unsetStr;
        }
        if (StringUtils.isNull(selfIntroduction)) {
            selfIntroduction = unsetStr;
        }
        if (StringUtils.isNull(achAccount)) {
            achAccount = unsetStr;
        }
        if (StringUtils.isNull(departement)) {
            departement = unsetStr;
        }

        if (isEditName) {
            mTvProfileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.skywalker_arrow_right, 0);
        } else {
            mTvProfileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        String mobilePhone = mobileNum;
        String landLPhone = extNum;
        // Masking on these platforms: the name is masked from index 1 to its end. Each phone
        // number is reduced to its digits, masked over the range from length minus 6 to length
        // minus 2 of that digit string, and then gets its separators back.
        if (TruetouchApplication.getApplication().isMovisionPlatform() || TruetouchApplication.getApplication().isNewVisionWebRtcApp()) {
            name = StringUtils.replacePartStr(1, name.length(), name, "*", true);

            // 需要对号码进行处理
            Map<Integer, Character> strips = new HashMap<Integer, Character>();

            // Worked trace: "010-12345678" becomes the 11-digit "01012345678" with {3:'-'}
            // recorded; the mask range is 5 to 9, and restoreStrip puts '-' back at index 3.
            String number = stripNonNumericChar(extNum, strips);
            String encryptPhone = StringUtils.replacePartStr(number.length() - 6, number.length() - 2,
                    number, "*", true);
            landLPhone = restoreStrip(encryptPhone, strips);
            KLog.p("landline: original=%s\nnumberStr=%s\nencrypted=%s\nfinal=%s", extNum, number, encryptPhone,
                    landLPhone);
            strips.clear();

            number = stripNonNumericChar(mobileNum, strips);
            encryptPhone = StringUtils.replacePartStr(number.length() - 6, number.length() - 2, number, "*", true);
            mobilePhone = restoreStrip(encryptPhone, strips);
            KLog.p("phone: original=%s\nnumberStr=%s\nencrypted=%s\nfinal=%s", mobileNum, number, encryptPhone,
                    mobilePhone);
        }

        mTvProfileName.setText(name);
        mTvProfileSelfIntroduction.setText(selfIntroduction);
        mTvProfileEmail.setText(email);
        mTvProfileExt.setText(landLPhone);
        mTvProfileMobilePhone.setText(mobilePhone);
        mTvProfileDepartment.setText(departement);
        mTvProfileAccount.setText(achAccount);
        mTvProfileE164.setText(telephone);
    }

    /**
     * 删除指定字符串中的非数字字符
     *
     * @param originalStr
     *            原字符串
     * @param strips
     *            被删除的字符，将保存字符的位置和字符本身
     * @return 删除后的字符串
     */
    private String stripNonNumericChar(String originalStr, Map<Integer, Character> strips) {
        // Starts from an empty map, so positions from a previous call cannot leak into this one.
        strips.clear();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < originalStr.length(); i++) {
            char c = originalStr.charAt(i);
            if (Character.isDigit(c)) {
                sb.append(c);
            } else {
                // The key is the character's index in the original string, not in the digit-only
                // result.
                strips.put(i, c);
            }
        }
        return sb.toString();
    }

    /**
     * 恢复字符串中被删除的字符
     *
     * @param str
     *            要恢复的字符串
     * @param strips
     *            被删除的字符，指定位置和字符本身
     * @return 恢复后的字符串
     */
    private String restoreStrip(String str, Map<Integer, Character> strips) {
        // Each stored character is inserted back at its original index: "12-34" was reduced to
        // "1234" with {2:'-'}, and inserting at 2 gives "12-34" again.
        StringBuilder sb = new StringBuilder(str);
        for (Map.Entry<Integer, Character> entry : strips.entrySet()) {
            System.out.println(entry);
            sb.insert(entry.getKey().intValue(), entry.getValue().charValue());
        }
        return sb.toString();
    }

    /** 显示我的头像 */
    public void showMyHead() {
        // Runs the display on the UI thread through runOnUiThread, using an empty image path.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showMyHead("");
            }
        });
    }

    public void showMyHead(String imagePath) {
        TruetouchApplication.getApplication().displayMyPortrait(mIvHeadProfile, imagePath, true);
    }

    /** 修改照片菜单 */
    private void loadHeadSettingsPopupWindow() {
        // Existing dialogs are dismissed first, so only this menu is showing.
        dismissAllDialogFragment();
        setDialogFragment(IosBottomListDialogFragment.newInstance(null, new IosBottomListDialogFragment.ItemContent[]{new IosBottomListDialogFragment.ItemContent(0, R.string.skywalker_choose_local_picture, view-> {
            TTPermissionApply.applyStorage(SetMyProfileUI.this, new TTPermissionApply.PermissionApply() {
                @Override
                public void isPermission(boolean permission) {
                    if (permission) {
                        // Gallery choice: the picture service starts only after storage permission
                        // is granted.
                        PictureService.startPictureService(SetMyProfileUI.this, 0, "");
                    }
                }
            });

        }), new IosBottomListDialogFragment.ItemContent(0, R.string.skywalker_take_picture, view -> {
            TTPermissionApply.applyCameraAndStorage(SetMyProfileUI.this, new TTPermissionApply.PermissionApply() {
                @Override
                public void isPermission(boolean permission) {
                    // During a conference the camera is refused with a toast; this is checked
                    // before the permission result is used.
                    if (VConferenceManager.isCSVConf()) {
                        PcToastUtil.Instance().showWithBackGround(R.string.vconf_havaBeenTheVConf, R.drawable.vconf_share_common_background);
                        return;
                    }

                    if (permission) {
                        // The name is fixed now so that onActivityResult can find the same file
                        // after the camera returns.
                        mImageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                        if (!PcSDcardUtil.isCanUseSD()) {
                            pupErrorDialog(R.string.skywalker_sdcard_unavail);
                            return;
                        }
                        // The global flag is set just before launching the camera.
                        TruetouchGlobal.isTakingPic = true;
                        // 调相机
                        String providerName = TruetouchApplication.getFileProviderName(SetMyProfileUI.this);
                        String cameraDir = TTPathManager.getCameraDir();
                        // Request code 6402 is the one matched in onActivityResult to locate the
                        // captured file.
                        AppUtil.takePicture(SetMyProfileUI.this, providerName, cameraDir, mImageName, 6402);
                    }
                }
            });
        })}), "ChooseDialog", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result from any request stops the picture service.
        if (resultCode == Activity.RESULT_CANCELED) {
            PictureService.stopService(SetMyProfileUI.this);
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case screenshot: {
                    // After cropping, createMoidPortrait supplies the new portrait path, which is
                    // shown here and pushed to MainActivity if that activity is in the stack.
                    String filepath = TruetouchApplication.getApplication().createMoidPortrait();
                    if (!StringUtils.isNull(filepath)) {
                        showMyHead(filepath);
                        MainActivity mainActivity = (MainActivity) PcAppStackManager.Instance().getActivity(MainActivity.class);
                        if (mainActivity != null) {
                            mainActivity.updatePortrait(filepath);
                        }
                    }
                }
                    break;
                case 6402: {
                    PictureService.stopService(SetMyProfileUI.this);
                    // The captured file's path is rebuilt from the camera directory and
                    // mImageName, then handed on as a string.
                    File file = new File(TTPathManager.getCameraDir(), mImageName);
                    startPhotoZoom(file + "");
                }
                    break;
                // This result carries a content Uri, which ImageUtil.getPath turns into a file
                // path before cropping.
                case 6401: {
                    if (data != null) {
                        PictureService.stopService(SetMyProfileUI.this);
                        Uri originalUri = data.getData();
                        if (originalUri != null) {
                            startPhotoZoom(ImageUtil.getPath(SetMyProfileUI.this, originalUri));
                        }
                    }
                }
                    break;
            }
        }
    }

    /**
     * 进入全屏截屏
     */
    public void startPhotoZoom(String uri) {
        // A null or empty path, or a missing file, produces the same "picture does not exist"
        // toast.
        if (StringUtils.isNull(uri)) {
            showShortToast(R.string.skywalker_error_picture_inexistence);
            return;
        }
        final File file = new File(uri);
        if (!file.exists()) {
            showShortToast(R.string.skywalker_error_picture_inexistence);
            return;
        }
        String maxToReselect = "";
        String maxtoresetTip = getString(R.string.skywalker_image_max_to_reselect);
        // The limit is 1024 * 1024 * 15 = 15,728,640 bytes; a larger file triggers a prompt to
        // pick another picture instead of cropping.
        if (file.exists() && file.length() > 1024 * 1024 * 15) {
            maxToReselect = maxtoresetTip;
        }
        if (!StringUtils.isNull(maxToReselect)) {
            pupNormalDialog(getString(R.string.truetouch_libs_note), maxToReselect, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeAllDialogFragment();
                    // Confirming during a conference shows a toast instead of reopening the menu.
                    if (VConferenceManager.isCSVConf()) {
                        showShortToast(R.string.skywalker_motify_head_vconf);
                        return;
                    }
                    // The picture menu is reopened 100 ms after the dialogs are closed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadHeadSettingsPopupWindow();
                        }
                    }, 100);
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeAllDialogFragment();
                }
            });
        } else {
            // Files within the limit go to ScreenShotUI under "imagePath"; the result returns to
            // the screenshot case above.
            Intent intent = new Intent();
            intent.setClass(SetMyProfileUI.this, ScreenShotUI.class);
            intent.setAction(ScreenShotUI.TAKEPICTURE_ACTION_OR_CHOOSE_ACTION);
            intent.putExtra("imagePath", uri);
            startActivityForResult(intent, screenshot);
        }
    }
}
