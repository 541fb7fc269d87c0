/*
 * Full-screen host for the reader fragment chosen in MyFileUI, with the file name as the title and
 * a back button that closes the screen.
 */
package com.dallalix.truetouch.chat.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;

public class OpenFileUI extends TTActivity {
    @IocView(id = R.id.titleBtnLeftImage)
    private ImageView mLeftImg;
    @IocView(id = R.id.titleName)
    private TextView mtitleName;
    @IocView(id = R.id.titleBtnRightImage)
    private ImageView mRightImg;
    /**
     * Tag under which the reader fragment is added to the frame.
     */
    private static String OPENFILE_FRAME_TAG = "openfile_frame_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filetransfer_openfile_window);
        // The fragment comes from the static VConferenceManager.tt. It is added only on a fresh
        // start, because after recreation the fragment manager restores it.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.big11_share_frame, VConferenceManager.tt, OPENFILE_FRAME_TAG).commit();
        // Runs the add at once, so the fragment is attached before the rest of onCreate.
        getSupportFragmentManager().executePendingTransactions();
        String filename = getExtra().getString("filename");
        // The filename extra is put by MyFileUI; when it is absent, the title is left as it is.
        if (null != filename)
            mtitleName.setText(filename);
        mRightImg.setVisibility(View.INVISIBLE);
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {

    }

    @Override
    public void registerListeners() {
        // The title bar's left image acts as back and closes the screen through onFinish.
        mLeftImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenFileUI.this.onFinish();
            }
        });
        super.registerListeners();
    }
}
