package com.pc.app.dialog;

public interface IOnDatetimePickerSet {
}
