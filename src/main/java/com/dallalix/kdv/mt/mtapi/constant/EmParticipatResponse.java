/*
 * Four ways a participant can answer, including a custom response.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EmParticipatResponse {
    emResponseNoFeedback ,
    emResponseReject ,
    emResponseParticipant ,
    emResponseCustom
}
