/*
 * Describes one match: two Team references, its League, a Long kickOff, home and away goals, three
 * odds values, an Integer attrs, a state string, a gameWeek, and sets of Event and OddsEu. Every
 * method only stores or returns a field, and the setters do not update the matching sets on Team
 * or League. No code here derives a result from the goal counts.
 */
package com.gn.a.sg.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class TheMatch implements Serializable {

	private int id;
	/**
	 * The two Team fields are set independently, and nothing here ties either one to homeGoal or
	 * awayGoal.
	 */
	private Team teamByTeamId1;
	private League league;
	private Team teamByTeamId;
	/**
	 * These fields are boxed types, so kickOff, the goals, the odds, attrs and gameWeek are null
	 * after the short constructor. For example, getHomeGoal() then returns null, and unboxing that
	 * value into an int throws a NullPointerException.
	 */
	private Long kickOff;
	private Integer homeGoal;
	private Integer awayGoal;
	private Double oddsHomeWin;
	private Double oddsDraw;
	private Double oddsAwayWin;
	private Integer attrs;
	private String state;
	private Integer gameWeek;
	private Set<Event> events = new HashSet<Event>(0);
	private Set<OddsEu> oddsEus = new HashSet<OddsEu>(0);

	public TheMatch() {
	}

	/**
	 * Sets the id, both teams, the league and the state; every other field stays null, and both
	 * sets stay empty.
	 */
	public TheMatch(int id, Team teamByTeamId1, League league, Team teamByTeamId, String state) {
		this.id = id;
		this.teamByTeamId1 = teamByTeamId1;
		this.league = league;
		this.teamByTeamId = teamByTeamId;
		this.state = state;
	}

	/**
	 * The events and oddsEus sets are stored by reference, so passing null makes the matching
	 * getter return null instead of an empty set.
	 */
	public TheMatch(int id, Team teamByTeamId1, League league, Team teamByTeamId, Long kickOff,
			Integer homeGoal, Integer awayGoal, Double oddsHomeWin, Double oddsDraw,
			Double oddsAwayWin, Integer attrs, String state, Integer gameWeek, Set<Event> events,
			Set<OddsEu> oddsEus) {
		this.id = id;
		this.teamByTeamId1 = teamByTeamId1;
		this.league = league;
		this.teamByTeamId = teamByTeamId;
		this.kickOff = kickOff;
		this.homeGoal = homeGoal;
		this.awayGoal = awayGoal;
		this.oddsHomeWin = oddsHomeWin;
		this.oddsDraw = oddsDraw;
		this.oddsAwayWin = oddsAwayWin;
		this.attrs = attrs;
		this.state = state;
		this.gameWeek = gameWeek;
		this.events = events;
		this.oddsEus = oddsEus;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Team getTeamByTeamId1() {
		return this.teamByTeamId1;
	}

	public void setTeamByTeamId1(Team teamByTeamId1) {
		this.teamByTeamId1 = teamByTeamId1;
	}

	public League getLeague() {
		return this.league;
	}

	public void setLeague(League league) {
		this.league = league;
	}

	public Team getTeamByTeamId() {
		return this.teamByTeamId;
	}

	public void setTeamByTeamId(Team teamByTeamId) {
		this.teamByTeamId = teamByTeamId;
	}

	public Long getKickOff() {
		return this.kickOff;
	}

	public void setKickOff(Long kickOff) {
		this.kickOff = kickOff;
	}

	public Integer getHomeGoal() {
		return this.homeGoal;
	}

	public void setHomeGoal(Integer homeGoal) {
		this.homeGoal = homeGoal;
	}

	public Integer getAwayGoal() {
		return this.awayGoal;
	}

	public void setAwayGoal(Integer awayGoal) {
		this.awayGoal = awayGoal;
	}

	public Double getOddsHomeWin() {
		return this.oddsHomeWin;
	}

	public void setOddsHomeWin(Double oddsHomeWin) {
		this.oddsHomeWin = oddsHomeWin;
	}

	public Double getOddsDraw() {
		return this.oddsDraw;
	}

	public void setOddsDraw(Double oddsDraw) {
		this.oddsDraw = oddsDraw;
	}

	public Double getOddsAwayWin() {
		return this.oddsAwayWin;
	}

	public void setOddsAwayWin(Double oddsAwayWin) {
		this.oddsAwayWin = oddsAwayWin;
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

	public Integer getGameWeek() {
		return this.gameWeek;
	}

	public void setGameWeek(Integer gameWeek) {
		this.gameWeek = gameWeek;
	}

	public Set<Event> getEvents() {
		return this.events;
	}

	public void setEvents(Set<Event> events) {
		this.events = events;
	}

	/**
	 * Returns the live set, so changes made through it alter this match.
	 */
	public Set<OddsEu> getOddsEus() {
		return this.oddsEus;
	}

	public void setOddsEus(Set<OddsEu> oddsEus) {
		this.oddsEus = oddsEus;
	}

}
