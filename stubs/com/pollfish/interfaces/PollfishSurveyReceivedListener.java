/*
 * Stand-in for Pollfish's PollfishSurveyReceivedListener (the survey service is not rebuilt here).
 */
package com.pollfish.interfaces;

public interface PollfishSurveyReceivedListener {

	void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice);
}
