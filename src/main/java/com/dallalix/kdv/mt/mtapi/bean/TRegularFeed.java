package com.dallalix.kdv.mt.mtapi.bean;

public class TRegularFeed extends TMtApi {
}
