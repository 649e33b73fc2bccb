/*
 * Runs DatabaseHelper against Robolectric's SQLite. It checks reading a row by the id that
 * createCombination returns, deleting an id that matches no row, and onUpgrade emptying the table.
 */
package com.syderen.sqlite.helper;

import static org.junit.Assert.assertEquals;

import com.syderen.sqlite.model.Combination;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	@Test
	public void getCombinationReadsTheRowOfItsId() {
		db.createCombination(new Combination(DatabaseHelper.LOTO, 3, 12, 25, 31, 44, 7, 0));
		// Inserted second, so a read that ignored the id and returned the first row would fail.
		long id = db.createCombination(new Combination(DatabaseHelper.EURO_MILLIONS, 1, 2, 3, 4, 50, 9, 11));

		Combination read = db.getCombination(id);
		assertEquals(id, read.getId());
		assertEquals(DatabaseHelper.EURO_MILLIONS, read.getType());
		assertEquals(1, read.getN1());
		assertEquals(50, read.getN5());
		assertEquals(11, read.getN7());
	}

	@Test
	public void deletingAnUnknownIdKeepsTheOthers() {
		long id = db.createCombination(new Combination(DatabaseHelper.LOTO, 3, 12, 25, 31, 44, 7, 0));
		// With only one row stored, id + 100 matches nothing, and the stored row must survive.
		db.deleteCombinations(id + 100);
		assertEquals(1, db.getAllToCombinations().size());
	}

	@Test
	public void upgradeLeavesAnEmptyTable() {
		db.createCombination(new Combination(DatabaseHelper.LOTO, 3, 12, 25, 31, 44, 7, 0));
		// Called directly with versions 1 and 2, not through a version bump on open.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.getAllToCombinations().size());
	}
}
