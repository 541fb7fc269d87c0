/*
 * Declares static native entry points whose bodies live outside Java. Callers invoke them
 * directly, and each returns an int that this layer never inspects. Nearly every operation is a
 * pair: a base form and one with a trailing int seq, chosen by argument count alone. Most
 * arguments are mutable StringBuffer objects, and the native side receives the caller's own
 * objects, not copies of their text. The package, class and method names, plus the parameter
 * types, form the JNI lookup key, so changing any of them needs a matching native change.
 */
package com.dallalix.kdv.mt.mtapi;

/**
 * Holds no fields, so there is no Java-side state between calls. None of the methods is
 * synchronized, so concurrent callers reach the native code without any Java lock.
 */
public class DcsCtrl {

	/**
	 * Private and empty so the class cannot be instantiated; an instance would add nothing because
	 * every member is static.
	 */
	private DcsCtrl() {
	}

    //DCSAddMemberReq
    public static native int DCSAddMemberReq(StringBuffer lpBufParam);
    /**
     * Overload resolution happens at compile time by arity, so leaving off seq silently binds to
     * the one-argument form above instead of failing. The same holds for every seq pair below.
     */
    public static native int DCSAddMemberReq(StringBuffer lpBufParam,int seq);

    //DCSAddOperatorReq
    public static native int DCSAddOperatorReq(StringBuffer lpBufParam);
    /**
     * If no loaded library provides a matching symbol, the first call to either form throws
     * UnsatisfiedLinkError rather than returning an error code.
     */
    public static native int DCSAddOperatorReq(StringBuffer lpBufParam,int seq);

    //DCSApplyOperReq
    public static native int DCSApplyOperReq(StringBuffer lpBufParam);
    public static native int DCSApplyOperReq(StringBuffer lpBufParam,int seq);

    //DCSCancelOperReq
    public static native int DCSCancelOperReq(StringBuffer lpBufParam);
    public static native int DCSCancelOperReq(StringBuffer lpBufParam,int seq);

    //DCSCreateConfReq
    public static native int DCSCreateConfReq(StringBuffer lpBufParam);
    /**
     * Each form is a distinct native method with its own JNI signature, so the native side must
     * supply both. If it supplies only one, calls to the other fail at run time.
     */
    public static native int DCSCreateConfReq(StringBuffer lpBufParam,int seq);

    //DCSDelAllWhiteBoardReq
    public static native int DCSDelAllWhiteBoardReq(StringBuffer lpBufParam);
    public static native int DCSDelAllWhiteBoardReq(StringBuffer lpBufParam,int seq);

    //DCSDelMemberReq
    public static native int DCSDelMemberReq(StringBuffer lpBufParam);
    public static native int DCSDelMemberReq(StringBuffer lpBufParam,int seq);

    //DCSDelOperatorReq
    public static native int DCSDelOperatorReq(StringBuffer lpBufParam);
    public static native int DCSDelOperatorReq(StringBuffer lpBufParam,int seq);

    //DCSDelWhiteBoardReq
    public static native int DCSDelWhiteBoardReq(StringBuffer lpBufParam,StringBuffer lpBUfInfo);
    /**
     * Takes two separate StringBuffer arguments. Java does not stop a caller passing the same
     * instance for both, in which case the native side sees one object through two parameters.
     */
    public static native int DCSDelWhiteBoardReq(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSDownloadFileReq
    public static native int DCSDownloadFileReq(StringBuffer lpBufParam,StringBuffer ppBuf);
    /**
     * Unlike most pairs, the second buffer here is named ppBuf. Both buffers are mutable objects,
     * so whatever the native code does to their contents is visible to the caller afterwards.
     */
    public static native int DCSDownloadFileReq(StringBuffer lpBufParam,StringBuffer ppBuf,int seq);

    //DCSDownloadImageReq
    public static native int DCSDownloadImageReq(StringBuffer lpBufParam);
    public static native int DCSDownloadImageReq(StringBuffer lpBufParam,int seq);

    //DCSGetAllWhiteBoardReq
    public static native int DCSGetAllWhiteBoardReq(StringBuffer lpBufParam);
    public static native int DCSGetAllWhiteBoardReq(StringBuffer lpBufParam,int seq);

    //DCSGetConfAddrReq
    public static native int DCSGetConfAddrReq(StringBuffer lpBufParam);


    //DCSGetConfInfoReq
    public static native int DCSGetConfInfoReq();
    /**
     * This pair takes no buffer: the base form has no arguments and the second adds one int named
     * handle, not seq. Do not assume it carries the same value as the seq arguments elsewhere.
     */
    public static native int DCSGetConfInfoReq(int handle);

    //DCSGetCurWhiteBoardReq
    public static native int DCSGetCurWhiteBoardReq(StringBuffer lpBufParam);
    public static native int DCSGetCurWhiteBoardReq(StringBuffer lpBufParam,int seq);

    //DCSGetUserListReq
    public static native int DCSGetUserListReq(StringBuffer lpBufParam);
    public static native int DCSGetUserListReq(StringBuffer lpBufParam,int seq);

    //DCSGetWhiteBoardReq
    public static native int DCSGetWhiteBoardReq(StringBuffer lpBufParam,StringBuffer lpBUfInfo);
    public static native int DCSGetWhiteBoardReq(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSJoinConfDomainReq
    public static native int DCSJoinConfDomainReq(StringBuffer lpBufParam);
    public static native int DCSJoinConfDomainReq(StringBuffer lpBufParam,int seq);

    //DCSLogoutReq
    public static native int DCSLogoutReq();
    /**
     * Same shape as DCSGetConfInfoReq: a no-argument form and a form taking an int named handle.
     */
    public static native int DCSLogoutReq(int handle);

    //DCSNewWhiteBoardReq
    public static native int DCSNewWhiteBoardReq(StringBuffer lpBufParam);
    public static native int DCSNewWhiteBoardReq(StringBuffer lpBufParam,int seq);

    //DCSOper100ProportionScreenCmd
    public static native int DCSOper100ProportionScreenCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    /**
     * Two-buffer commands such as this one take lpBufParam first and lpBufInfo second. Both are
     * StringBuffer, so swapping them compiles and is not caught in Java.
     */
    public static native int DCSOper100ProportionScreenCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperAddSubPageInfoCmd
    public static native int DCSOperAddSubPageInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperAddSubPageInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperCircleOperInfoCmd
    public static native int DCSOperCircleOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperCircleOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperClearScreenCmd
    public static native int DCSOperClearScreenCmd(StringBuffer lpBufParam);
    public static native int DCSOperClearScreenCmd(StringBuffer lpBufParam,int seq);

    //DCSOperColorPenOperInfoCmd
    public static native int DCSOperColorPenOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperColorPenOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperEraseOperInfoCmd
    public static native int DCSOperEraseOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo);
    public static native int DCSOperEraseOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSOperFullScreenCmd
    public static native int DCSOperFullScreenCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    /**
     * The parameter is spelled lpBufInfo in the form above and lpBUfInfo here. Names do not enter
     * the JNI signature, so the spelling has no effect on linking.
     */
    public static native int DCSOperFullScreenCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSOperImageOperInfoCmd
    public static native int DCSOperImageOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperImageOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperInsertPicCmd
    public static native int DCSOperInsertPicCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperInsertPicCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperLineOperInfoCmd
    public static native int DCSOperLineOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo);
    public static native int DCSOperLineOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSOperPencilOperInfoCmd
    public static native int DCSOperPencilOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperPencilOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperPitchPicDelCmd
    public static native int DCSOperPitchPicDelCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperPitchPicDelCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperPitchPicDragCmd
    public static native int DCSOperPitchPicDragCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo);
    public static native int DCSOperPitchPicDragCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSOperPitchPicRotateCmd
    public static native int DCSOperPitchPicRotateCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    /**
     * The info buffer has the same mixed spelling across the two forms as in DCSOperFullScreenCmd;
     * only the types and their order matter to the binding.
     */
    public static native int DCSOperPitchPicRotateCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSOperPitchPicZoomCmd
    public static native int DCSOperPitchPicZoomCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo);
    public static native int DCSOperPitchPicZoomCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSOperRectangleOperInfoCmd
    public static native int DCSOperRectangleOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperRectangleOperInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperRedoCmd
    public static native int DCSOperRedoCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo);
    public static native int DCSOperRedoCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSOperReginEraseCmd
    public static native int DCSOperReginEraseCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperReginEraseCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperRotateLeftCmd
    public static native int DCSOperRotateLeftCmd(StringBuffer lpBufParam);
    /**
     * The rotation commands take only lpBufParam, without the second info buffer used by the
     * drawing and picture commands around them.
     */
    public static native int DCSOperRotateLeftCmd(StringBuffer lpBufParam,int seq);

    //DCSOperRotateRightCmd
    public static native int DCSOperRotateRightCmd(StringBuffer lpBufParam);
    public static native int DCSOperRotateRightCmd(StringBuffer lpBufParam,int seq);

    //DCSOperScrollScreenCmd
    public static native int DCSOperScrollScreenCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo);
    public static native int DCSOperScrollScreenCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSOperUndoCmd
    public static native int DCSOperUndoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperUndoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSOperZoomInfoCmd
    public static native int DCSOperZoomInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo);
    public static native int DCSOperZoomInfoCmd(StringBuffer lpBufParam,StringBuffer lpBufInfo,int seq);

    //DCSQuitConfReq
    public static native int DCSQuitConfReq(StringBuffer lpBufParam,int emDcsQuitType);
    /**
     * emDcsQuitType and seq are both int, so swapping them in this form still compiles. Keep the
     * order buffer, emDcsQuitType, seq.
     */
    public static native int DCSQuitConfReq(StringBuffer lpBufParam,int emDcsQuitType,int seq);

    //DCSRejectOperatorCmd
    public static native int DCSRejectOperatorCmd(StringBuffer lpBufParam);
    public static native int DCSRejectOperatorCmd(StringBuffer lpBufParam,int seq);

    //DCSReleaseConfReq
    public static native int DCSReleaseConfReq(StringBuffer lpBufParam);
    public static native int DCSReleaseConfReq(StringBuffer lpBufParam,int seq);

    //DCSSendImgFileInfoCmd
    public static native int DCSSendImgFileInfoCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo);
    public static native int DCSSendImgFileInfoCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSSetConfInfoReq
    public static native int DCSSetConfInfoReq(StringBuffer lpBufParam);
    /**
     * The set and get operations on conference info differ in shape: this one takes a buffer,
     * while DCSGetConfInfoReq takes none.
     */
    public static native int DCSSetConfInfoReq(StringBuffer lpBufParam,int seq);

    //DCSSwitchReq
    public static native int DCSSwitchReq(StringBuffer lpBufParam);
    public static native int DCSSwitchReq(StringBuffer lpBufParam,int seq);

    //DCSUploadFileCmd
    public static native int DCSUploadFileCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo);
    /**
     * Declared as a Cmd with two buffers, while DCSUploadImageReq below takes one; the suffix does
     * not change how Java binds the call.
     */
    public static native int DCSUploadFileCmd(StringBuffer lpBufParam,StringBuffer lpBUfInfo,int seq);

    //DCSUploadImageReq
    public static native int DCSUploadImageReq(StringBuffer lpBufParam);
    public static native int DCSUploadImageReq(StringBuffer lpBufParam,int seq);

    //LoginSrvReq
    public static native int LoginSrvReq(StringBuffer lpBufParam);
    /**
     * Lacks the DCS prefix of its neighbours, but the Java name is what forms the native symbol.
     * Renaming it to match would break linking unless the native export changes too.
     */
    public static native int LoginSrvReq(StringBuffer lpBufParam,int seq);

}
