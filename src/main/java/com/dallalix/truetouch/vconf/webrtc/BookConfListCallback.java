/*
 * Delivers a list query result to the manager's book-conference listeners, choosing the callback
 * from the request parameters captured at construction.
 */
package com.dallalix.truetouch.vconf.webrtc;

import com.dallalix.vconf.sdk.webrtc.bean.BookConfPara;

import java.util.List;

class BookConfListCallback implements WebRtcSurfaceManager.LoginSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    final BookConfPara para;

    BookConfListCallback(WebRtcSurfaceManager webRtcSurfaceManager, BookConfPara para) {
        this.surfaceManager = webRtcSurfaceManager;
        this.para = para;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data) {
        for (WebRtcSurfaceManager.OnWebRtcBookConfListener l : surfaceManager.onWebRtcBookConfListeners) {
            if (l != null) {
                // A dwState of 1 routes the list to onBookList and any other value goes to
                // onMeetingList. The raw List cast is unchecked, hence the suppression.
                if(para.dwState == 1)
                    l.onBookList((List) data);
                else
                    l.onMeetingList((List) data);
            }
        }
    }
}
