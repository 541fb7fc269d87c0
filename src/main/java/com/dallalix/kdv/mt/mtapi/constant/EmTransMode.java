package com.dallalix.kdv.mt.mtapi.constant;

//传输模式
public enum EmTransMode {
    /**
     * Declaration order fixes each transport's ordinal, with emSipUdp at 0.
     */
    emSipUdp,       //sip udp传输
    emSipTcp,       //sip tcp传输
    emSipTls,       //sip tls传输
    emSipGMTls      //sip 国密tls
}
