package com.gn.a.sg.common;

/**
 * Bit flags of the_match.attrs; a match may carry several at once.
 */
public class SgAttr {
	public static final int M_HAVE_NOT_STARTED = 1;
	public static final int M_HAVE_NOT_TIME = 2;
	public static final int M_FULL_TIME = 4;
	public static final int M_POSTPONED = 8;
	public static final int M_SUSPEND = 16;
	public static final int M_AWARDED = 32;
}
