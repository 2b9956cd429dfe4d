package com.welrovan.GTlauncher2;

final class ChoiceItem {
	public String label;
	public int kind;
	public int code;

	private ChoiceItem() {
		kind = -1;
		code = -1;
	}

	// The parameter only selects this constructor
	ChoiceItem(byte unused) {
		this();
	}
}
