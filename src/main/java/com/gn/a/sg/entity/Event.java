/*
 * Records one occurrence within a TheMatch: an int eventType, an int attrs value, a minute and an
 * added minute, a home-side flag, a state string and up to two Player references. Each method only
 * stores or returns a field and never reads or changes the linked TheMatch or Player objects, so
 * their own event sets are not updated when an Event's references change.
 */
package com.gn.a.sg.entity;

import java.io.Serializable;

public class Event implements Serializable {

	private Integer id;
	private TheMatch theMatch;
	private Player playerByPlayerId1;
	private Player playerByPlayerId;
	/**
	 * These are primitive ints, so attrs and eventType read 0 after the no-argument constructor,
	 * while the Integer minute fields read null.
	 */
	private int attrs;
	private int eventType;
	private Integer minute;
	private Integer addingMinute;
	private boolean isForHomeTeam;
	private String state;

	public Event() {
	}

	/**
	 * Leaves both players, minute and addingMinute null; for example, an event built here returns
	 * null from getMinute.
	 */
	public Event(TheMatch theMatch, int attrs, int eventType, boolean isForHomeTeam, String state) {
		this.theMatch = theMatch;
		this.attrs = attrs;
		this.eventType = eventType;
		this.isForHomeTeam = isForHomeTeam;
		this.state = state;
	}

	public Event(TheMatch theMatch, Player playerByPlayerId1, Player playerByPlayerId, int attrs,
			int eventType, Integer minute, Integer addingMinute, boolean isForHomeTeam, String state) {
		this.theMatch = theMatch;
		this.playerByPlayerId1 = playerByPlayerId1;
		this.playerByPlayerId = playerByPlayerId;
		this.attrs = attrs;
		this.eventType = eventType;
		this.minute = minute;
		this.addingMinute = addingMinute;
		this.isForHomeTeam = isForHomeTeam;
		this.state = state;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TheMatch getTheMatch() {
		return this.theMatch;
	}

	public void setTheMatch(TheMatch theMatch) {
		this.theMatch = theMatch;
	}

	public Player getPlayerByPlayerId1() {
		return this.playerByPlayerId1;
	}

	public void setPlayerByPlayerId1(Player playerByPlayerId1) {
		this.playerByPlayerId1 = playerByPlayerId1;
	}

	public Player getPlayerByPlayerId() {
		return this.playerByPlayerId;
	}

	public void setPlayerByPlayerId(Player playerByPlayerId) {
		this.playerByPlayerId = playerByPlayerId;
	}

	public int getAttrs() {
		return this.attrs;
	}

	public void setAttrs(int attrs) {
		this.attrs = attrs;
	}

	public int getEventType() {
		return this.eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public Integer getMinute() {
		return this.minute;
	}

	public void setMinute(Integer minute) {
		this.minute = minute;
	}

	public Integer getAddingMinute() {
		return this.addingMinute;
	}

	public void setAddingMinute(Integer addingMinute) {
		this.addingMinute = addingMinute;
	}

	/**
	 * Under JavaBeans naming, this is-getter and the matching setter expose a property called
	 * isForHomeTeam, not forHomeTeam.
	 */
	public boolean isIsForHomeTeam() {
		return this.isForHomeTeam;
	}

	public void setIsForHomeTeam(boolean isForHomeTeam) {
		this.isForHomeTeam = isForHomeTeam;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
