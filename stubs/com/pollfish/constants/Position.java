/*
 * Stand-in for Pollfish's Position (the survey service is not rebuilt here).
 */
package com.pollfish.constants;

public enum Position {
	/**
	 * Only this value; the library has more positions.
	 */
	BOTTOM_RIGHT
}
