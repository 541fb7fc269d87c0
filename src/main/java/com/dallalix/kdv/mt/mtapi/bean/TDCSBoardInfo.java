/*
 * Empty TMtApi subtype whose only behaviour is what TMtApi itself supplies.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSBoardInfo extends TMtApi {
}
