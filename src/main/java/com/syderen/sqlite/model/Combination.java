/*
 * Holds one stored row as plain fields with no checks, so any type or number range is enforced
 * elsewhere. The no-argument constructor leaves every field at 0 for a reader to fill through the
 * setters. The eight-argument constructor sets type and all seven numbers but not id.
 */
package com.syderen.sqlite.model;

/**
 * One saved combination: its row id, its type (1 Loto, 2 EuroMillions) and up to seven numbers.
 * A Loto combination leaves n7 at 0.
 */
public class Combination {

	/**
	 * Stays 0 until setId is called; DatabaseHelperTest expects getCombination to return the id
	 * that createCombination gave back for the row.
	 */
	private int id;
	private int type;
	private int n1, n2, n3, n4, n5, n6, n7;

	public Combination() {
	}

	/**
	 * Leaves id at 0, so a combination built here has no row id until one is set.
	 */
	public Combination(int type, int n1, int n2, int n3, int n4, int n5, int n6, int n7) {
		this.type = type;
		this.n1 = n1;
		this.n2 = n2;
		this.n3 = n3;
		this.n4 = n4;
		this.n5 = n5;
		this.n6 = n6;
		this.n7 = n7;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getN1() {
		return n1;
	}

	public void setN1(int n1) {
		this.n1 = n1;
	}

	public int getN2() {
		return n2;
	}

	public void setN2(int n2) {
		this.n2 = n2;
	}

	public int getN3() {
		return n3;
	}

	public void setN3(int n3) {
		this.n3 = n3;
	}

	public int getN4() {
		return n4;
	}

	public void setN4(int n4) {
		this.n4 = n4;
	}

	public int getN5() {
		return n5;
	}

	public void setN5(int n5) {
		this.n5 = n5;
	}

	public int getN6() {
		return n6;
	}

	public void setN6(int n6) {
		this.n6 = n6;
	}

	public int getN7() {
		return n7;
	}

	public void setN7(int n7) {
		this.n7 = n7;
	}
}
