/*
 * Empty TMtApi subtype with no state or methods of its own.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTCreateConfMultiCast extends TMtApi {
}
