package com.dallalix.kdv.mt.mtapi.bean;

public class TNMSClientHWInfo extends TMtApi {
}
