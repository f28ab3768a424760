package com.gn.a.sg.entity;

import java.io.Serializable;

/**
 * Only the flag, a drawable name, is read from the database.
 */
public class Region implements Serializable {

	private String flag;

	public Region() {
	}

	public String getFlag() {
		return this.flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
