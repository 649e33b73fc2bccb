/*
 * Stand-in for Pollfish's PollfishUserNotEligibleListener (the survey service is not rebuilt here).
 */
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {

	void onUserNotEligible();
}
