package com.gn.a.sg.common;

/**
 * Switches for the debug, verbose and info logs.
 */
public class Const4Test {
	public static final boolean IS_LOG_D_EN = false;
	public static final boolean IS_LOG_V_EN = false;
	public static final boolean IS_LOG_I_EN = false;
}
