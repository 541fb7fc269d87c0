/*
 * Audio mix modes; mcuNoMix_Api has ordinal 0 and mcuVacPartMix_Api ordinal 5.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Audio mix mode.
 */
public enum EmMtMixType {
    mcuNoMix_Api,
    mcuWholeMix_Api,
    mcuPartMix_Api,
    mcuVacMix_Api,
    mcuVacWholeMix_Api,
    mcuVacPartMix_Api;
}
