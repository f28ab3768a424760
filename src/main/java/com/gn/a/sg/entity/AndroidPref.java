/*
 * Holds one named preference record: a name, an integer version, the value kept as a String and a
 * String naming that value's type, plus an id. It has no logic, so any reading of prefValue
 * according to typeOfValue happens outside this class.
 */
package com.gn.a.sg.entity;

import java.io.Serializable;

public class AndroidPref implements Serializable {

	private Integer id;
	private String prefName;
	private Integer prefVersion;
	private String prefValue;
	private String typeOfValue;

	public AndroidPref() {
	}

	/**
	 * Leaves id null, because no constructor here sets it; it stays null until setId is called.
	 */
	public AndroidPref(String prefName, Integer prefVersion, String prefValue, String typeOfValue) {
		this.prefName = prefName;
		this.prefVersion = prefVersion;
		this.prefValue = prefValue;
		this.typeOfValue = typeOfValue;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPrefName() {
		return this.prefName;
	}

	public void setPrefName(String prefName) {
		this.prefName = prefName;
	}

	public Integer getPrefVersion() {
		return this.prefVersion;
	}

	public void setPrefVersion(Integer prefVersion) {
		this.prefVersion = prefVersion;
	}

	public String getPrefValue() {
		return this.prefValue;
	}

	public void setPrefValue(String prefValue) {
		this.prefValue = prefValue;
	}

	public String getTypeOfValue() {
		return typeOfValue;
	}

	public void setTypeOfValue(String typeOfValue) {
		this.typeOfValue = typeOfValue;
	}

}
