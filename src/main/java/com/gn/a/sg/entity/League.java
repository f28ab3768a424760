/*
 * Describes one league: its Region, three name fields, a note, logo and wiki URL strings, a
 * points-per-win value, a state string, and sets of TopScore, TableResult and TheMatch.
 * Constructors and setters only assign fields and never touch the object at the other end of a
 * link, so a TheMatch whose league is this one is not added to theMatches by anything here.
 */
package com.gn.a.sg.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class League implements Serializable {

	private int id;
	private Region region;
	private String name;
	private String shortName;
	private String longName;
	private String note;
	private String logo;
	private String wikiUrl;
	/**
	 * This is a primitive int with no range check; it reads 0 after the no-argument constructor,
	 * and nothing here uses it to compute standings.
	 */
	private int pointOfWinMatch;
	private String state;
	/**
	 * Each set starts empty, with initial capacity 0, so its getter returns an empty set rather
	 * than null unless a setter or the full constructor replaces it.
	 */
	private Set<TopScore> topScores = new HashSet<TopScore>(0);
	private Set<TableResult> tableResults = new HashSet<TableResult>(0);
	private Set<TheMatch> theMatches = new HashSet<TheMatch>(0);

	public League() {
	}

	/**
	 * Leaves logo and wikiUrl null and keeps the three empty default sets.
	 */
	public League(int id, Region region, String name, String shortName, String longName, String note,
			int pointOfWinMatch, String state) {
		this.id = id;
		this.region = region;
		this.name = name;
		this.shortName = shortName;
		this.longName = longName;
		this.note = note;
		this.pointOfWinMatch = pointOfWinMatch;
		this.state = state;
	}

	/**
	 * The sets passed in are stored by reference and replace the defaults. Passing null for
	 * topScores makes getTopScores return null, and later changes to a caller's set show through
	 * the getter.
	 */
	public League(int id, Region region, String name, String shortName, String longName, String note, String logo,
			String wikiUrl, int pointOfWinMatch, String state, Set<TopScore> topScores,
			Set<TableResult> tableResults, Set<TheMatch> theMatches) {
		this.id = id;
		this.region = region;
		this.name = name;
		this.shortName = shortName;
		this.longName = longName;
		this.note = note;
		this.logo = logo;
		this.wikiUrl = wikiUrl;
		this.pointOfWinMatch = pointOfWinMatch;
		this.state = state;
		this.topScores = topScores;
		this.tableResults = tableResults;
		this.theMatches = theMatches;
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

	public int getPointOfWinMatch() {
		return this.pointOfWinMatch;
	}

	public void setPointOfWinMatch(int pointOfWinMatch) {
		this.pointOfWinMatch = pointOfWinMatch;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns the live set, so adding to it changes this League directly.
	 */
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

	public Set<TheMatch> getTheMatches() {
		return this.theMatches;
	}

	public void setTheMatches(Set<TheMatch> theMatches) {
		this.theMatches = theMatches;
	}

}
