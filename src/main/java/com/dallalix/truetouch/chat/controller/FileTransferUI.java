/*
 * Activity for choosing up to five files to send, split into a received-files tab and a
 * phone-storage tab. Both tabs are fragments in the same frame, and switching tabs hides one and
 * shows the other. addFile and subtractFile, the listener methods, keep mSendList and the confirm
 * button's count and enabled state in step. Confirm returns the list under the extra "list" with
 * RESULT_OK, and cancel returns RESULT_CANCELED.
 */
package com.dallalix.truetouch.chat.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.chat.listener.FileTransferUIListener;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileTransferUI extends TTActivity implements FileTransferUIListener {

    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvCancel;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvSave;

    @IocView(id = R.id.receive_file_tv)
    TextView receiveFileText;
    @IocView(id = R.id.receive_file_tv_line)
    View receiveFileTextLine;

    @IocView(id = R.id.phone_store_tv)
    TextView phoneStoreText;
    @IocView(id = R.id.phone_store_tv_line)
    View phoneStoreTextLine;
    /**
     * Upper limit on mSendList enforced in addFile; the same number is passed into the limit toast
     * text.
     */
    private static final int MAX_SELECETED_NUM = 5;

    /**
     * Files chosen so far, in the order they were added.
     */
    private List<File> mSendList;
    public static final int REQUEST_TRANSFERFILE = 9000;

    ReceiveFileFragment receiveFileFragment;
    PhoneStoreFragment phoneStoreFragment;

    /**
     * 0 while the received-files tab is shown, 1 for the phone-storage tab; each tab's click
     * handler returns at once when this already matches it.
     */
    int mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_filetransfer_sendfile_window);
        initExtras();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        onViewCreated();
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void initExtras() {
        super.initExtras();
    }

    @Override
    public void initComponentValue() {
        mTvCancel.setText(getResources().getString(R.string.skywalker_cancel));
        mTvTitle.setText(getResources().getString(R.string.skywalker_filetransfer_select_document));
        // The confirm button starts at count 0 and disabled; refreshSaveButton updates both as
        // files are added or removed.
        mTvSave.setText(getResources().getString(R.string.skywalker_ok_num, 0));
        mTvSave.setEnabled(false);
        mSendList = new ArrayList<File>();

        // Only the received-files fragment is made here; the phone-storage one is made the first
        // time its tab opens after permission is granted.
        receiveFileFragment = new ReceiveFileFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //transaction默认显示第一个frame
        transaction.add(R.id.file_content_frame, receiveFileFragment, null)
                .commit();
        mCurrentFragment = 0;

        // The active tab has blue text and a visible underline; the inactive tab has black text
        // and a hidden underline.
        receiveFileText.setTextColor(getResources().getColor(R.color.skywalker_blue_008CCD));
        receiveFileTextLine.setVisibility(View.VISIBLE);

        phoneStoreText.setTextColor(getResources().getColor(R.color.black));
        phoneStoreTextLine.setVisibility(View.GONE);

    }

    @Override
    public void registerListeners() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileTransferUI.this.setResult(RESULT_CANCELED);
                FileTransferUI.this.finish();
            }
        });

        receiveFileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentFragment == 0) {
                    return;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Once added, a fragment stays in the frame, so switching back only hides and
                // shows and neither fragment is rebuilt.
                if (receiveFileFragment == null) {
                    receiveFileFragment = new ReceiveFileFragment();
                    transaction.add(R.id.file_content_frame, receiveFileFragment, null);
                }
                // mCurrentFragment is 1 here, and it is only set to 1 after phoneStoreFragment has
                // been created.
                if (phoneStoreFragment != null) {
                    // 隐藏当前的fragment，显示下一个
                    transaction.hide(phoneStoreFragment)
                            .show(receiveFileFragment)
                            .commit();
                }

                receiveFileText.setTextColor(getResources().getColor(R.color.skywalker_blue_008CCD));
                receiveFileTextLine.setVisibility(View.VISIBLE);

                phoneStoreText.setTextColor(getResources().getColor(R.color.black));
                phoneStoreTextLine.setVisibility(View.GONE);

                mCurrentFragment = 0;
            }
        });

        phoneStoreText.setOnClickListener(v -> {
            if (mCurrentFragment == 1) {
                return;
            }
            // Opening phone storage needs storage permission; if it is refused, the tab styles and
            // mCurrentFragment stay as they were.
            TTPermissionApply.applyStorage(FileTransferUI.this, new TTPermissionApply.PermissionApply() {
                @Override
                public void isPermission(boolean permission) {
                    if (!permission) {
                        return;
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // The fragment is created and added on the first visit only, and later visits
                    // reuse the same instance.
                    if (phoneStoreFragment == null) {
                        phoneStoreFragment = new PhoneStoreFragment();
                        transaction.add(R.id.file_content_frame, phoneStoreFragment, null);
                    }
                    if (receiveFileFragment != null) {
                        // 隐藏当前的fragment，显示下一个
                        transaction.hide(receiveFileFragment)
                                .show(phoneStoreFragment)
                                .commit();
                    }

                    receiveFileText.setTextColor(getResources().getColor(R.color.black));
                    receiveFileTextLine.setVisibility(View.GONE);

                    phoneStoreText.setTextColor(getResources().getColor(R.color.skywalker_blue_008CCD));
                    phoneStoreTextLine.setVisibility(View.VISIBLE);

                    mCurrentFragment = 1;
                }
            });
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is returned while no file is chosen, and refreshSaveButton also keeps
                // the button disabled then.
                if ((mSendList == null) || (mSendList.size() == 0)) {
                    return;
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // mSendList is always an ArrayList here, and ArrayList is Serializable, so this
                // cast holds.
                bundle.putSerializable("list", (Serializable) mSendList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                FileTransferUI.this.finish();
            }
        });
    }

    @Override
    public void findViews() {

    }

    @Override
    public boolean addFile(File localFile) {
        if (localFile == null) {
            return false;
        }
        if (mSendList == null) {
            mSendList = new ArrayList<>();
        }
        // With five files already chosen, a sixth is rejected with a toast and false. There is no
        // duplicate check, so adding the same file twice counts it twice.
        if (mSendList.size() >= MAX_SELECETED_NUM) {
            PcToastUtil.Instance().showWithBackGround(getResources().getString(R.string.skywalker_max_can_select_five_files, MAX_SELECETED_NUM),
                    R.drawable.vconf_share_common_background);
            return false;
        }

        boolean addResult = mSendList.add(localFile);
        if (addResult) {
            refreshSaveButton();
        }
        return addResult;
    }

    /**
     * The label shows the count (three files fill skywalker_ok_num with 3), and the button is
     * enabled only when at least one file is chosen.
     */
    private void refreshSaveButton() {
        if (mSendList == null) {
            mSendList = new ArrayList<>();
        }
        mTvSave.setText(getResources().getString(R.string.skywalker_ok_num, mSendList.size()));
        if (mSendList.size() > 0) {
            mTvSave.setEnabled(true);
        } else {
            mTvSave.setEnabled(false);
        }
    }

    @Override
    public boolean subtractFile(File localFile) {
        if (localFile == null) {
            return false;
        }
        if (mSendList == null) {
            mSendList = new ArrayList<>();
        }
        // List.remove drops the first entry equal to this File, and File equality compares paths.
        // When nothing matches it returns false and the button is left unchanged.
        boolean subResult = mSendList.remove(localFile);
        if (subResult) {
            refreshSaveButton();
        }
        return subResult;
    }
}
