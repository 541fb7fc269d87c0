package com.ui.widget.plus;

public class EditTextPlus extends android.widget.EditText {

	public EditTextPlus(android.content.Context context) {
		super(context);
	}

	public EditTextPlus(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}
}
