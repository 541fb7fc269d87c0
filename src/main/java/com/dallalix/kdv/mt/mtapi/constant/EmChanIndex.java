/*
 * Names nine bitrate channels, first through ninth, at ordinals zero to eight.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * @功能 码率通道
 */
public enum EmChanIndex {
	emChan1st,
	emChan2nd,
	emChan3rd,
	emChan4th,
	emChan5th,
	emChan6th,
	emChan7th,
	emChan8th,
	emChan9th,

}
