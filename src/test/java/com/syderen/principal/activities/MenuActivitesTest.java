/*
 * Starts the launcher and each tab's activity and checks three things. The first is each tab's
 * label and the activity its intent names. The second is that each screen puts an AdView in its
 * banner, along with how often PollFish.init's no-survey callback gets logged. The third is that
 * back only finishes a screen and leaves its destruction to the lifecycle, which is watched
 * through a callback on the application.
 */
package com.syderen.principal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.syderen.principal.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The launcher's tabs, and what every screen does when it starts and when back is pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivitesTest {

	@Test
	public void launcherShowsThreeTabsEachHostingItsActivity() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The manifest's launcher must be MenuActivites, so the tabs checked below are the ones
		// the user sees.
		assertEquals(MenuActivites.class.getName(), launch.getComponent().getClassName());
		MenuActivites menu = Robolectric.buildActivity(MenuActivites.class, launch).setup().get();
		TabHost tabHost = menu.getTabHost();
		int[] labels = { R.string.tab_name_loto, R.string.tab_name_euro_millions,
				R.string.tab_name_favorite };
		Class<?>[] activities = { LotoActivity.class, EuroMillionsActivity.class,
				FavoriteActivity.class };
		for (int i = 0; i < labels.length; i++) {
			tabHost.setCurrentTab(i);
			TabHost.TabSpec spec = shadowOf(tabHost).getCurrentTabSpec();
			// The tab's indicator view holds the label as tabTitleText.
			TextView label = (TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.tabTitleText);
			assertEquals(menu.getString(labels[i]), label.getText().toString());
			assertEquals(activities[i].getName(), shadowOf(spec).getContentAsIntent().getComponent()
					.getClassName());
		}
	}

	@Test
	public void everyTabAddsItsBannerAndHearsThatNoSurveyIsAvailable() {
		int[] banners = { R.id.ad_pub_l, R.id.ad_pub_e, R.id.ad_pub_c };
		Class<?>[] tabs = { LotoActivity.class, EuroMillionsActivity.class, FavoriteActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			Activity activity = start(tabs[i]);
			ViewGroup banner = (ViewGroup) activity.findViewById(banners[i]);
			// The banner's first child must be the AdView the activity added.
			assertTrue(banner.getChildAt(0) instanceof AdView);
		}
		// Counts log lines under the tag Pollfish that carry this exact message. Two from three
		// started tabs means one tab neither hears the callback nor logs it.
		long heard = ShadowLog.getLogsForTag("Pollfish").stream()
				.filter(log -> log.msg.equals("onPollfishSurveyNotAvailable()")).count();
		assertEquals(2, heard);
	}

	@Test
	public void backFinishesEveryScreenWhichTheSystemThenDestroysOnce() {
		List<Object> destroyed = new ArrayList<Object>();
		// A dynamic proxy implements every callback and records only destroyed activities.
		// Returning null suits the other callbacks, which are all void.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
				(ActivityLifecycleCallbacks) Proxy.newProxyInstance(
						ActivityLifecycleCallbacks.class.getClassLoader(),
						new Class<?>[] { ActivityLifecycleCallbacks.class }, (proxy, method, args) -> {
							if (method.getName().equals("onActivityDestroyed")) {
								destroyed.add(args[0]);
							}
							return null;
						}));
		for (Class<?> screen : new Class<?>[] { MenuActivites.class, LotoActivity.class,
				EuroMillionsActivity.class, FavoriteActivity.class }) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					screen.asSubclass(Activity.class)).setup();
			Activity activity = controller.get();
			// Back must only mark the activity as finishing, so the destroyed list still lacks it.
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
			assertFalse(destroyed.contains(activity));
			// Driving the lifecycle to destroy must record the activity exactly once, so back must
			// not destroy it as well.
			controller.pause().stop().destroy();
			assertEquals(1, Collections.frequency(destroyed, activity));
		}
	}

	private static Activity start(Class<?> screen) {
		return Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
	}
}
