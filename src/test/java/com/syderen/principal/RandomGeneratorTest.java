/*
 * Checks RandomGenerator's four draws over seeds 0 to 1999: Loto numbers must fall in 1-49, its
 * favorite in 1-10, EuroMillions numbers in 1-50 and its favorites in 1-11. It also checks that
 * one seed always gives one number.
 */
package com.syderen.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RandomGeneratorTest {

	private final RandomGenerator generator = new RandomGenerator();

	@Test
	public void eachDrawStaysInItsGamesRange() {
		for (long seed = 0; seed < 2000; seed++) {
			assertIn(generator.generateRandomLoto(seed), 49);
			assertIn(generator.generateRandomFavoriteLoto(seed), 10);
			assertIn(generator.generateRandomEuroMillions(seed), 50);
			assertIn(generator.generateRandomFavoriteEuroMillions(seed), 11);
		}
	}

	@Test
	public void theSameSeedGivesTheSameNumber() {
		// Two calls with the same seed, a negative one included, must agree, so a result may not
		// depend on earlier calls.
		assertEquals(generator.generateRandomLoto(2014), generator.generateRandomLoto(2014));
		assertEquals(generator.generateRandomEuroMillions(-7), generator.generateRandomEuroMillions(-7));
	}

	private static void assertIn(int number, int max) {
		// Inclusive on both ends; for max 49, 0 and 50 fail and 1 and 49 pass.
		assertTrue(number + " outside 1-" + max, number >= 1 && number <= max);
	}
}
