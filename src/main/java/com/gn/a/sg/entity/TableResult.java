/*
 * Carries one team's standings line as plain fields filled through setters. Nothing here derives
 * one value from another, so whoever fills it keeps points and goal difference consistent with the
 * other counts. Because it is Serializable, the Team it references must be Serializable too for
 * the row to serialize.
 */
package com.gn.a.sg.entity;

import java.io.Serializable;

/**
 * One standings row of a team in a league.
 */
public class TableResult implements Serializable {

	private int rank;
	private Team team;
	private int matchPlayed;
	private int win;
	private int draw;
	private int lose;
	private int goalFor;
	private int goalAgainst;
	/**
	 * Stored as given, not computed as goalFor minus goalAgainst. A row with 12 for and 9 against
	 * needs 3 set here to agree.
	 */
	private int goalDifference;
	private int point;

	public TableResult() {
	}

	public int getRank() {
		return this.rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public Team getTeam() {
		return this.team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public int getMatchPlayed() {
		return this.matchPlayed;
	}

	public void setMatchPlayed(int matchPlayed) {
		this.matchPlayed = matchPlayed;
	}

	public int getWin() {
		return this.win;
	}

	public void setWin(int win) {
		this.win = win;
	}

	public int getDraw() {
		return this.draw;
	}

	public void setDraw(int draw) {
		this.draw = draw;
	}

	public int getLose() {
		return this.lose;
	}

	public void setLose(int lose) {
		this.lose = lose;
	}

	public int getGoalFor() {
		return this.goalFor;
	}

	public void setGoalFor(int goalFor) {
		this.goalFor = goalFor;
	}

	public int getGoalAgainst() {
		return this.goalAgainst;
	}

	public void setGoalAgainst(int goalAgainst) {
		this.goalAgainst = goalAgainst;
	}

	public void setGoalDifference(int goalDifference) {
		this.goalDifference = goalDifference;
	}

	public int getPoint() {
		return this.point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

}
