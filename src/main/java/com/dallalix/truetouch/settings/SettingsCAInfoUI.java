/*
 * Shows the details of one security certificate, passed in as a JSON string, and before login
 * offers to export or delete it. initExtras reads the certificate and the before-login flag.
 * findViews then shows the action button only when the flag is set, and initComponentValue fills
 * the labels and builds the export file path from the certificate directory, the subject common
 * name and ".crt". Export and delete requests go to CommonLibCtrl. deleteSuccess and
 * showExportDialog are public entry points that close the screen or report the export outcome.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMtSecCerId;
import com.dallalix.kdv.mt.mtapi.bean.TMtSecCertInfo;
import com.dallalix.kdv.mt.mtapi.manager.CommonLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;

public class SettingsCAInfoUI extends TTActivity {

    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.iv_topbar_right)
    private ImageView mIvRight;

    @IocView(id = R.id.tv_name)
    private TextView mCAName;
    @IocView(id = R.id.tv_serial_num)
    private TextView mCASerNum;
    @IocView(id = R.id.tv_usr)
    private TextView mCAOrganization;
    @IocView(id = R.id.tv_creator)
    private TextView mCAmaker;
    @IocView(id = R.id.tv_validity)
    private TextView mCAValidity;
    @IocView(id = R.id.tv_public_key_al)
    private TextView mCAPubKeyAl;
    @IocView(id = R.id.tv_signature_al)
    private TextView mCASignAl;

    private TMtSecCertInfo tMtSecCertInfo;
    private TMtSecCerId secCerId;
    private int fileNameNum = 0; //文件名称数字化
    private String certName;
    private String mPath;
    private String absolutePath;
    private String ext;
    /**
     * When true, the top-right action button is shown. It opens the export and delete sheet.
     */
    private boolean isBeforeLoginQueryCAInfo; //登录前查询CA证书信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_ca_info);
        // Extras are read before the view setup, because the setup reads both the certificate and
        // the flag.
        initExtras();
        onViewCreated();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void initExtras() {
        Bundle bundle = getExtra();
        // With no extras, the certificate stays null and the flag stays false.
        if (null == bundle)
            return;

        String secCerInfoStr = bundle.getString("SecCertInfo");
        // The JSON comes from TMtSecCertInfo.toJson in the list screen, and Gson maps it back to
        // the same bean.
        tMtSecCertInfo = new Gson().fromJson(secCerInfoStr,TMtSecCertInfo.class);
        fileNameNum = bundle.getInt("fileNameNum");
        isBeforeLoginQueryCAInfo = bundle.getBoolean("isBeforeLoginQueryInfo");
    }

    @Override
    public void findViews() {
        // The button uses INVISIBLE rather than GONE, so it keeps its place in the top bar when
        // hidden.
        if(isBeforeLoginQueryCAInfo){
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(R.drawable.skywalker_ca_operate_selector);
        }else{
            mIvRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_ca_certicate_info);


        // The certificate id is kept for the export and delete requests.
        secCerId = tMtSecCertInfo.tSecCaId;

        mPath = TTPathManager.getCAcertDir();
        certName = tMtSecCertInfo.tSecCertUsrName.achCommonName;
        ext = ".crt";
        // The parts are joined with no separator, so the directory string must end with one. For
        // example, the directory plus "root" plus ".crt" gives a file named root.crt inside it.
        absolutePath = mPath+certName+ext;

        String CAName = tMtSecCertInfo.tSecCertUsrName.achCommonName;
        mCAName.setText(CAName);

        String serNum = tMtSecCertInfo.achSerialNumber;
        mCASerNum.setText(serNum);

        // The organization row shows the subject common name, the same value as the name row.
        String organization = tMtSecCertInfo.tSecCertUsrName.achCommonName;
        mCAOrganization.setText(organization);

        // The issuer is taken from the distinct-name part of the certificate.
        String creator = tMtSecCertInfo.tSecCertDistinctName.achCommonName;
        mCAmaker.setText(creator);

        String effectiveDate = tMtSecCertInfo.tSecCertValidity.achNotTimeBefore;
        String invalidDate = tMtSecCertInfo.tSecCertValidity.achNotTimeAfter;
        // Each validity string must start with eight digits in yyyyMMdd form, which become
        // yyyy.MM.dd. A string shorter than eight characters makes substring throw
        // StringIndexOutOfBoundsException.
        String date1 = effectiveDate.substring(0,4)+"."+effectiveDate.substring(4,6)+"."+effectiveDate.substring(6,8);
        String date2 = invalidDate.substring(0,4)+"."+invalidDate.substring(4,6)+"."+invalidDate.substring(6,8);
        // The two dates are joined with "-" into a single range label.
        String validity = date1+"-"+date2;
        mCAValidity.setText(validity);

        String pubKeyAl = tMtSecCertInfo.achPubKeyAlg;
        mCAPubKeyAl.setText(pubKeyAl);

        String SignAl = tMtSecCertInfo.achSignAlg;
        mCASignAl.setText(SignAl);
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

        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pupOperationCAcertDialog();
            }
        });
    }

    /**
     * A bottom sheet with export and delete items. Each item closes the sheet before it acts.
     */
    private void pupOperationCAcertDialog(){
        IosBottomListDialogFragment.ItemContent[] itemContent;
        itemContent = new IosBottomListDialogFragment.ItemContent[]{
                new IosBottomListDialogFragment.ItemContent(0, R.string.skywalker_ca_export, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCurrDialogFragment();
                        // Asks for the certificate with this id to be exported to the path built
                        // in initComponentValue.
                        CommonLibCtrl.ExportCACertByIDReq(secCerId,absolutePath);
                    }
                }),
                new IosBottomListDialogFragment.ItemContent(0, R.string.skywalker_ca_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCurrDialogFragment();
                        // Delete needs a second confirmation in its own sheet before the request
                        // is sent.
                        pupDeleteCAcertDialog();
                    }
                })
        };

        IosBottomListDialogFragment dialogFragment = IosBottomListDialogFragment.newInstance(null, itemContent);
        setDialogFragment(dialogFragment, "OperationCAcertDialog", true);
    }

    private void pupDeleteCAcertDialog() {
        String content = getString(R.string.skywalker_ca_sure_delete);
        IosBottomListDialogFragment.ItemContent[] itemContent = new IosBottomListDialogFragment.ItemContent[]{
                new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.truetouch_libs_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCurrDialogFragment();
                        CommonLibCtrl.DeleteCACertByIDReq(secCerId);
                    }
                })};
        IosBottomListDialogFragment dialogFragment = IosBottomListDialogFragment.newInstance(content, itemContent);
        setDialogFragment(dialogFragment, "deleteCAcertDialog", true);
    }


    public void deleteSuccess() {
        // Posting to the UI thread lets this be called from any thread. It closes all dialogs and
        // then finishes the screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissAllDialogFragment();
                onFinish();
            }
        });
    }

    public void showExportDialog(boolean isSuccess) {
        if(isSuccess){
           TTPathManager.getCAcertDir();
           // On success, the message includes the full file path written into the string resource.
           pupSingleBtnDialog(getString(R.string.truetouch_libs_note), getString(R.string.skywalker_ca_export_success,absolutePath));
        } else {
            pupSingleBtnDialog(getString(R.string.truetouch_libs_note), getString(R.string.skywalker_ca_export_fail));
        }
    }
}
