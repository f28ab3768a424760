/*
 * Describes one player: a Region, first, last and short names, a note, a wiki URL, an Integer
 * attrs value, a state string, and three sets, two of Event and one of TopScore. Each method only
 * stores or returns a value, and no method changes the objects at the other end of a link.
 */
package com.gn.a.sg.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Player implements Serializable {

	/**
	 * This is an Integer that no constructor sets, so it stays null until setId is called.
	 */
	private Integer id;
	private Region region;
	private String firstName;
	private String lastName;
	private String shortName;
	private String note;
	private String wikiUrl;
	/**
	 * Unlike Event's int attrs, this is an Integer, so it can be null, and the two-argument
	 * constructor leaves it null.
	 */
	private Integer attrs;
	private String state;
	/**
	 * These two Event sets are named to match Event's playerByPlayerId and playerByPlayerId1
	 * fields. Setting a Player on an Event does not add the Event to either set, so callers must
	 * keep both sides in step.
	 */
	private Set<Event> eventsForPlayerId = new HashSet<Event>(0);
	private Set<Event> eventsForPlayerId1 = new HashSet<Event>(0);
	private Set<TopScore> topScores = new HashSet<TopScore>(0);

	public Player() {
	}

	/**
	 * Sets only shortName and state; the names, region and attrs stay null, while the three sets
	 * stay empty.
	 */
	public Player(String shortName, String state) {
		this.shortName = shortName;
		this.state = state;
	}

	/**
	 * The sets passed in are stored as given, so a null argument replaces the empty default with
	 * null.
	 */
	public Player(Region region, String firstName, String lastName, String shortName, String note,
			String wikiUrl, Integer attrs, String state, Set<Event> eventsForPlayerId,
			Set<Event> eventsForPlayerId1, Set<TopScore> topScores) {
		this.region = region;
		this.firstName = firstName;
		this.lastName = lastName;
		this.shortName = shortName;
		this.note = note;
		this.wikiUrl = wikiUrl;
		this.attrs = attrs;
		this.state = state;
		this.eventsForPlayerId = eventsForPlayerId;
		this.eventsForPlayerId1 = eventsForPlayerId1;
		this.topScores = topScores;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Region getRegion() {
		return this.region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getShortName() {
		return this.shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getWikiUrl() {
		return this.wikiUrl;
	}

	public void setWikiUrl(String wikiUrl) {
		this.wikiUrl = wikiUrl;
	}

	public Integer getAttrs() {
		return this.attrs;
	}

	public void setAttrs(Integer attrs) {
		this.attrs = attrs;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Set<Event> getEventsForPlayerId() {
		return this.eventsForPlayerId;
	}

	public void setEventsForPlayerId(Set<Event> eventsForPlayerId) {
		this.eventsForPlayerId = eventsForPlayerId;
	}

	public Set<Event> getEventsForPlayerId1() {
		return this.eventsForPlayerId1;
	}

	public void setEventsForPlayerId1(Set<Event> eventsForPlayerId1) {
		this.eventsForPlayerId1 = eventsForPlayerId1;
	}

	public Set<TopScore> getTopScores() {
		return this.topScores;
	}

	public void setTopScores(Set<TopScore> topScores) {
		this.topScores = topScores;
	}

}
