package com.dallalix.kdv.mt.mtapi.constant;

public enum EmSecErrorCode {
    /**
     * Success is ordinal 0, and every failure code follows from 1.
     */
    emSecSucess,                  //证书安全性模块操作成功
    emSecCertImportFail,         //证书导入失败
    emSecCertExisted,             //证书已存在
    emSecCertTooLong,             //证书过长
    emSecCertFormatInvalid,        //证书格式不对
    emSecCertNotExisted			//删除证书不存在
}
