/*
 * Adds no fields or methods to TMtApi; everything it offers is inherited.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TFullLogoParam extends TMtApi {
}
