/*
 * Runs MTimer on a bare Engine whose updates follow the main looper's clock, so idle advances game
 * time with no real waiting. 125 s less three steps leaves 122, split into 2 min 2 s; two paused
 * seconds leave 122, and after setTime(1) three seconds clamp every reading at 0.
 */
package com.lanlenor.tapthefrog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.anddev.andengine.engine.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level timer: one step a second on the engine, none while paused, never shown below 0. */
@RunWith(RobolectricTestRunner.class)
public class MTimerTest {
	@Test
	public void countsDownPausesAndClamps() {
		Engine engine = new Engine(null);
		MTimer timer = new MTimer(null);
		timer.setTime(125);
		timer.startTimer(engine);
		engine.start();
		// 3050 rather than 3000 ms so the third one-second step has surely run.
		idle(3050);
		assertEquals(122, timer.getCounter());
		assertEquals(2, timer.getMin());
		assertEquals(2, timer.getSec());
		timer.pause();
		idle(2050);
		assertEquals(122, timer.getCounter());
		timer.resume();
		timer.setTime(1);
		idle(3050);
		assertEquals(0, timer.getMin());
		assertEquals(0, timer.getSec());
		assertEquals(0, timer.getTimeBySecond());
		engine.stop();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
