package com.dallalix.truetouch.vconf.bean.statistics;

/**
 * Encoding statistics of the PC dual stream, sent as JSON by VncLibCtrl.VNCSendPCEncStatisCmd.
 */
public class TCodecPackStat {
}
