/*
 * Pairs a length with a short array; byLen is set separately, not derived from the array.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtSecCerId extends TMtApi {

    public short byLen;

    public short[] abyId;
}
