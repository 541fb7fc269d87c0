/*
 * Carries a single field, the DCS conference mode, as a TMtApi bean.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfMode;

/**
 * Dcs属性
 */
public class TMTDCSAttribute extends TMtApi {
    public EmDcsConfMode emDCSMode;
}
