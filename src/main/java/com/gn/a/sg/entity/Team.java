/*
 * Describes one team: a Region, name, short and long names, a note, logo and wiki URL strings, a
 * state string, and four sets, one of TopScore, one of TableResult and two of TheMatch. Its
 * methods only assign or return fields, so the code that builds these objects must keep the links
 * to matches, table rows and scores in step.
 */
package com.gn.a.sg.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Team implements Serializable {

	/**
	 * This is a primitive int that both argument constructors set, so the caller supplies the id;
	 * after the no-argument constructor it reads 0.
	 */
	private int id;
	private Region region;
	private String name;
	private String shortName;
	private String longName;
	private String note;
	private String logo;
	private String wikiUrl;
	private String state;
	private Set<TopScore> topScores = new HashSet<TopScore>(0);
	private Set<TableResult> tableResults = new HashSet<TableResult>(0);
	/**
	 * These two TheMatch sets are named to match TheMatch's teamByTeamId and teamByTeamId1 fields.
	 * A Team assigned to either field of a match is not added to these sets by any setter here.
	 */
	private Set<TheMatch> theMatchesForTeamId = new HashSet<TheMatch>(0);
	private Set<TheMatch> theMatchesForTeamId1 = new HashSet<TheMatch>(0);

	public Team() {
	}

	/**
	 * Sets only id, shortName and state; the other strings and the region stay null, and the four
	 * sets stay empty.
	 */
	public Team(int id, String shortName, String state) {
		this.id = id;
		this.shortName = shortName;
		this.state = state;
	}

	/**
	 * The sets are kept by reference: a caller that later adds to a set it passed changes this
	 * Team, and a null argument replaces the empty default.
	 */
	public Team(int id, Region region, String name, String shortName, String longName, String note,
			String logo, String wikiUrl, String state, Set<TopScore> topScores,
			Set<TableResult> tableResults, Set<TheMatch> theMatchesForTeamId,
			Set<TheMatch> theMatchesForTeamId1) {
		this.id = id;
		this.region = region;
		this.name = name;
		this.shortName = shortName;
		this.longName = longName;
		this.note = note;
		this.logo = logo;
		this.wikiUrl = wikiUrl;
		this.state = state;
		this.topScores = topScores;
		this.tableResults = tableResults;
		this.theMatchesForTeamId = theMatchesForTeamId;
		this.theMatchesForTeamId1 = theMatchesForTeamId1;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Region getRegion() {
		return this.region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return this.shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getLongName() {
		return this.longName;
	}

	public void setLongName(String longName) {
		this.longName = longName;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getLogo() {
		return this.logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getWikiUrl() {
		return this.wikiUrl;
	}

	public void setWikiUrl(String wikiUrl) {
		this.wikiUrl = wikiUrl;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Set<TopScore> getTopScores() {
		return this.topScores;
	}

	public void setTopScores(Set<TopScore> topScores) {
		this.topScores = topScores;
	}

	public Set<TableResult> getTableResults() {
		return this.tableResults;
	}

	public void setTableResults(Set<TableResult> tableResults) {
		this.tableResults = tableResults;
	}

	/**
	 * Returns the live set rather than a copy.
	 */
	public Set<TheMatch> getTheMatchesForTeamId() {
		return this.theMatchesForTeamId;
	}

	public void setTheMatchesForTeamId(Set<TheMatch> theMatchesForTeamId) {
		this.theMatchesForTeamId = theMatchesForTeamId;
	}

	public Set<TheMatch> getTheMatchesForTeamId1() {
		return this.theMatchesForTeamId1;
	}

	public void setTheMatchesForTeamId1(Set<TheMatch> theMatchesForTeamId1) {
		this.theMatchesForTeamId1 = theMatchesForTeamId1;
	}

}
