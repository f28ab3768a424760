package com.gn.a.sg.common;

/**
 * Names for the SimpleDB items. SimpleDB compares item names as strings, so numbers are
 * zero-padded to one width: 9 becomes "0000000009" and sorts before "0000000010".
 */
public class AwsUtil {

	/**
	 * One domain holds every item, whatever its number.
	 */
	public static String takeDomainNameForItem(int itemId) {
		return "sg_item";
	}

	public static String intToString(int value) {
		return String.format("%010d", value);
	}
}
