/*
 * Video quality levels carrying explicit codes 1 to 4 that are independent of ordinal.
 * toEmVMeetingVideoModel compares an int with each code in turn and returns the matching constant.
 */
package com.dallalix.truetouch.meeting.constant;

/**
 * 会议视频质量模式定义
 *
 */
public enum EmVMeetingVideoModel {
    /**
     * < 流畅
     */
    emModelFluent_Api(1),

    /** < 普清 */
    emModelNormalQuality_Api(2),

    /** < 高清 */
    emModelHighQuality_Api(3),

    /** < 全高清 */
    emModelFullHighQuality_Api(4);

    /**
     * This is the code compared by toEmVMeetingVideoModel, not the ordinal, so reordering
     * constants does not change decoding.
     */
    private int value;

    EmVMeetingVideoModel(int videoMode) {
        this.value = videoMode;
    }

    public int getValue() {
        return value;
    }

    public static EmVMeetingVideoModel toEmVMeetingVideoModel(int vmodel){
        if(vmodel == emModelFluent_Api.getValue()){
            return emModelFluent_Api;
        }
        else if (vmodel == emModelNormalQuality_Api.getValue()){
            return emModelNormalQuality_Api;
        }
        else if (vmodel == emModelHighQuality_Api.getValue()){
            return emModelHighQuality_Api;
        }
        else if (vmodel == emModelFullHighQuality_Api.getValue()){
            return emModelFullHighQuality_Api;
        }

        // Codes other than 1 to 4, such as 0 or 5, fall back to emModelHighQuality_Api (code 3),
        // not to the first constant.
        return emModelHighQuality_Api;
    }
}
