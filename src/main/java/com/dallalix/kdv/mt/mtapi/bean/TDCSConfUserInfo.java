/*
 * Declares nothing itself; instances carry only the state and methods inherited from TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSConfUserInfo extends TMtApi {
}
