/*
 * Stand-in for Pollfish's PollfishOpenedListener (the survey service is not rebuilt here).
 */
package com.pollfish.interfaces;

public interface PollfishOpenedListener {

	void onPollfishOpened();
}
