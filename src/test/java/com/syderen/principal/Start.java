/*
 * The app's start, not a test (the test run leaves it out; README gives its command). It launches
 * the manifest's MAIN/LAUNCHER activity under Robolectric as Android would, then plays the tab
 * host's part that Robolectric's TabHost leaves out: each tab's activity is started from its tab's
 * intent. It prints what each screen shows and asserts nothing.
 */
package com.syderen.principal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Asks the package manager for the launcher intent, so the activity started is whichever
		// one the manifest names, not a fixed class.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The cast throws ClassCastException if the launcher activity is not a TabActivity.
		TabActivity menu = (TabActivity) launch(launch);
		TabHost tabHost = menu.getTabHost();
		// The count 3 must match the number of tabs the menu adds.
		for (int i = 0; i < 3; i++) {
			tabHost.setCurrentTab(i);
			TabHost.TabSpec spec = shadowOf(tabHost).getCurrentTabSpec();
			// The indicator is the tab's own view, which holds the tabTitleText label.
			View indicator = shadowOf(spec).getIndicatorAsView();
			System.out.println("== tab " + (i + 1) + ": "
					+ ((TextView) indicator.findViewById(R.id.tabTitleText)).getText());
			launch(shadowOf(spec).getContentAsIntent());
		}
	}

	/**
	 * Loads the intent's component class by name and drives it through setup and visible; an
	 * intent with no component throws NullPointerException here.
	 */
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		System.out.println("-- " + type.getSimpleName() + " (" + activity.getTitle() + ")");
		print(activity.getWindow().getDecorView());
		return activity;
	}

	private static void print(View view) {
		// A hidden view and everything under it are skipped, so only what the screen shows is
		// printed.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty TextView with no hint is skipped; an empty field that has a hint still
			// prints, with empty quotes followed by its hint.
			if (text.getText().length() > 0 || text.getHint() != null) {
				System.out.println("   " + view.getClass().getSimpleName() + " \"" + text.getText()
						+ "\"" + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\""));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
