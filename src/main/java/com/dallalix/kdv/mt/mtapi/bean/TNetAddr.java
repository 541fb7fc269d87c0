/*
 * Empty TMtApi subtype with no fields or methods of its own.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TNetAddr extends TMtApi {
}
