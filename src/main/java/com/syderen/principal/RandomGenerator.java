/*
 * Draws one pseudo-random number per call for the Loto and EuroMillions main and favorite ranges.
 * Each call builds a Random from the caller's seed, so the same seed and bounds give the same
 * number.
 */
package com.syderen.principal;

import java.util.Random;

public class RandomGenerator {
	
	public static int MIN_LOTO = 1;
	public static int MAX_LOTO = 50;
	public static int MAX_LOTO_FAVORITE = 10;
	public static int MIN_EURO_MILLIONS = 1;
	public static int MAX_EURO_MILLIONS = 51;
	public static int MAX_EURO_MILLIONS_FAVORITE = 12;
	
	public int generateRandomLoto(long seed) {
		Random r = new Random(seed);
		// nextInt excludes its bound, so with these values the result runs from 1 to 49.
		return r.nextInt(MAX_LOTO - MIN_LOTO) + MIN_LOTO;
	}
	
	public int generateRandomEuroMillions(long seed) {
		Random r = new Random(seed);
		return r.nextInt(MAX_EURO_MILLIONS - MIN_EURO_MILLIONS) + MIN_EURO_MILLIONS;
	}
	
	public int generateRandomFavoriteLoto(long seed) {
		Random r = new Random(seed);
		return r.nextInt(MAX_LOTO_FAVORITE - MIN_LOTO) + MIN_LOTO;
	}
	
	public int generateRandomFavoriteEuroMillions(long seed) {
		Random r = new Random(seed);
		return r.nextInt(MAX_EURO_MILLIONS_FAVORITE - MIN_EURO_MILLIONS) + MIN_EURO_MILLIONS;
	}
}
