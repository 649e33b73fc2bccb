/*
 * Drives LotoActivity and EuroMillionsActivity by finding views through their shown text and
 * clicking them, then reads the drawn numbers back from the button labels. draw and await carry
 * each test: the test thread sleeps, idles the main looper so that posted updates apply, and stops
 * once each screen's settings row turns visible, which marks the end of a draw. Saved rows are
 * read through a new DatabaseHelper on the application context. setUp builds both screens again
 * for every test, so no state carries over between tests.
 */
package com.syderen.principal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syderen.principal.R;
import com.syderen.sqlite.helper.DatabaseHelper;
import com.syderen.sqlite.model.Combination;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Loto and EuroMillions tabs: draw, save and reset, tapped as a user does. A draw runs about
 * 13 s; the main looper is idled every few milliseconds so each posted value lands on its button.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawTest {

	/**
	 * Ids in display order, which numbers() keeps: the first five are the main numbers, Loto's
	 * sixth is its lucky number, and EuroMillions' sixth and seventh are its stars.
	 */
	private static final int[] LOTO_BUTTONS = { R.id.button1_l, R.id.button2_l, R.id.button3_l,
			R.id.button4_l, R.id.button5_l, R.id.button6_l };
	private static final int[] EURO_BUTTONS = { R.id.button1_e, R.id.button2_e, R.id.button3_e,
			R.id.button4_e, R.id.button5_e, R.id.button6_e, R.id.button7_e };

	private LotoActivity loto;
	private EuroMillionsActivity euro;
	/**
	 * The save and reset row. It is invisible before a draw and after a save or reset, and await
	 * treats it turning visible as the end of a draw.
	 */
	private View lotoRow;
	private View euroRow;

	@Before
	public void setUp() {
		loto = Robolectric.buildActivity(LotoActivity.class).setup().visible().get();
		euro = Robolectric.buildActivity(EuroMillionsActivity.class).setup().visible().get();
		lotoRow = loto.findViewById(R.id.linearLayoutLotoSettingsButtons);
		euroRow = euro.findViewById(R.id.linearLayoutEuroMillionSettingsButtons);
	}

	@Test
	public void lotoDrawGivesFiveDistinctNumbersAndALuckyNumber() throws Exception {
		draw(loto);
		int[] numbers = numbers(loto, LOTO_BUTTONS);
		assertDistinctIn(numbers, 5, 49);
		// The lucky number is checked only for its range, not against the five main numbers.
		assertTrue(numbers[5] >= 1 && numbers[5] <= 10);
		assertEquals(View.VISIBLE, lotoRow.getVisibility());
	}

	@Test
	public void euroMillionsDrawGivesFiveDistinctNumbersAndTwoStars() throws Exception {
		draw(euro);
		int[] numbers = numbers(euro, EURO_BUTTONS);
		assertDistinctIn(numbers, 5, 50);
		for (int i = 5; i < 7; i++) {
			assertTrue(numbers[i] >= 1 && numbers[i] <= 11);
		}
		// The two stars must differ from each other, but they are not compared with the main
		// numbers.
		assertNotEquals(numbers[5], numbers[6]);
		assertEquals(View.VISIBLE, euroRow.getVisibility());
	}

	@Test
	public void aDoubleTapRunsOneDrawAndASlowScreenStillShowsEachFinalNumber() throws Exception {
		for (Activity activity : new Activity[] { loto, euro }) {
			seed(activity).setText("2014");
			tap(activity, R.string.button_draw);
			// The second tap lands while the first draw is still running.
			tap(activity, R.string.button_draw);
		}
		Thread.sleep(200);
		// Counts live threads that have a frame in a class whose name ends in $Task. Two means one
		// per screen, so the double taps started no extra draw. The 200 ms sleep before this lets
		// the tasks start.
		assertEquals(2, Thread.getAllStackTraces().values().stream().filter(stack -> Arrays
				.stream(stack).anyMatch(frame -> frame.getClassName().endsWith("$Task"))).count());
		// The main thread runs the queued updates only every 4 s, after some buttons' turns ended.
		await(4000, loto, euro);
		assertDistinctIn(numbers(loto, LOTO_BUTTONS), 5, 49);
		assertDistinctIn(numbers(euro, EURO_BUTTONS), 5, 50);
	}

	@Test
	public void emptySeedShowsTheErrorAndDrawsNothing() throws Exception {
		tap(loto, R.string.button_draw);
		tap(euro, R.string.button_draw);
		// The sleep gives any draw that started anyway time to post values, so the star checks
		// below would catch it.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		for (Activity activity : new Activity[] { loto, euro }) {
			assertEquals(activity.getString(R.string.error_seed_empty), seed(activity).getError()
					.toString());
		}
		// The star is a button's label before any draw.
		assertEquals("*", ((TextView) loto.findViewById(R.id.button1_l)).getText().toString());
		assertEquals("*", ((TextView) euro.findViewById(R.id.button1_e)).getText().toString());
		assertEquals(View.INVISIBLE, lotoRow.getVisibility());
		assertEquals(View.INVISIBLE, euroRow.getVisibility());
	}

	@Test
	public void saveStoresTheShownDrawOnceWithItsType() throws Exception {
		loto.findViewById(R.id.add_combin_loto).performClick();
		// Saving before any draw shows the refusal text and stores nothing.
		assertTrue(shows(loto, R.string.toas_label_add_forbidan));
		assertEquals(0, saved().size());

		draw(loto, euro);
		loto.findViewById(R.id.add_combin_loto).performClick();
		assertTrue(shows(loto, R.string.toas_label_combin_added));
		euro.findViewById(R.id.add_combin_euro_millions).performClick();
		// A save hides its row, and this is what makes a second save of the same draw refused.
		assertEquals(View.INVISIBLE, lotoRow.getVisibility());

		List<Combination> saved = saved();
		assertEquals(2, saved.size());
		// Rows come back in insertion order. Loto passes six numbers, so assertCombination expects
		// its n7 to be 0.
		assertCombination(saved.get(0), DatabaseHelper.LOTO, numbers(loto, LOTO_BUTTONS));
		assertCombination(saved.get(1), DatabaseHelper.EURO_MILLIONS, numbers(euro, EURO_BUTTONS));

		loto.findViewById(R.id.add_combin_loto).performClick();
		euro.findViewById(R.id.add_combin_euro_millions).performClick();
		// Repeated saves are refused, and the count stays at 2.
		assertTrue(shows(euro, R.string.toas_label_add_forbidan));
		assertEquals(2, saved().size());
	}

	@Test
	public void resetPutsStarsBackHidesTheRowAndRefusesSaving() throws Exception {
		draw(loto, euro);
		loto.findViewById(R.id.init_combins_loto).performClick();
		// EuroMillions' reset is reached through the text menu_flash rather than an id.
		tap(euro, R.string.menu_flash);
		for (int id : LOTO_BUTTONS) {
			assertEquals("*", ((TextView) loto.findViewById(id)).getText().toString());
		}
		for (int id : EURO_BUTTONS) {
			assertEquals("*", ((TextView) euro.findViewById(id)).getText().toString());
		}
		assertEquals(View.INVISIBLE, lotoRow.getVisibility());
		assertEquals(View.INVISIBLE, euroRow.getVisibility());

		loto.findViewById(R.id.add_combin_loto).performClick();
		euro.findViewById(R.id.add_combin_euro_millions).performClick();
		// Both saves after a reset are refused.
		assertEquals(0, saved().size());
	}

	/** Types a seed and taps the draw button on each screen, then idles until every draw ends. */
	private void draw(Activity... activities) throws InterruptedException {
		for (Activity activity : activities) {
			seed(activity).setText("2014");
			tap(activity, R.string.button_draw);
		}
		// A 5 ms interval applies each posted value soon after it arrives.
		await(5, activities);
	}

	/** Idles the main looper every interval ms until each screen shows its save and reset row. */
	private void await(long interval, Activity... activities) throws InterruptedException {
		// Gives up after 60 s without failing; a test that waited in vain then fails on its own
		// assertions.
		long end = System.currentTimeMillis() + 60000;
		boolean done = false;
		while (!done && System.currentTimeMillis() < end) {
			Thread.sleep(interval);
			shadowOf(Looper.getMainLooper()).idle();
			// done is reset on each pass and ANDed over the screens, so the loop ends only when
			// every row is visible. For example, Loto visible and EuroMillions not gives false.
			done = true;
			for (Activity activity : activities) {
				// Any activity other than loto is taken to be the EuroMillions screen.
				done &= (activity == loto ? lotoRow : euroRow).getVisibility() == View.VISIBLE;
			}
		}
	}

	private EditText seed(Activity activity) {
		return (EditText) activity.findViewById(activity == loto ? R.id.favoriteNumber_l
				: R.id.favoriteNumber_e);
	}

	/**
	 * Integer.parseInt throws NumberFormatException on the star label, so reading before a draw
	 * has ended fails the test.
	 */
	private static int[] numbers(Activity activity, int[] ids) {
		int[] numbers = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			numbers[i] = Integer.parseInt(((TextView) activity.findViewById(ids[i])).getText().toString());
		}
		return numbers;
	}

	/**
	 * Checks only the first count entries. Each must be in 1..max, and duplicates shrink the set:
	 * 3, 3, 7, 9, 12 gives a size of 4 and fails.
	 */
	private static void assertDistinctIn(int[] numbers, int count, int max) {
		Set<Integer> distinct = new HashSet<Integer>();
		for (int i = 0; i < count; i++) {
			assertTrue(numbers[i] >= 1 && numbers[i] <= max);
			distinct.add(numbers[i]);
		}
		assertEquals(count, distinct.size());
	}

	/**
	 * Compares all seven stored columns. Positions past the length of numbers must be 0.
	 */
	private static void assertCombination(Combination combination, int type, int[] numbers) {
		assertEquals(type, combination.getType());
		int[] stored = { combination.getN1(), combination.getN2(), combination.getN3(),
				combination.getN4(), combination.getN5(), combination.getN6(), combination.getN7() };
		for (int i = 0; i < stored.length; i++) {
			assertEquals(i < numbers.length ? numbers[i] : 0, stored[i]);
		}
	}

	private List<Combination> saved() {
		return new DatabaseHelper(loto.getApplicationContext()).getAllToCombinations();
	}

	/**
	 * Idles first so that anything the click posted is on screen before the search runs.
	 */
	private static boolean shows(Activity activity, int text) {
		shadowOf(Looper.getMainLooper()).idle();
		return find(activity.getWindow().getDecorView(), activity.getString(text)) != null;
	}

	/**
	 * Throws NullPointerException when no view shows the text.
	 */
	private static void tap(Activity activity, int text) {
		find(activity.getWindow().getDecorView(), activity.getString(text)).performClick();
	}

	/**
	 * Depth-first search in child order that returns the first TextView whose text matches
	 * exactly. Buttons match too, since they are TextViews.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
