/*
 * Mutable pair of strings; key and value stay null until set.
 */
package com.welrovan.GTlauncher2.entity;

public final class KeyValuePair {

	private String key;
	private String value;
	
	public final String getKey() {
		return key;
	}
	public final void setKey(String key) {
		this.key = key;
	}
	public final String getValue() {
		return value;
	}
	public final void setValue(String value) {
		this.value = value;
	}
}
