/*
 * Drives the season screen under Robolectric through the Host helpers. Tapping autum or winter
 * makes Host.tap give back the season screen itself, which stays unfinished. Back then leads to
 * the main menu. From a menu, spring opens a map with maplayout and summer one with maplayout2.
 */
package com.lanlenor.tapthefrog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeasonTest {
	@Test
	public void seasonsOpenTheirMapsAndBackReturnsToMenu() throws Exception {
		Activity season = Host.tap(Host.menu(), R.id.playid);
		assertSame(season, Host.tap(season, R.id.autum));
		assertSame(season, Host.tap(season, R.id.winter));
		assertFalse(season.isFinishing());

		season.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Activity menu = Host.follow(season);
		assertTrue(menu instanceof MainMenu);

		Activity map = Host.tap(Host.tap(menu, R.id.playid), R.id.spring);
		assertNotNull(map.findViewById(R.id.maplayout));
		map = Host.tap(Host.tap(Host.menu(), R.id.playid), R.id.summer);
		assertNotNull(map.findViewById(R.id.maplayout2));
	}
}
