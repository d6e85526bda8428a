/*
 * Parses one level's raw text resource into seventeen InsectData buckets, one per symbol. Each
 * line is a time step three seconds after the one before. Each tab-separated column maps to a lane
 * and a cursor through getLane and getCursor. The whole file is read in the constructor, so
 * insectData is complete once construction returns.
 */
package com.lanlenor.tapthefrog;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class LoadLevelData {

	static final int INTERVAL_TIME = 3;
	/**
	 * A symbol's index here equals its numeric constant below and its slot in insectData.
	 */
	public static String[] SYMBOL ={"M", "F", "QB", "E", "S", "L", "B", "BB", "BT", "BF", "SK", "ST", "A", "P", "G", "BN", "FF"};
	/**
	 * levelID indexes this array from zero, so level 1 is levelID 0 and valid IDs run from 0 to
	 * 19.
	 */
	static final int[] sourceID = { R.raw.level1, R.raw.level2, R.raw.level3, R.raw.level4, R.raw.level5,R.raw.level6,
	                               R.raw.level7,R.raw.level8,R.raw.level9,R.raw.level10,R.raw.level11,R.raw.level12,
	                               R.raw.level13,R.raw.level14,R.raw.level15,R.raw.level16,R.raw.level17,R.raw.level18,
	                               R.raw.level19,R.raw.level20};
	
	public static int MOSQUITO = 0;
	public static int FLY = 1;
	public static int QUEENBEE = 2;
	public static int EAGLE = 3;
	public static int SNAKE = 4;
	public static int LADYBUG = 5;
	public static int BEE = 6;
	public static int BEEBATTLECRUISER = 7;
	public static int BETTLE = 8;
	public static int BUTTERFLY = 9;
	public static int SPIDERKILLER = 10;
	public static int SPIDERTHIEFT = 11;
	public static int APPLE = 12;
	public static int PEACH = 13;
	public static int GRAPE = 14;
	public static int BANANA = 15;
	public static int FIREFLY = 16;
	
	public InsectData[] insectData = new InsectData[17];
	
	public LoadLevelData(Context ctx,int levelID){
		for(int i = 0; i < insectData.length; i++){
			insectData[i] = new InsectData();
		}
		readTextFile(ctx,levelID);


		
	
	}

	// Each line is one time step; each tab-separated column maps to a lane and cursor
	private void readTextFile(Context ctx, int levelID) {
		try {
        	InputStream fis = ctx.getResources().openRawResource(sourceID[levelID]);
            Scanner s = new Scanner(fis, "UTF-8");
            // Starting at -1 makes the first line step 0 at time 0. The third line gets time 2*3 =
            // 6.
            int index = -1;
            while (s.hasNextLine()) {
        		String[] cells = s.nextLine().split("\t");
        		index++;
        		
        		// Cells must equal a symbol exactly, so empty or unknown cells add nothing.
        		for(int i = 0; i < cells.length ; i++){
        			for(int j = 0; j < SYMBOL.length; j++){
        				if(cells[i].equals(SYMBOL[j])){
        					insectData[j].lane.add(getLane(i));
    	        			insectData[j].time.add(index*INTERVAL_TIME);
    	        			insectData[j].cursor.add(getCursor(i));
            				insectData[j].size++;
        				}
        			}
        		}
            }
            
            fis.close();
    		s.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
		
	}
	 private int getLane(int i){
			// Columns 0 to 5 pair into lanes 1 to 3 (0 and 1 give lane 1, 4 and 5 give lane 3).
			// Columns 6 to 8 give lanes 1 to 3, columns 9 and 10 give lanes 1 and 2, and any later
			// column gives 0.
			return (i < 6) ? (i/2)+1 : (i >= 6 && i < 9) ? (i-5) : (i >= 9 && i < 11) ?  (i - 8) : 0 ;
		}
		private int getCursor(int i){
			// Cursor alternates 0 and 1 across columns 0 to 5, is 0 for columns 6 to 8, is 0 for
			// column 9 and 1 for column 10, and is 0 beyond that.
			int cursor = 0;
			if(i < 6)
				cursor = i%2;
			else if(i >= 6 && i < 9){
				cursor = 0;
			}
			else if (i >= 9 && i < 11){
				cursor = i - 9;
			}
			return cursor;
		}
	

}
