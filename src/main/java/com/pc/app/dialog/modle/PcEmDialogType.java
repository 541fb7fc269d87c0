package com.pc.app.dialog.modle;

/** The look of a bottom menu row: normal, red (a warning action) or cancel. */
public enum PcEmDialogType {
	normal, red, cancel
}
