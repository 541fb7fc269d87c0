/*
 * Bare subclass of TMtApi with an empty body and no added state.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTConfSatelliteInfo extends TMtApi {
}
