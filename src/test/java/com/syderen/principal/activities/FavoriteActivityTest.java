/*
 * Fills the database through DatabaseHelper before starting FavoriteActivity, then checks the list
 * rows, the dialog a tapped row opens, and what that dialog's buttons do. row() makes the ListView
 * build its child views so they can be read. press() taps a row, then a dialog button, then idles
 * the main looper so the posted click runs. The combination numbers here are fixed so each
 * expected label and shared text can be written out.
 */
package com.syderen.principal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syderen.principal.R;
import com.syderen.sqlite.helper.DatabaseHelper;
import com.syderen.sqlite.model.Combination;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Favorites tab: rows built by MySimpleAdapter, and the dialog a row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

	private DatabaseHelper db;

	@Before
	public void setUp() {
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@Test
	public void listShowsEachSavedCombinationWithItsLuckyLabel() {
		db.createCombination(new Combination(DatabaseHelper.LOTO, 3, 12, 25, 31, 44, 7, 0));
		db.createCombination(new Combination(DatabaseHelper.EURO_MILLIONS, 1, 2, 3, 4, 50, 9, 11));
		FavoriteActivity activity = start().get();

		assertRow(row(activity, 0), R.string.tab_name_loto, R.string.lucky_number_label,
				"3", "12", "25", "31", "44", "7", "");
		assertRow(row(activity, 1), R.string.tab_name_euro_millions, R.string.lucky_numbers_label,
				"1", "2", "3", "4", "50", "9", "11");
	}

	@Test
	public void emptyListShowsOnePlaceholderThatOpensNothingUntilResumed() {
		ActivityController<FavoriteActivity> controller = start();
		FavoriteActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.list3d);
		// With no rows saved, the adapter still holds one placeholder item.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(activity.getString(R.string.list_favorite_empty), text(row(activity, 0), R.id.title));
		row(activity, 0).performClick();
		// Tapping the placeholder opens no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		db.createCombination(new Combination(DatabaseHelper.LOTO, 3, 12, 25, 31, 44, 7, 0));
		// The list picks up a row added while the screen runs only after a pause and resume.
		controller.pause().resume();
		assertEquals(activity.getString(R.string.tab_name_loto), text(row(activity, 0), R.id.title));
	}

	@Test
	public void deleteRemovesTheCombinationAndStartsTheMenu() {
		db.createCombination(new Combination(DatabaseHelper.EURO_MILLIONS, 1, 2, 3, 4, 50, 9, 11));
		FavoriteActivity activity = start().get();

		// The positive button deletes the row.
		press(activity, 0, AlertDialog.BUTTON_POSITIVE);

		assertEquals(0, db.getAllToCombinations().size());
		// After a delete, the activity starts MenuActivites.
		assertEquals(MenuActivites.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareSendsTheNumbersInEachGamesFormat() {
		db.createCombination(new Combination(DatabaseHelper.LOTO, 3, 12, 25, 31, 44, 7, 0));
		db.createCombination(new Combination(DatabaseHelper.EURO_MILLIONS, 1, 2, 3, 4, 50, 9, 11));
		FavoriteActivity activity = start().get();

		// Loto joins its numbers with "-" and puts "--" before the lucky number. EuroMillions uses
		// " - ", and " -- " before its two stars.
		assertEquals("My Loto numbers:\n3-12-25-31-44--7", shared(activity, 0));
		assertEquals("My EuroMillions numbers:\n1 - 2 - 3 - 4 - 50 -- 9 - 11", shared(activity, 1));
	}

	private static ActivityController<FavoriteActivity> start() {
		return Robolectric.buildActivity(FavoriteActivity.class).setup().visible();
	}

	private static View row(FavoriteActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.list3d);
		// populateItems builds the list's child views so that getChildAt can return a row.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/** Taps the row, then the dialog's button, whose click the dialog hands on through the looper. */
	private static void press(FavoriteActivity activity, int position, int button) {
		row(activity, position).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shared(FavoriteActivity activity, int position) {
		press(activity, position, AlertDialog.BUTTON_NEUTRAL);
		// Sharing starts a chooser that wraps an ACTION_SEND intent, and the text is read from
		// that inner intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	/**
	 * numbers gives seven texts in button order, with "" for an unused slot.
	 */
	private static void assertRow(View row, int title, int label, String... numbers) {
		assertEquals(row.getContext().getString(title), text(row, R.id.title));
		assertEquals(row.getContext().getString(label), text(row, R.id.label));
		int[] ids = { R.id.button_f1, R.id.button_f2, R.id.button_f3, R.id.button_f4,
				R.id.button_f5, R.id.button_f6, R.id.button_f7 };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(numbers[i], text(row, ids[i]));
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
