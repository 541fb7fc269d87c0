/*
 * Dial pad for placing H.323 calls. onStart registers with the gatekeeper through the H.323 path
 * when not yet registered and the network is available. initComponentValue limits input and
 * prefills the last dialed number. The call button trims the text and passes it to makeCall, which
 * validates it and opens a video or audio conference depending on the configured bit rate.
 */
package com.dallalix.truetouch.main.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dallalix.truetouch.content.MtVConfInfo;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

public class MainDialFragmentH323 extends AbstractMainFragment {

    @FragmentIocView(id = R.id.et_content)
    private EditText mDialEditText;

    @FragmentIocView(id = R.id.b_call)
    private Button mBCall;

    public static MainDialFragmentH323 newInstance(){
        return new MainDialFragmentH323();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_main_dial_fragment_h323,null);

    }

    @Override
    public void onStart() {
        super.onStart();
        if(!GKStateMannager.instance().isSuccessed() && NetWorkUtils.isAvailable(getContext())){
            GKStateMannager.instance().registerGKFromH323();
        }
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        // Only digits and the characters . , * # can be typed, so a number like 1234# or an
        // address with dots are both accepted.
        mDialEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789.,*#"));
        String strLastDialNum=new MtVConfInfo().getLastDialNum("");
        if(!StringUtils.isNull(strLastDialNum)){
            mDialEditText.setText(strLastDialNum);//回显最后一次呼叫的号码
            // The cursor is placed at the end of the prefilled number so that typing appends to
            // it.
            mDialEditText.setSelection(strLastDialNum.length());//光标移到内容最后
        }
    }

    @Override
    public void registerListeners() {
        mBCall.setOnClickListener(view ->{
            String number = mDialEditText.getText().toString().trim();
            makeCall(number);
        });
    }

    /**
     * Checks run in order: empty input shows a tip, any dot requires a valid IP, then conference
     * availability is checked; each failure returns before a call is opened.
     */
    private void makeCall(String text) {
        if (TextUtils.isEmpty(text)) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_dial_text_tip);
            return;
        }
        // Any input containing a dot is treated as an IP address and must pass ValidateUtils.isIP;
        // input such as 8001# has no dot and skips this check.
        if(text.contains(".")){
            final boolean isIP=ValidateUtils.isIP(text);//验证是ip
            if(!isIP){
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_dial_invalid_ip);
                return;
            }
        }
        if(!VConferenceManager.isAvailableVCconf(true,true,true)){
            return;
        }
        // The bit rate chooses the call type: 64 or less opens an audio call, and 128 opens a
        // video call. The same text is passed as both alias and number.
        int  nBitRate=VConferenceManager.confCallRete(getContext());
        if(nBitRate>64){
            VConferenceManager.openVConfVideoUI(getActivity(), true, text, text);
        }else{
            VConferenceManager.openVConfAudioUI(getActivity(),true,text,text);
        }
    }
}
