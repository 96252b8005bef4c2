/*
 * Holds one record: an icon bitmap, a background bitmap and five strings. It is filled through the
 * constructor and read back by DBhelper when writing rows.
 */
package com.minemex.fingercuttersimulator;

import android.graphics.Bitmap;

public class Employee {

	private Bitmap bmp, bg1;
	private String name, desc, install,size, LINK;

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Argument order differs from field order: the second bitmap becomes bg1, and LINK comes
	 * before install and size.
	 */
	public Employee(Bitmap bmp,Bitmap bg, String name, String desc,String LINK,String install,String size) {
		this.bg1=bg;
		this.bmp = bmp;
		this.name = name;
		this.desc = desc;
		this.size=size;
		this.LINK = LINK;
		setInstall(install);
	}
	
	public Bitmap getBg1() {
		return bg1;
	}

	public void setBg1(Bitmap bg1) {
		this.bg1 = bg1;
	}

	public Bitmap getBitmap() {
		return bmp;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getLINK() {
		return LINK;
	}

	public void setLINK(String lINK) {
		LINK = lINK;
	}

	public String getInstall() {
		return install;
	}

	public void setInstall(String install) {
		this.install = install;
	}

}
