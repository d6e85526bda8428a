package com.lanlenor.tapthefrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the menu key's pause menu and Back's leave dialog, in a running level. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	@Test
	public void pauseMenuAndBack() throws Exception {
		MainActivity m = Host.level(R.id.spring, R.id.level_button1);
		Host.run(3200);
		MediaPlayer music = music(m);
		assertTrue(music.isPlaying());

		key(m, KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, m.menu.getVisibility());
		assertFalse(m.mTimer.isStart());
		assertFalse(music.isPlaying());
		// Sound off, then Play: the level goes on without music.
		Host.tap(m, R.id.sound);
		assertEquals(R.drawable.bt_soundoff, shadowOf(m.sound.getBackground()).getCreatedFromResId());
		Host.tap(m, R.id.play);
		assertEquals(View.GONE, m.menu.getVisibility());
		assertTrue(m.mTimer.isStart());
		assertFalse(music.isPlaying());
		// Sound on again from the menu.
		key(m, KeyEvent.KEYCODE_MENU);
		Host.tap(m, R.id.sound);
		Host.tap(m, R.id.play);
		assertTrue(music.isPlaying());
		// Replay after some seconds of play starts the level over: score cleared, the level's
		// seconds again, the play-time count at 0 and the level file's first row (two mosquitoes)
		// spawned again. It is pressed just after a timer step, a frame's time away from the next.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		m.sceneManager.scene.frog.setScore(300);
		m.mTimer.setTime(20);
		while (m.mTimer.getCounter() == 20)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		key(m, KeyEvent.KEYCODE_MENU);
		Host.tap(m, R.id.replay);
		assertEquals(View.GONE, m.menu.getVisibility());
		assertEquals(0, m.sceneManager.scene.frog.getScore());
		assertTrue(m.mTimer.getCounter() > 50);
		assertEquals(0, m.mTimer.getDuration());
		assertEquals(2, Host.mosquitoes(m).size());

		// Back asks; Cancel resumes.
		key(m, KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, m.frame_dialog_exit.getVisibility());
		assertFalse(m.mTimer.isStart());
		Host.tap(m, R.id.id_tx_dialog_cancel);
		assertEquals(View.GONE, m.frame_dialog_exit.getVisibility());
		assertTrue(m.mTimer.isStart());
		// Back then OK leaves for the spring map.
		key(m, KeyEvent.KEYCODE_BACK);
		Activity map = Host.tap(m, R.id.id_tx_dialog_ok);
		assertTrue(map instanceof Map);
		assertEquals(0, map.getIntent().getIntExtra("season", -1));
		assertTrue(m.isFinishing());
	}

	@Test
	public void exitFromPauseMenu() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("levelStar", 0).edit().putInt("10", 0).commit();
		MainActivity m = Host.level(R.id.summer, R.id.level_button1);
		Host.run(3200);
		key(m, KeyEvent.KEYCODE_MENU);
		Activity map = Host.tap(m, R.id.exit);
		assertTrue(map instanceof Map);
		assertEquals(1, map.getIntent().getIntExtra("season", -1));
	}

	private static void key(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private static MediaPlayer music(MainActivity m) throws Exception {
		return (MediaPlayer) Host.field(Audio.class, "player", m.auBG);
	}
}
