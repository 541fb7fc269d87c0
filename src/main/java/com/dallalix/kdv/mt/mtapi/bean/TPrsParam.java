/*
 * Body is empty; all behaviour is inherited from TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TPrsParam extends TMtApi {
}
