/*
 * Holds the spawns of one level symbol as parallel lists of time, lane and cursor, one entry per
 * occurrence, with size counting the entries.
 */
package com.lanlenor.tapthefrog;

import java.util.ArrayList;

public class InsectData {
	public ArrayList<Integer> time = new ArrayList<Integer>();
	public ArrayList<Integer> lane = new ArrayList<Integer>();
	public ArrayList<Integer> cursor = new ArrayList<Integer>();
	public int size;
	

}
