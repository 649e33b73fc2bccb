/*
 * Stand-in for Pollfish's entry point (the survey service is not rebuilt here). With no survey
 * server there is never a survey, so init answers as the service does then: it tells an activity
 * that listens for it that no survey is available. show and the attributes are accepted.
 */
package com.pollfish.main;

import android.app.Activity;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;

import java.util.Map;

public class PollFish {

	/**
	 * Answers at once, within init; the library answers only after its server replies.
	 */
	public static void init(Activity activity, String apiKey, Position position, int padding) {
		if (activity instanceof PollfishSurveyNotAvailableListener) {
			((PollfishSurveyNotAvailableListener) activity).onPollfishSurveyNotAvailable();
		}
	}

	public static void show() {
	}

	public static void setAttributesMap(Map<String, String> attributes) {
	}
}
