/*
 * An empty TMtApi subclass that adds no fields or methods.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTLoginTactic extends TMtApi {
}
