package com.pc.app.dialog.v4;

public class DateTimePickerFragment {
}
