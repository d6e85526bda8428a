package com.lanlenor.tapthefrog;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadLevelDataTest {
	/** level20 has every kind of cell: sky lanes both ways, falling columns 6-8, sides 9-10. */
	@Test
	public void readsLevelFile() {
		LoadLevelData data = new LoadLevelData(RuntimeEnvironment.getApplication(), 19);
		// Spawns per symbol in SYMBOL order: a cell counts only for its own whole symbol (B is not BT, BF).
		StringBuilder sizes = new StringBuilder();
		for (InsectData d : data.insectData)
			sizes.append(d.size).append(' ');
		assertEquals("2 9 11 3 3 1 18 0 9 4 5 5 0 0 0 0 9 ", sizes.toString());
		// time/lane/cursor: line n at 3n s; columns 0-5 in pairs to lanes 1-3, even from the left (0), odd from the right (1)
		assertEquals("0/3/1 39/3/0", spawns(data, LoadLevelData.MOSQUITO));
		assertEquals("27/2/1 39/2/1 45/3/1 57/2/1", spawns(data, LoadLevelData.BUTTERFLY));
		assertEquals("78/3/1", spawns(data, LoadLevelData.LADYBUG));
		// columns 6-8 above leaves 1-3
		assertEquals("24/1/0 39/3/0 60/2/0 69/2/0 84/1/0", spawns(data, LoadLevelData.SPIDERKILLER));
		assertEquals("18/2/0 21/2/0 33/1/0 36/1/0 75/1/0", spawns(data, LoadLevelData.SPIDERTHIEFT));
		// columns 9-10: a side, left (lane 1, cursor 0) or right (lane 2, cursor 1)
		assertEquals("15/1/0 36/2/1 57/1/0", spawns(data, LoadLevelData.SNAKE));
		assertEquals("27/1/0 48/2/1 69/1/0", spawns(data, LoadLevelData.EAGLE));
	}

	private static String spawns(LoadLevelData data, int type) {
		InsectData d = data.insectData[type];
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < d.size; i++)
			s.append(' ').append(d.time.get(i)).append('/').append(d.lane.get(i)).append('/').append(d.cursor.get(i));
		return s.toString().trim();
	}
}
