/*
 * Certificate file formats; the NULL constant comes first, at ordinal zero.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EmSecCertFormat{
    emSecCertFormartNULL,
    emSecCertFormartPEM,
    emSecCertFormartDER,
    emSecCertFormartPFX,
    emSecCertFormartB64,
}
