/*
 * Having no int value field, this enum travels through Kson as its ordinal, from emWbReserved 0 up
 * to emWbScrollScreen 13, so reordering or inserting constants renumbers every later one.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * Data collaboration operation.
 */
public enum EmDcsOper {
    emWbReserved,
    emWbLineOperator,
    emWbCircleOperator,
    emWbRectangleOperator,
    emWbPencilOperator,
    emWbColorPenOperator,
    emWbImageOperator,
    emWbAddSubPageOperator,
    emWbRectEraseOperator,
    emWbClearScreen,
    emWbUndo,
    emWbRedo,
    emWbZoom,
    emWbScrollScreen;
}
