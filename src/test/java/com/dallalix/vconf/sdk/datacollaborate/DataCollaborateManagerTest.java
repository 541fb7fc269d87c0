package com.dallalix.vconf.sdk.datacollaborate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dallalix.vconf.sdk.amulet.CrystalBall;
import com.dallalix.vconf.sdk.amulet.IResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Asking to draw: DcsCtrl.DCSApplyOperReq goes out through the amulet runtime, and the answer
 * (the right given, or refused) comes back as the library's events through CrystalBall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCollaborateManagerTest {

    private static final String ME = "1234500001";

    @Test
    public void grantedApplicationSucceeds() {
        assertEquals("success", apply("DcsAddOperator_Ntf"));
    }

    @Test
    public void refusedApplicationFailsAsRejected() {
        assertEquals("failed " + DataCollaborateManager.ERR_OPERATOR_REJECTED, apply("DcsRejectOper_Ntf"));
    }

    private String apply(String answer) {
        String[] outcome = {null};
        DataCollaborateManager.getInstance(RuntimeEnvironment.getApplication()).applyForOperator(ME, new IResultListener() {
            @Override
            public void onSuccess(Object result) {
                outcome[0] = "success";
            }

            @Override
            public void onFailed(int errorCode, Object errorInfo) {
                outcome[0] = "failed " + errorCode;
            }
        });
        String users = "{\"achConfE164\":\"0001\",\"dwListNum\":1,\"atUserInfoList\":[{\"achE164\":\"" + ME + "\"}]}";
        long end = System.currentTimeMillis() + 60000; // the request thread is slow on a busy machine
        // The request is sent on the request thread; the events are handed on until it takes them.
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            CrystalBall.instance().onAppear("DcsApplyOper_Rsp", "{\"bSuccess\":true,\"dwErrorCode\":0}");
            CrystalBall.instance().onAppear(answer, users);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }
}
