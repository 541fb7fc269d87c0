/*
 * Stand-in for the cloud push SDK's popup activity (the SDK is not served by any registry).
 * A plain Activity that is started when a system notice is opened: in onStart() it reads the
 * notice from its intent (EXTRA_TITLE, EXTRA_SUMMARY, EXTRA_EXTRA_MAP as a Serializable map) and
 * calls onSysNoticeOpened() once.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXTRA_MAP = "extraMap";

    private boolean mNoticeHandled;

    @Override
    protected void onStart() {
        super.onStart();
        if (mNoticeHandled) {
            return;
        }
        mNoticeHandled = true;
        Intent intent = getIntent();
        Map<String, String> extraMap = new HashMap<String, String>();
        Serializable extra = intent.getSerializableExtra(EXTRA_EXTRA_MAP);
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) extra).entrySet()) {
                extraMap.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        onSysNoticeOpened(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY), extraMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
