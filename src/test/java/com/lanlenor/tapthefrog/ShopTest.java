/*
 * Checks the shop that follows the end of a level, using MainActivity's public fields and the Host
 * helpers tap and run. Each test starts a level from a map tile and waits 3.2 s. It then ends the
 * level by setting a score and zeroing the level timer. Gold is read back from the shop's six
 * digit images, and upgrades are confirmed through the latest alert dialog. Starting gold and
 * stars go through the "item_upgrade" and "levelStar" shared preferences, which a test seeds
 * before its level starts.
 */
package com.lanlenor.tapthefrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import com.zenvotia.tapthefrog.leaderboard.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: after a level, the shop (upgrades, gold digits, prices) and its play; the finish panel. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	@Test
	public void nextBuysAndPlaysNextLevel() throws Exception {
		MainActivity m = level(R.id.spring, R.id.level_button1);
		// A won level's score reaches the leaderboard (job 9); above any best kept from before.
		AppActivity.openLeaderboard(0);
		AppActivity.requestScoreFromLeaderboard();
		// Adding one to the larger of the board's current best and 975 makes this score strictly
		// higher than anything stored, so the check below passes only if the end of the level
		// submitted it.
		int score = Math.max(AppActivity.collectScore(), 975) + 1;
		end(m, score);
		AppActivity.requestScoreFromLeaderboard();
		assertEquals(score, AppActivity.collectScore());

		Host.tap(m, R.id.next);
		assertEquals(View.VISIBLE, m.ln_shop.getVisibility());
		assertEquals("1250--", gold(m)); // 1200 and the three stars' 50
		Host.tap(m, R.id.upgradeH);
		ok();
		// 1250 less the first health price of 1000 leaves 250.
		assertEquals("250---", gold(m));
		assertEquals(R.drawable.health_enable, shadowOf(((ImageView) m.findViewById(R.id.hp1)).getDrawable()).getCreatedFromResId());

		Host.tap(m, R.id.id_bt_shoptoplay);
		// After 1.5 s of the 3.5 s wait the loading panel shows and the scene is still on level 0;
		// the next level appears only after the further 2 s.
		Host.run(1500);
		assertEquals(View.VISIBLE, m.ln_loading_shop.getVisibility());
		assertEquals(0, m.sceneManager.scene.level);
		Host.run(2000);
		assertEquals(View.GONE, m.ln_shop.getVisibility());
		assertEquals(1, m.sceneManager.scene.level);
		// The tests expect 2 HP plus one per health upgrade: 3 here after one, 7 in
		// replayPricesAndNotEnoughGold after five.
		assertEquals(3, m.sceneManager.scene.frog.getHP());
		assertEquals(1, Host.mosquitoes(m).size()); // level 2's first row
	}

	@Test
	public void replayPricesAndNotEnoughGold() throws Exception {
		// Seeded before the level starts; 33000 is exactly 1000 + 2000 + 5000 + 10000 + 15000, the
		// five health prices checked below, so the last purchase leaves 0.
		RuntimeEnvironment.getApplication().getSharedPreferences("item_upgrade", 0).edit().putInt("gold", 33000).commit();
		MainActivity m = level(R.id.spring, R.id.level_button1);
		end(m, 0);
		// A score of 0 hides next, so replay is the way into the shop here.
		assertEquals(View.GONE, m.next.getVisibility());
		Host.tap(m, R.id.replaystar);
		String[] price = { "1000", "2000", "5000", "10000", "15000" };
		// Each entry is 33000 less the running total of prices, e.g. 33000 - 1000 - 2000 = 30000;
		// digits fill from the left and '-' pads the rest.
		String[] left = { "32000-", "30000-", "25000-", "15000-", "0-----" };
		for (int i = 0; i < 5; i++) {
			assertEquals(price[i], m.text_health.getText().toString());
			Host.tap(m, R.id.upgradeH);
			ok();
			assertEquals(left[i], gold(m));
		}
		// After five health upgrades a sixth tap opens no new dialog, so the latest dialog stays
		// the same object.
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		Host.tap(m, R.id.upgradeH);
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
		// With 0 gold the speed purchase is confirmed but refused with a toast, and its first slot
		// keeps the disabled image.
		Host.tap(m, R.id.upgradeS);
		ok();
		assertEquals(m.getString(R.string.not_enough_money_upgrade), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.speed_disable, shadowOf(((ImageView) m.findViewById(R.id.speed1)).getDrawable()).getCreatedFromResId());

		Host.tap(m, R.id.id_bt_shoptoplay);
		Host.run(3500);
		assertEquals(View.GONE, m.ln_shop.getVisibility());
		// Replay keeps the same level, unlike next, which moved on to level 1.
		assertEquals(0, m.sceneManager.scene.level);
		assertEquals(7, m.sceneManager.scene.frog.getHP());
	}

	@Test
	public void negativeGoldWarnsInsteadOfPlaying() throws Exception {
		MainActivity m = level(R.id.spring, R.id.level_button1);
		// Gold below zero makes the play button warn with a dialog instead of loading, and the
		// shop is still up 3.5 s later.
		m.sceneManager.scene.frog.setGold(-50);
		end(m, 0);
		Host.tap(m, R.id.replaystar);
		assertEquals(View.VISIBLE, m.ln_shop.getVisibility());
		Host.tap(m, R.id.id_bt_shoptoplay);
		assertEquals(m.getString(R.string.not_enough_money_play), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Host.run(3500);
		assertEquals(View.VISIBLE, m.ln_shop.getVisibility());
	}

	@Test
	public void lastLevelFinishLeadsToMap() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("levelStar", 0).edit().putInt("19", 0).commit();
		// Summer's tenth tile is the last level, so a finished level there shows the finish panel
		// instead of the shop.
		MainActivity m = level(R.id.summer, R.id.level_button10);
		end(m, 5000);
		assertEquals(View.VISIBLE, m.frame_finish.getVisibility());
		Activity map = Host.tap(m, R.id.bt_finish);
		assertTrue(map instanceof Map);
		// The finish button returns to a map opened with season 1, the season this level was
		// started from.
		assertEquals(1, map.getIntent().getIntExtra("season", -1));
	}

	private static MainActivity level(int season, int tile) throws Exception {
		MainActivity m = Host.level(season, tile);
		// Waits 3.2 s so the level's start has passed before a test touches the scene.
		Host.run(3200);
		return m;
	}

	/** Ends the level at once with the given score, through the level's own timer. */
	private static void end(MainActivity m, int score) throws Exception {
		// The score is set before the timer runs out so that the end-of-level code reads it.
		m.sceneManager.scene.frog.setScore(score);
		m.mTimer.setTime(0);
		Host.run(300);
	}

	private static void ok() throws Exception {
		// The 50 ms run lets the click's handlers and any toast they post take effect before the
		// next check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(50);
	}

	/** The shop's six gold slots, a digit each or '-' for the filler. */
	private static String gold(MainActivity m) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			View slot = m.findViewById(m.getResources().getIdentifier("tx_gold_shop" + i, "id", m.getPackageName()));
			String name = m.getResources().getResourceEntryName(shadowOf(slot.getBackground()).getCreatedFromResId());
			// The digit is whatever follows the first four characters of the background's resource
			// name, and so_10 marks an empty slot, shown as '-'.
			s.append(name.equals("so_10") ? "-" : name.substring(4));
		}
		return s.toString();
	}
}
