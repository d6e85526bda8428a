/*
 * Tests the season map screen. Shared preferences are written before the map is built, since the
 * screen reads them when it comes up: "item_upgrade" holds gold, item levels and the chosen item,
 * "levelStar" holds star counts keyed by level number. Tile images are read from the canvas record
 * of each tile's bitmap, gold from the resource ids of six digit views, and upgrades run through
 * alert dialogs whose buttons press clicks, with the looper idled so the click's work is done
 * before the checks.
 */
package com.lanlenor.tapthefrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/** Spring with no stars saved: level 1 open; a chosen item marked; gold digits; health up the price ladder; Cancel; too little gold; Back. */
	@Test
	public void springUpgradesAndBack() throws Exception {
		prefs("item_upgrade").edit().putInt("gold", 33250).putInt("speed", 2).putBoolean("apple", true).commit();
		Activity map = Host.tap(Host.tap(Host.menu(), R.id.playid), R.id.spring);
		assertEquals(R.drawable.map_apple_selected, shadowOf(map.findViewById(R.id.map_apple).getBackground()).getCreatedFromResId());
		assertEquals("| level1| lock| lock| lock| lock| lock| lock| lock| lock| lock", tiles(map));
		// 33250 has five digits, 3 3 2 5 0, so the sixth slot shows the filler 10.
		assertEquals("03 03 02 05 00 10", gold(map));
		assertEquals("2", text(map, R.id.map_speed));
		Host.tap(map, R.id.map_speed);
		// Cancel on the speed dialog must leave the gold untouched.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(33250, prefs("item_upgrade").getInt("gold", 0));
		// Gold after each health step; the differences give the prices 1000, 2000, 5000, 10000 and
		// 15000, and 33250 covers all five exactly with 250 left.
		int[] left = {32250, 30250, 25250, 15250, 250};
		for (int i = 0; i < 5; i++) {
			Host.tap(map, R.id.map_health);
			press(AlertDialog.BUTTON_POSITIVE);
			assertEquals(left[i], prefs("item_upgrade").getInt("gold", 0));
			assertEquals("" + (i + 1), text(map, R.id.map_health));
		}
		assertEquals(5, prefs("item_upgrade").getInt("health", 0));
		// 250 has three digits, so the last three slots hold the filler.
		assertEquals("02 05 00 10 10 10", gold(map));
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		// At health 5 a tap opens no new dialog: the latest dialog is still the one from the fifth
		// upgrade.
		Host.tap(map, R.id.map_health);
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
		Host.tap(map, R.id.map_speed);
		// 250 gold is not enough for the speed step: a toast, and neither gold nor speed level
		// changes.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("You not enough gold to upgrade", ShadowToast.getTextOfLatestToast());
		assertEquals(250, prefs("item_upgrade").getInt("gold", 0));
		assertEquals("2", text(map, R.id.map_speed));
		map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Host.follow(map) instanceof SeasonActivity);
	}

	/** Summer reads its own stars (keys 10-19); a locked tile does nothing, an open one starts its level. */
	@Test
	public void summerTilesStartLevels() throws Exception {
		// Summer's tiles read keys 10 to 19; keys 10 and 15 to 19 are not set and their tiles show
		// locks, key 13 at 0 shows a level with no stars.
		prefs("levelStar").edit().putInt("0", 3).putInt("11", 1).putInt("12", 2).putInt("13", 0).putInt("14", 3).commit();
		Activity map = Host.tap(Host.tap(Host.menu(), R.id.playid), R.id.summer);
		assertEquals("| lock| level2 star_big_black star_big_black star_big| level3 star_big star_big_black star_big"
				+ "| level4| level5 star_big star_big star_big| lock| lock| lock| lock| lock", tiles(map));
		// A locked tile starts nothing, so tap returns the same map.
		assertSame(map, Host.tap(map, R.id.level_button1));
		assertFalse(map.isFinishing());
		Activity play = Host.tap(map, R.id.level_button4);
		assertTrue(play instanceof MainActivity);
		// Tile 4 of summer is level key 13, passed on as the mlevel extra.
		assertEquals(13, play.getIntent().getIntExtra("mlevel", -1));
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity map, int id) {
		return ((TextView) map.findViewById(id)).getText().toString();
	}

	/** The images drawn on each tile, as Robolectric records the canvas. */
	private static String tiles(Activity map) {
		StringBuilder s = new StringBuilder();
		for (int i = 1; i <= 10; i++) {
			BitmapDrawable tile = (BitmapDrawable) map.findViewById(id(map, "layout_lv" + i)).getBackground();
			Matcher m = Pattern.compile("drawable/(\\w+)").matcher(shadowOf(tile.getBitmap()).getDescription());
			s.append('|');
			while (m.find())
				s.append(' ').append(m.group(1));
		}
		return s.toString();
	}

	/** The six gold digit images of spring's map, 10 being the filler. */
	private static String gold(Activity map) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			// substring(12) keeps what follows the first twelve characters of the entry name,
			// which the assertions expect to be the digit part, such as 03 or the filler 10.
			int res = shadowOf(map.findViewById(id(map, "tx_gold_spring" + i)).getBackground()).getCreatedFromResId();
			s.append(' ').append(map.getResources().getResourceEntryName(res).substring(12));
		}
		return s.toString().trim();
	}

	private static int id(Activity map, String name) {
		// Looked up by name because the tiles and gold digits are numbered ids built as strings;
		// the result is 0 where no such id exists.
		return map.getResources().getIdentifier(name, "id", map.getPackageName());
	}
}
