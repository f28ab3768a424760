package com.gn.a.sg.entity;

import java.io.Serializable;

/**
 * One row of odds_eu; matches keep them in TheMatch.oddsEus.
 */
public class OddsEu implements Serializable {

	public OddsEu() {
	}

}
