/*
 * Audio capability list: a count kept alongside the list of audio format entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import java.util.List;

/**
 * 音频能力集列表
 * 
 * 对应本端结构体 TAudCapList
 * 
 */
public class TAudCapList {
	public int dwCount;
	public List<TAudDes> atAudList;
}
