/*
 * Body is empty; it relies entirely on TMtApi for any behaviour.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTOspSock5Proxy extends TMtApi {
}
