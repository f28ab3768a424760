/*
 * Plain holder filled field by field for the match screen. Its int and boolean fields default to 0
 * or false, while the boxed and String fields stay null until set.
 */
package com.gn.a.sg.entity.bo;

import java.io.Serializable;

/**
 * An event row as MatchInfoActivity shows it. addingMinute stays null when no time was added,
 * and score is set only on goals, by LoadingEventHelper.
 */
public class EventBo implements Serializable {

	private int id;
	/**
	 * Boxed like addingMinute, so an event can carry no minute at all; a reader has to check for
	 * null before unboxing it.
	 */
	private Integer minute;
	private Integer addingMinute;
	private int eventType;
	/**
	 * True when the event belongs to the home side and false for the away side; false is also what
	 * an unset event reports.
	 */
	private boolean forHomeTeam;
	private String player1;
	private String player2;
	private String score;

	public EventBo() {
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getEventType() {
		return this.eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public boolean isForHomeTeam() {
		return this.forHomeTeam;
	}

	public void setForHomeTeam(boolean forHomeTeam) {
		this.forHomeTeam = forHomeTeam;
	}

	public String getPlayer1() {
		return this.player1;
	}

	public void setPlayer1(String player1) {
		this.player1 = player1;
	}

	public void setPlayer2(String player2) {
		this.player2 = player2;
	}

	public String getScore() {
		return this.score;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
