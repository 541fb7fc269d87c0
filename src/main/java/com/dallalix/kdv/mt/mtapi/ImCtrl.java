/*
 * Declares static native calls that each return an int and have no Java body. Most take an int
 * dwUserIndex first, then StringBuffer or plain values, and come in pairs whose second form
 * appends int seq. IMUserLoginReq and IMSetFileTransferBitRateReq are the two that take no
 * dwUserIndex, and ImScreenChatRomRReq is the one with no seq form. Method names mix the IM and Im
 * prefixes, and each name is part of its JNI symbol, so the casing must stay as it is.
 */
package com.dallalix.kdv.mt.mtapi;

/**
 * Has no fields and no synchronized methods, so nothing on the Java side orders or serialises
 * concurrent calls.
 */
public class ImCtrl {

	/**
	 * Private so the class is never instantiated; all members are reached statically.
	 */
	private ImCtrl() {
	}

    //IMAcceptFileReq
    public static native int IMAcceptFileReq(int dwUserIndex, long dwSession, boolean bCancel, boolean bRename, StringBuffer strFileName);
    /**
     * dwSession is a 64-bit Java long, while dwUserIndex is a 32-bit int. bCancel and bRename are
     * adjacent booleans, so swapping them compiles and goes unnoticed.
     */
    public static native int IMAcceptFileReq(int dwUserIndex, long dwSession, boolean bCancel, boolean bRename, StringBuffer strFileName, int seq);

    //IMAddGroupInfoReq
    public static native int IMAddGroupInfoReq(int dwUserIndex,StringBuffer lpParam);
    public static native int IMAddGroupInfoReq(int dwUserIndex,StringBuffer lpParam,int seq);

    //IMAddMemberInfoReq
    public static native int IMAddMemberInfoReq(int dwUserIndex,StringBuffer lpParam);
    /**
     * Group and member edits share one shape: dwUserIndex, then a single StringBuffer, then an
     * optional seq.
     */
    public static native int IMAddMemberInfoReq(int dwUserIndex,StringBuffer lpParam,int seq);

    //IMBatchAddContactsReq
    public static native int IMBatchAddContactsReq(int dwUserIndex,StringBuffer lpParam);
    /**
     * Batch add, delete and move share the index-plus-buffer shape, so the method name alone
     * chooses the operation.
     */
    public static native int IMBatchAddContactsReq(int dwUserIndex,StringBuffer lpParam,int seq);

    //IMBatchDelContactsReq
    public static native int IMBatchDelContactsReq(int dwUserIndex,StringBuffer lpParam);
    public static native int IMBatchDelContactsReq(int dwUserIndex,StringBuffer lpParam,int seq);

    //IMBatchMoveContactsReq
    public static native int IMBatchMoveContactsReq(int dwUserIndex,StringBuffer lpParam);
    public static native int IMBatchMoveContactsReq(int dwUserIndex,StringBuffer lpParam,int seq);

    //IMCancelFileReq
    public static native int IMCancelFileReq(int dwUserIndex, long dwSession);
    /**
     * Cancelling takes only the index and the long session value, with no buffer. An int literal
     * passed for dwSession widens to long without a cast.
     */
    public static native int IMCancelFileReq(int dwUserIndex, long dwSession, int seq);

    //IMClearDirReq
    public static native int IMClearDirReq(int dwUserIndex);
    /**
     * With only ints, the two forms differ by count alone: IMClearDirReq(a, b) is the seq form,
     * not a call with two indices.
     */
    public static native int IMClearDirReq(int dwUserIndex, int seq);

    //IMConfigReq
    public static native int IMConfigReq(int dwUserIndex,StringBuffer lpParam);
    public static native int IMConfigReq(int dwUserIndex,StringBuffer lpParam,int seq);

    //IMCopyMemberReq
    public static native int IMCopyMemberReq(int dwUserIndex,StringBuffer lpParam);
    public static native int IMCopyMemberReq(int dwUserIndex,StringBuffer lpParam,int seq);

    //IMDelGroupInfoReq
    public static native int IMDelGroupInfoReq(int dwUserIndex,StringBuffer lpParam, boolean bMoveGroup);
    /**
     * bMoveGroup comes between the buffer and seq. A boolean cannot take an int, so misplacing seq
     * here fails to compile.
     */
    public static native int IMDelGroupInfoReq(int dwUserIndex,StringBuffer lpParam, boolean bMoveGroup , int seq);

    //IMDelMemberInfoReq
    public static native int IMDelMemberInfoReq(int dwUserIndex,StringBuffer lpParam);
    public static native int IMDelMemberInfoReq(int dwUserIndex,StringBuffer lpParam,int seq);

    //IMGetFriendConferenceReq
    public static native int IMGetFriendConferenceReq( int dwUserIndex ,StringBuffer lpParam );
    public static native int IMGetFriendConferenceReq( int dwUserIndex ,StringBuffer lpParam ,int seq);

    //IMGetScreenedChatromsReq
    public static native int IMGetScreenedChatromsReq(int dwUserIndex );
    /**
     * Takes no buffer, just dwUserIndex, so its second form is two ints and relies on position
     * alone.
     */
    public static native int IMGetScreenedChatromsReq(int dwUserIndex,int seq);

    //IMGetServerTimeReq
    public static native int IMGetServerTimeReq( int dwUserIndex );
    public static native int IMGetServerTimeReq( int dwUserIndex ,int seq);

    //IMGetUsersStateExReq
    public static native int IMGetUsersStateExReq( int dwUserIndex,StringBuffer lpParam );
    public static native int IMGetUsersStateExReq( int dwUserIndex,StringBuffer lpParam,int seq );

    //IMGetUsersStateReq
    public static native int IMGetUsersStateReq( int dwUserIndex,StringBuffer lpParam );
    public static native int IMGetUsersStateReq( int dwUserIndex,StringBuffer lpParam,int seq );

    //IMLogOutCmd
    public static native int IMLogOutCmd( int dwUserIndex );
    /**
     * IMLogOutCmd has the same two-int shape: the first int is dwUserIndex and the second, when
     * present, is seq.
     */
    public static native int IMLogOutCmd( int dwUserIndex,int seq );

    //IMModifyGroupInfoReq
    public static native int IMModifyGroupInfoReq( int dwUserIndex,StringBuffer lpParam );
    public static native int IMModifyGroupInfoReq( int dwUserIndex,StringBuffer lpParam,int seq );

    //IMModifyMemberInfoReq
    public static native int IMModifyMemberInfoReq( int dwUserIndex,StringBuffer lpParam );
    public static native int IMModifyMemberInfoReq( int dwUserIndex,StringBuffer lpParam,int seq );

    //IMModifySelfDefInfoReq
    public static native int IMModifySelfDefInfoReq( int dwUserIndex,StringBuffer lpParam ,StringBuffer lpBufData);
    /**
     * Takes two StringBuffer arguments, lpParam then lpBufData. Both have the same type, so the
     * compiler does not check their order.
     */
    public static native int IMModifySelfDefInfoReq( int dwUserIndex,StringBuffer lpParam ,StringBuffer lpBufData,int seq);

    //IMModifySelfStateReq
    public static native int IMModifySelfStateReq( int dwUserIndex,StringBuffer ruSelfState );
    public static native int IMModifySelfStateReq( int dwUserIndex,StringBuffer ruSelfState,int seq );

    //IMMulitChatAddMemberReq
    public static native int IMMulitChatAddMemberReq( int dwUserIndex , StringBuffer lpParam );
    public static native int IMMulitChatAddMemberReq( int dwUserIndex , StringBuffer lpParam ,int seq );

    //IMMulitChatCreateReq
    public static native int IMMulitChatCreateReq( int dwUserIndex , StringBuffer lpParam );
    public static native int IMMulitChatCreateReq( int dwUserIndex , StringBuffer lpParam ,int seq );

    //IMMulitChatDelMemberReq
    public static native int IMMulitChatDelMemberReq( int dwUserIndex , StringBuffer lpParam );
    public static native int IMMulitChatDelMemberReq( int dwUserIndex , StringBuffer lpParam ,int seq );

    //IMMulitChatDestroyReq
    public static native int IMMulitChatDestroyReq( int dwUserIndex , int dwRoomID , StringBuffer szRecord );
    /**
     * dwRoomID is an int placed before the buffer. In the seq form the ints are dwUserIndex,
     * dwRoomID and seq, and mixing up the first two still compiles.
     */
    public static native int IMMulitChatDestroyReq( int dwUserIndex , int dwRoomID , StringBuffer szRecord , int seq);

    //IMMulitChatGetRostersReq
    public static native int IMMulitChatGetRostersReq( int dwUserIndex , int dwRoomID , StringBuffer szAccount );
    /**
     * Same index, room and buffer layout as IMMulitChatDestroyReq, here with szAccount as the
     * buffer.
     */
    public static native int IMMulitChatGetRostersReq( int dwUserIndex , int dwRoomID , StringBuffer szAccount , int seq);

    //IMMulitChatQuitReq
    public static native int IMMulitChatQuitReq( int dwUserIndex , int dwRoomID , StringBuffer szPrivData );
    public static native int IMMulitChatQuitReq( int dwUserIndex , int dwRoomID , StringBuffer szPrivData , int seq);

    //IMQueryEnterSavedPersistentChatroomsReq
    public static native int IMQueryEnterSavedPersistentChatroomsReq( int dwUserIndex , StringBuffer lpParam );
    public static native int IMQueryEnterSavedPersistentChatroomsReq( int dwUserIndex , StringBuffer lpParam , int seq );

    //IMQueryGroupInfoReq
    public static native int IMQueryGroupInfoReq( int dwUserIndex );
    public static native int IMQueryGroupInfoReq( int dwUserIndex , int seq );

    //IMQueryMemberInfoByGroupSnReq
    public static native int IMQueryMemberInfoByGroupSnReq( int dwUserIndex , StringBuffer szGroupSN );
    /**
     * The group serial queries pass szGroupSN as a StringBuffer rather than a String, the same
     * mutable type used for the other IM arguments.
     */
    public static native int IMQueryMemberInfoByGroupSnReq( int dwUserIndex , StringBuffer szGroupSN , int seq);

    //IMQueryOnlineStateByGroupSnExReq
    public static native int IMQueryOnlineStateByGroupSnExReq( int dwUserIndex, StringBuffer szGroupSN );
    public static native int IMQueryOnlineStateByGroupSnExReq( int dwUserIndex, StringBuffer szGroupSN , int seq);

    //IMQueryOnlineStateByGroupSnReq
    public static native int IMQueryOnlineStateByGroupSnReq( int dwUserIndex, StringBuffer szGroupSN );
    public static native int IMQueryOnlineStateByGroupSnReq( int dwUserIndex, StringBuffer szGroupSN , int seq);

    //IMQuerySelfDefInfoReq
    public static native int IMQuerySelfDefInfoReq( int dwUserIndex );
    public static native int IMQuerySelfDefInfoReq( int dwUserIndex , int seq);

    //IMQuerySpecifiedUserDefInfoReq
    public static native int IMQuerySpecifiedUserDefInfoReq( int dwUserIndex, StringBuffer szAccount );
    public static native int IMQuerySpecifiedUserDefInfoReq( int dwUserIndex, StringBuffer szAccount , int seq);

    //IMQuerySubGroupInfoByGroupSnReq
    public static native int IMQuerySubGroupInfoByGroupSnReq( int dwUserIndex , StringBuffer szGroupSN );
    public static native int IMQuerySubGroupInfoByGroupSnReq( int dwUserIndex , StringBuffer szGroupSN , int seq);

    //IMRetryLoginCmd
    public static native int IMRetryLoginCmd( int dwUserIndex );
    /**
     * IMRetryLoginCmd takes the index alone; it does not take the login buffer that IMUserLoginReq
     * needs.
     */
    public static native int IMRetryLoginCmd( int dwUserIndex ,int seq);

    //IMScreenChatromReq
    public static native int IMScreenChatromReq( int dwUserIndex, StringBuffer lpParam );
    public static native int IMScreenChatromReq( int dwUserIndex, StringBuffer lpParam,int seq );

    //IMSendCharStateReq
    public static native int IMSendCharStateReq( int dwUserIndex, StringBuffer lpParam );
    public static native int IMSendCharStateReq( int dwUserIndex, StringBuffer lpParam,int seq );

    //IMSendFileReq
    public static native int IMSendFileReq( int dwUserIndex, StringBuffer lpParam );
    /**
     * File sending passes its details through one lpParam buffer, unlike IMAcceptFileReq, which
     * spreads them over separate typed arguments.
     */
    public static native int IMSendFileReq( int dwUserIndex, StringBuffer lpParam,int seq );

    //IMSendGroupChatFileCmd
    public static native int IMSendGroupChatFileCmd( int dwUserIndex, StringBuffer lpParam );
    public static native int IMSendGroupChatFileCmd( int dwUserIndex, StringBuffer lpParam,int seq );

    //IMSendMulitSMSReq
    public static native int IMSendMulitSMSReq( int dwUserIndex, StringBuffer lpParam );
    public static native int IMSendMulitSMSReq( int dwUserIndex, StringBuffer lpParam,int seq );

    //IMSendP2PMessageReq
    public static native int IMSendP2PMessageReq( int dwUserIndex, StringBuffer lpParam );
    public static native int IMSendP2PMessageReq( int dwUserIndex, StringBuffer lpParam,int seq );

    //IMSendSplashReq
    public static native int IMSendSplashReq( int dwUserIndex, StringBuffer lpParam );
    public static native int IMSendSplashReq( int dwUserIndex, StringBuffer lpParam,int seq );

    //IMSetChatroomReq
    public static native int IMSetChatroomReq( int dwUserIndex, StringBuffer lpParam );
    public static native int IMSetChatroomReq( int dwUserIndex, StringBuffer lpParam,int seq );

    //IMSetFileSavePathReq
    public static native int IMSetFileSavePathReq( int dwUserIndex, StringBuffer pchPath );
    /**
     * pchPath is a StringBuffer, the same type ImSetTempPathCmd uses for its path.
     */
    public static native int IMSetFileSavePathReq( int dwUserIndex, StringBuffer pchPath,int seq );

    //IMSetFileTransferBitRateReq
    public static native int IMSetFileTransferBitRateReq( int dwBitRate );
    /**
     * This is the only IM call whose first int is dwBitRate rather than dwUserIndex, so two ints
     * here mean bit rate then seq.
     */
    public static native int IMSetFileTransferBitRateReq( int dwBitRate,int seq );

    //IMSetReadyReq
    public static native int IMSetReadyReq( int dwUserIndex );
    /**
     * An index-only request whose seq form is again two bare ints.
     */
    public static native int IMSetReadyReq( int dwUserIndex ,int seq);

    //IMTempSubscribeReq
    public static native int IMTempSubscribeReq( int dwUserIndex, StringBuffer lpParam );
    public static native int IMTempSubscribeReq( int dwUserIndex, StringBuffer lpParam,int seq );

    //IMUserLoginReq
    public static native int IMUserLoginReq( StringBuffer lpParam );
    /**
     * Starts with the buffer, so its seq form is (StringBuffer, int). That is the same Java shape
     * as many DcsCtrl calls, but the class name binds it to a different JNI symbol.
     */
    public static native int IMUserLoginReq( StringBuffer lpParam,int seq );

    //ImGetOrganizationStateReq
    public static native int ImGetOrganizationStateReq( int dwUserIndex , StringBuffer lpParam);
    /**
     * ImGetOrganizationStateReq keeps the lower-case Im prefix, and the exact spelling must match
     * the native export.
     */
    public static native int ImGetOrganizationStateReq( int dwUserIndex , StringBuffer lpParam,int seq);

    //ImMoveMemberInfoReq
    public static native int ImMoveMemberInfoReq( int dwUserIndex, StringBuffer lpParam );
    public static native int ImMoveMemberInfoReq( int dwUserIndex, StringBuffer lpParam,int seq );

    //ImScreenChatRomRReq
    public static native int ImScreenChatRomRReq( int dwUserIndex, StringBuffer lpParam );

    //ImSetTempPathCmd
    public static native int ImSetTempPathCmd( int dwUserIndex, StringBuffer pchPath );
    /**
     * ImSetTempPathCmd has both forms, whereas ImScreenChatRomRReq just above this pair has only
     * the base form, so no call to it can pass seq.
     */
    public static native int ImSetTempPathCmd( int dwUserIndex, StringBuffer pchPath,int seq );

}
