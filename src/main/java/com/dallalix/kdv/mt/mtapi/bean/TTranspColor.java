/*
 * Member-less subclass; everything it offers comes from TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TTranspColor extends TMtApi {
}
