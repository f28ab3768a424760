/*
 * Links a record, identified by recordId and tableName, to an sgText string and four further
 * String fields: soccerway, livescore, sportspunter and oddsway. It only holds values, and nothing
 * here checks that recordId exists in the named table.
 */
package com.gn.a.sg.entity;

import java.io.Serializable;

public class TextMapping implements Serializable {

	private Integer id;
	/**
	 * This is an Integer, so it can be null. The recordId and tableName pair is the only reference
	 * to the mapped record, with no typed object link.
	 */
	private Integer recordId;
	private String tableName;
	private String sgText;
	private String soccerway;
	private String livescore;
	private String sportspunter;
	private String oddsway;

	public TextMapping() {
	}

	/**
	 * Leaves id null and takes every other field from the arguments as given, nulls included.
	 */
	public TextMapping(Integer recordId, String tableName, String sgText,
			String soccerway, String livescore, String sportspunter,
			String oddsway) {
		this.recordId = recordId;
		this.tableName = tableName;
		this.sgText = sgText;
		this.soccerway = soccerway;
		this.livescore = livescore;
		this.sportspunter = sportspunter;
		this.oddsway = oddsway;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRecordId() {
		return this.recordId;
	}

	public void setRecordId(Integer recordId) {
		this.recordId = recordId;
	}

	public String getTableName() {
		return this.tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getSgText() {
		return this.sgText;
	}

	public void setSgText(String sgText) {
		this.sgText = sgText;
	}

	public String getSoccerway() {
		return this.soccerway;
	}

	public void setSoccerway(String soccerway) {
		this.soccerway = soccerway;
	}

	public String getLivescore() {
		return this.livescore;
	}

	public void setLivescore(String livescore) {
		this.livescore = livescore;
	}

	public String getSportspunter() {
		return this.sportspunter;
	}

	public void setSportspunter(String sportspunter) {
		this.sportspunter = sportspunter;
	}

	public String getOddsway() {
		return this.oddsway;
	}

	public void setOddsway(String oddsway) {
		this.oddsway = oddsway;
	}

}
