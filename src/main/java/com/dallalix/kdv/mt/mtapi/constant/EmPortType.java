/*
 * Kinds of ports, with base and end entries for the H.323 TCP and proxy ranges; emPortTypeEnd is
 * the last constant.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EmPortType {
    emConfChanPort,
    emImPort,
    emVodPort,
    emMcPort,
    emH323CallingPort,
    emH323TcpBasePort,
    emH323TcpEndPort,
    emH323PxyBasePort,
    emH323PxyEndPort,
    emSipBfcpPort,
    emMTCPort,
    emGKPort,
    emSipCallingPort,
    emPortTypeEnd
}
