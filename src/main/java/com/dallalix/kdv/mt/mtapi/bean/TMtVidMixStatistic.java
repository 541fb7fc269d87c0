/*
 * Declares no members; every behaviour comes from TMtApi unchanged.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtVidMixStatistic extends TMtApi {
}
