package com.lanlenor.tapthefrog;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game from its launcher activity under Robolectric, printing each screen as
 * it comes up, until the main menu shows. Not part of the default test run: `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Activity screen = Host.launch();
		System.out.println(Host.describe(screen));
		for (int waited = 0; !(screen instanceof MainMenu) && waited < 20000; waited += 100) {
			Host.run(100);
			Activity next = Host.follow(screen);
			if (next != null) {
				screen = next;
				System.out.println(Host.describe(screen));
			}
		}
	}
}
