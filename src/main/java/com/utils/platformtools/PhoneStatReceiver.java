/*
 * Turns call broadcasts into listener callbacks. An outgoing-call broadcast is forwarded with its
 * dialed number, and phone-state broadcasts are reduced to transitions among idle, ringing and
 * off-hook. The prevState field remembers the last state delivered, so each transition is reported
 * once even if the system sends several broadcasts for it.
 */
package com.utils.platformtools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.pc.utils.StringUtils;
import com.utils.platformtools.interfaces.IPhoneStatReceiver;

/**
 * 手机呼叫状态广播接受者
 */
public class PhoneStatReceiver extends BroadcastReceiver {
    public static final String TAG                = "PhoneStatReceiver";

    private final String       INCOMING_NUMBER    = "incoming_number";
    private int                prevState          ;
    private IPhoneStatReceiver mIPhoneStatReceiver;

    public PhoneStatReceiver(IPhoneStatReceiver _IPhoneStat) {
        mIPhoneStatReceiver = _IPhoneStat;
        // Starting at idle means a first idle broadcast produces no hangup.
        prevState = TelephonyManager.CALL_STATE_IDLE;//无任何状态时
    }

    /**
     * The listener can be swapped or cleared at any time; with none set, events are dropped but
     * prevState still advances.
     */
    public void setIPhoneStatReceiver(IPhoneStatReceiver _IPhoneStats) {
        mIPhoneStatReceiver = _IPhoneStats;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(null == intent) return;
        if (StringUtils.equals(Intent.ACTION_NEW_OUTGOING_CALL, intent.getAction())) {
            String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            if (null != mIPhoneStatReceiver) {
                mIPhoneStatReceiver.outgoingCall(outgoingNumber);
            }
        }else if(StringUtils.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED, intent.getAction())) {
            TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // The current state is read from TelephonyManager rather than from the intent's
            // extras.
            int    state               = telephony.getCallState();
            String incomingNumber      = "";
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // Example: ringing, ringing, off-hook, idle gives one ringing, one offhook and
                    // one hangup call, because the second ringing broadcast is ignored.
                    if (prevState != TelephonyManager.CALL_STATE_RINGING) {
                        prevState = TelephonyManager.CALL_STATE_RINGING;
                        // If the number extra is absent, null is passed on.
                        incomingNumber = intent.getStringExtra(INCOMING_NUMBER);
                        if (null != mIPhoneStatReceiver) {
                            mIPhoneStatReceiver.ringing(incomingNumber);
                        }

                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // Outgoing calls never change prevState, so after a dialed call the move from
                    // idle to off-hook is still reported here through offhook.
                    if (prevState != TelephonyManager.CALL_STATE_OFFHOOK) {
                        prevState = TelephonyManager.CALL_STATE_OFFHOOK;
                        incomingNumber = intent.getStringExtra(INCOMING_NUMBER);
                        if (null != mIPhoneStatReceiver) {
                            mIPhoneStatReceiver.offhook(incomingNumber);
                        }
                    }
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    if (prevState != TelephonyManager.CALL_STATE_IDLE) {
                        prevState = TelephonyManager.CALL_STATE_IDLE;
                        if (null != mIPhoneStatReceiver) {
                            mIPhoneStatReceiver.hangup();
                        }
                    }
                    break;
            }
        }
    }
}
