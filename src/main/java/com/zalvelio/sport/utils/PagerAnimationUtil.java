/*
 * Holds only the three-value PagerLocation enum and has no behavior.
 */
package com.zalvelio.sport.utils;

public class PagerAnimationUtil {

	public static enum PagerLocation {
		LIFT, RIGHT, MIDDLE
	}

}
