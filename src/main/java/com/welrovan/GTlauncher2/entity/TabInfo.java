/*
 * Describes a tab by id, name and position. The id has no setter, so only the three-argument
 * constructor gives it a value; the no-argument form leaves id 0 and name null.
 */
package com.welrovan.GTlauncher2.entity;

public final class TabInfo {

	private int id;
	private String name;
	private int position;
	
	public TabInfo() {
		
	}
	
	public TabInfo(int id, String name, int position) {
		super();
		this.id = id;
		this.name = name;
		this.position = position;
	}
	
	public final int getId() {
		return id;
	}
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final int getPosition() {
		return position;
	}
	public final void setPosition(int position) {
		this.position = position;
	}
}
