/*
 * Exercises AppActivity's static calls on a level started from the map, with in-memory
 * leaderboards, achievements, ads and sign-in behind them. Effects are read from Robolectric's
 * record of started activities, dialogs and toasts, so each test drains or inspects that record in
 * the order things happen. The state under test is static and outlives a test, so tests reset the
 * flags, counters and mode they depend on. The helpers play and level start the first spring level
 * and wait 3.2 s, and ads counts interstitial screens.
 */
package com.zenvotia.tapthefrog.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.lanlenor.tapthefrog.Host;
import com.lanlenor.tapthefrog.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9-12: AppActivity's statics, used on a level started from the map. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * Prefix of the store page that the rate and openURL intents are checked to start with and the
	 * share text to contain.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=";

	@Test
	public void leaderboardsAndAchievements() throws Exception {
		// Cleared first so that the check after play() shows the level's start signing in, not a
		// flag left by another test.
		AppActivity.gpgAvailable = false;
		AppActivity m = play();
		assertTrue(AppActivity.gpgAvailable);
		AppActivity.openLeaderboard(1);
		AppActivity.requestScoreFromLeaderboard();
		// Seven above the current best, so the board keeps it whatever earlier tests submitted.
		int score = AppActivity.collectScore() + 7;
		AppActivity.submitScoreToLeaderboard(score);
		AppActivity.requestScoreFromLeaderboard();
		assertEquals(score, AppActivity.collectScore());
		AppActivity.openLeaderboardUI();
		assertEquals(Leaderboards.ACTION_SHOW, shadowOf(m).getNextStartedActivity().getAction());
		AppActivity.openAchievement(2);
		// After the update with 100, achievement 2's id is among the unlocked ids the achievements
		// screen is given.
		AppActivity.updateAchievement(100);
		AppActivity.showAchievements();
		Intent shown = shadowOf(m).getNextStartedActivity();
		assertEquals(Achievements.ACTION_SHOW, shown.getAction());
		assertTrue(Arrays.asList(shown.getStringArrayExtra(Achievements.EXTRA_UNLOCKED)).contains(AppActivity.achievementIDs[2]));
	}

	@Test
	public void interstitialAds() throws Exception {
		// Reset so the show-every-other-time pacing below starts from no earlier game overs.
		AppActivity.adLoaded = false;
		AppActivity.gameOverArcadeCount = 0;
		AppActivity.gameOverStrategyCount = 0;
		Activity map = Host.tap(Host.tap(Host.menu(), R.id.playid), R.id.spring);
		// before and made bracket the activity's creation, for the 10 s checks below.
		long before = System.currentTimeMillis();
		AppActivity m = (AppActivity) Host.tap(map, R.id.level_button1);
		long made = System.currentTimeMillis();
		assertTrue(AppActivity.adLoaded);
		AppActivity.callAdmob();
		assertEquals(1, ads(m));
		// Every other game over per mode, from the first.
		AppActivity.callAdmob(0);
		assertEquals(1, ads(m));
		AppActivity.callAdmob(0);
		assertEquals(0, ads(m));
		// Mode 1 is counted apart from mode 0: its first game over shows one, and mode 0's next
		// call, its third, shows one too.
		AppActivity.callAdmob(1);
		assertEquals(1, ads(m));
		AppActivity.callAdmob(0);
		assertEquals(1, ads(m));
		// Mode 2: a resume asks for one only 10 s after the activity was made.
		AppActivity.setMode(2);
		try {
			resume(m);
			// The first resume check means something only while under 10 s have passed since the
			// tap.
			assertTrue(System.currentTimeMillis() - before < 10000);
			assertEquals(0, ads(m));
			// Sleeps until 10.1 s after the activity was made, taking made as the later bound so
			// the wait is never short.
			Thread.sleep(Math.max(0, made + 10100 - System.currentTimeMillis()));
			resume(m);
			assertEquals(1, ads(m));
		} finally {
			// Mode is static, so it goes back to 0 even when an assertion above fails.
			AppActivity.setMode(0);
		}
	}

	@Test
	public void rateOnFourthLaunch() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// A stored count of 2 makes play() the third start, where callRate must show nothing.
		prefs.edit().putInt("START_GAME_COUNT", 2).commit();
		AppActivity m = play();
		AppActivity.callRate();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Back, OK to the map and the level again: the fourth start.
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		m = level(Host.tap(m, R.id.id_tx_dialog_ok));
		AppActivity.callRate();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(50);
		Intent store = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith(STORE));
		// Accepting opens the store page and stores RATE_APP, after which callRate shows no new
		// dialog.
		assertTrue(prefs.getBoolean("RATE_APP", false));
		AppActivity.callRate();
		assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void openUrlAndToasts() throws Exception {
		AppActivity m = play();
		// "10" opens a store page, while "share" wraps a send intent carrying the store link in a
		// chooser.
		AppActivity.openURL("10");
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString().startsWith(STORE));
		AppActivity.openURL("share");
		i = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
		AppActivity.backExit();
		// The toasts are posted, so 50 ms of looper time lets them appear before they are read.
		Host.run(50);
		assertEquals("Double click to exit.", ShadowToast.getTextOfLatestToast());
		AppActivity.setScreen(3);
		Host.run(50);
		assertEquals("delta 3", ShadowToast.getTextOfLatestToast());
	}

	/** The first spring level, started from the map, once its loading is over. */
	private static AppActivity play() throws Exception {
		return level(Host.tap(Host.tap(Host.menu(), R.id.playid), R.id.spring));
	}

	private static AppActivity level(Activity map) throws Exception {
		AppActivity m = (AppActivity) Host.tap(map, R.id.level_button1);
		// Waits 3.2 s so the level's start has passed before the test calls into it.
		Host.run(3200);
		return m;
	}

	private static void resume(AppActivity m) {
		// Pause then resume drives onResume on the same activity without recreating it, so the
		// creation time stays the one measured above.
		new Instrumentation().callActivityOnPause(m);
		new Instrumentation().callActivityOnResume(m);
	}

	/** Interstitials shown since the last look, after the looper has run a moment. */
	private static int ads(AppActivity m) throws Exception {
		// Running the looper first lets posted show calls happen. Every started intent is then
		// drained, not just ads, so the next look sees only what came after.
		Host.run(60);
		int n = 0;
		for (Intent i; (i = shadowOf(m).getNextStartedActivity()) != null;)
			if (InterstitialAd.ACTION_SHOW.equals(i.getAction()))
				n++;
		return n;
	}
}
