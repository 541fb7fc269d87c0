/*
 * Declares nothing; it carries only what TMtApi gives it.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TSubState extends TMtApi {
}
