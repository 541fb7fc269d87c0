/*
 * Converts WebRTC-side conference data into the terminal library's beans. One overload builds a
 * call link state from a WebRtcConfInfo, marked as caller with state emCallMCC. The other builds
 * one from a ConfInvitationInfo, marked as not caller with state emCallIncoming. Both fill the
 * peer alias list with an E164 entry followed by an H323 entry, each added only when its source
 * string is non-empty. convert2TMtConfInfo breaks the start time into calendar fields. No state is
 * kept between calls.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.text.TextUtils;

import com.dallalix.kdv.mt.mtapi.bean.TMTTime;
import com.dallalix.kdv.mt.mtapi.bean.TMtAlias;
import com.dallalix.kdv.mt.mtapi.bean.TMtCallLinkSate;
import com.dallalix.kdv.mt.mtapi.bean.TMtConfInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMultMtAlias;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.constant.EmMtAliasType;
import com.dallalix.truetouch.vconf.constant.EmMtCallState;
import com.dallalix.vconf.sdk.webrtc.bean.ConfInvitationInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WebRtcBeanConvert {

    /**
     * result must not be null because every field is read from it. The call rate comes from
     * getConfBitrate4Convert and is stored unchanged.
     */
    static TMtCallLinkSate convert2TMtCallLinkSate(WebRtcSurfaceManager.WebRtcConfInfo result) {
        TMtCallLinkSate state = new TMtCallLinkSate();
        state.emCallState = EmMtCallState.emCallMCC;
        state.emConfProtocol = EmConfProtocol.emrtc;
        state.bIsCaller = true;
        state.dwCallRate = result.getConfBitrate4Convert();
        TMultMtAlias mtAlias = new TMultMtAlias();
        List<TMtAlias> aliasList = new ArrayList<>();
        // The E164 entry is added before the title, so it is at index 0 whenever both exist. byCnt
        // is set from the list size and is 0, 1 or 2. For example, an empty E164 with the title
        // "Weekly" gives a single H323 entry and byCnt 1.
        if (!TextUtils.isEmpty(result.getConfE164())) {
            TMtAlias tMtAlias = new TMtAlias();
            tMtAlias.emAliasType = EmMtAliasType.emAliasE164;
            tMtAlias.achAlias = result.getConfE164();
            aliasList.add(tMtAlias);
        }
        if (!TextUtils.isEmpty(result.getTitle())) {
            TMtAlias tMtAlias = new TMtAlias();
            tMtAlias.emAliasType = EmMtAliasType.emAliasH323;
            tMtAlias.achAlias = result.getTitle();
            aliasList.add(tMtAlias);
        }
        mtAlias.arrAlias = aliasList;
        mtAlias.byCnt = aliasList.size();
        state.tPeerAlias = mtAlias;
        return state;
    }

    /** The conference's name and start time (local time) as the terminal library's conference info (as VConferenceManager.mConfInfo). */
    public static TMtConfInfo convert2TMtConfInfo(WebRtcSurfaceManager.WebRtcConfInfo result) {
        // Calendar reads the milliseconds in the device's default time zone. Calendar.MONTH counts
        // from 0, so a start on 5 March reads as 2 and is stored as 3. The other fields are copied
        // unchanged.
        TMtConfInfo info = new TMtConfInfo();
        info.achConfName = result.getTitle();
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(result.getStartTime());
        info.tStartTime = new TMTTime();
        info.tStartTime.wYear = start.get(Calendar.YEAR);
        info.tStartTime.byMonth = (short) (start.get(Calendar.MONTH) + 1);
        info.tStartTime.byDay = (short) start.get(Calendar.DAY_OF_MONTH);
        info.tStartTime.byHour = (short) start.get(Calendar.HOUR_OF_DAY);
        info.tStartTime.byMinute = (short) start.get(Calendar.MINUTE);
        info.tStartTime.bySecond = (short) start.get(Calendar.SECOND);
        return info;
    }

    /**
     * The invitation's bitRate is copied unchanged. The aliases follow the same order and
     * empty-string checks as the other overload, using e164 and then alias.
     */
    static TMtCallLinkSate convert2TMtCallLinkSate(ConfInvitationInfo result) {
        TMtCallLinkSate state = new TMtCallLinkSate();
        state.emCallState = EmMtCallState.emCallIncoming;
        state.emConfProtocol = EmConfProtocol.emrtc;
        state.bIsCaller = false;
        state.dwCallRate = result.bitRate;
        TMultMtAlias mtAlias = new TMultMtAlias();
        List<TMtAlias> aliasList = new ArrayList<>();
        if (!TextUtils.isEmpty(result.e164)) {
            TMtAlias tMtAlias = new TMtAlias();
            tMtAlias.emAliasType = EmMtAliasType.emAliasE164;
            tMtAlias.achAlias = result.e164;
            aliasList.add(tMtAlias);
        }
        // The invitation's alias is stored as the H323-type entry, just as the title is in the
        // other overload.
        if (!TextUtils.isEmpty(result.alias)) {
            TMtAlias tMtAlias = new TMtAlias();
            tMtAlias.emAliasType = EmMtAliasType.emAliasH323;
            tMtAlias.achAlias = result.alias;
            aliasList.add(tMtAlias);
        }
        mtAlias.arrAlias = aliasList;
        mtAlias.byCnt = aliasList.size();
        state.tPeerAlias = mtAlias;
        return state;
    }
}
