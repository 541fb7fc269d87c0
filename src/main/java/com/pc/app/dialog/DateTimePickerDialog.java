package com.pc.app.dialog;

public class DateTimePickerDialog {
}
