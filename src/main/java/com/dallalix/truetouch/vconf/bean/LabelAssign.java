package com.dallalix.truetouch.vconf.bean;

/**
* @分配别名的序号
* @mcuNo  mcu
* @terNo  终端
*/
public class LabelAssign {
    /**
     * Index numbers used when assigning an alias: MCU number and terminal number.
     */
    public int mcuNo;
    public int terNo;
}
