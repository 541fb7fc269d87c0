package com.utils.platformtools.interfaces;

/**
 * Every method defaults to a no-op, so implementers override only the transitions they need.
 */
public interface IPhoneStatReceiver {
    /**
     * @describe IDLE->RINGING状态
     */
    default void ringing(String incomingNumber){};

    /**
     * @describe IDLE->OFFHOOK,RINGING->OFFHOOK状态
     */
    default void offhook(String incomingNumber){};

    /**
     * @describe RINGING-> IDLE,OFFHOOK-> IDLE状态
     */
    default void hangup(){};

    /**
     * @describe 呼出 状态
     */
    default void outgoingCall(String outgoingNumber){};
}
