/*
 * Holds one scorer's line: the player, the team and three goal counts, each set through a setter.
 * The counts default to 0 and team and player to null until set, and serializing a row also
 * serializes both references.
 */
package com.gn.a.sg.entity;

import java.io.Serializable;

/**
 * One row of a league's top scorers.
 */
public class TopScore implements Serializable {

	private Team team;
	private Player player;
	private int goal;
	private int pen;
	private int goalFirst;

	public TopScore() {
	}

	public Team getTeam() {
		return this.team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public Player getPlayer() {
		return this.player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}

	public int getGoal() {
		return this.goal;
	}

	public void setGoal(int goal) {
		this.goal = goal;
	}

	public int getPen() {
		return this.pen;
	}

	public void setPen(int pen) {
		this.pen = pen;
	}

	public int getGoalFirst() {
		return this.goalFirst;
	}

	public void setGoalFirst(int goalFirst) {
		this.goalFirst = goalFirst;
	}

}
