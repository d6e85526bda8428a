/*
 * Checks the opening story screen that Host.launch brings up. Its flipper has two pages and turns
 * after about 3 s. The main menu opens only after a full cycle of about 6 s, and the story then
 * finishes. Back before the end leaves no thread running story code, and the skip button opens the
 * menu at once.
 */
package com.lanlenor.tapthefrog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ViewFlipper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
	@Test
	public void flipsEveryThreeSecondsThenOpensMenuAfterOneCycle() throws Exception {
		Activity story = Host.launch();
		ViewFlipper flipper = (ViewFlipper) story.findViewById(R.id.flipper_narrato);
		assertEquals(2, flipper.getChildCount());
		Host.run(2800);
		// At 2.8 s the first page still shows; by 3.2 s it is the second.
		assertEquals(0, flipper.getDisplayedChild());
		Host.run(400);
		assertEquals(1, flipper.getDisplayedChild());
		Host.run(2500);
		// At 5.7 s (2800 + 400 + 2500) nothing has been started; by 6.3 s the menu has.
		assertNull(shadowOf(story).peekNextStartedActivity());
		Host.run(600);
		assertTrue(Host.follow(story) instanceof MainMenu);
		assertTrue(story.isFinishing());
	}

	@Test
	public void backBeforeTheEndStopsTheStory() throws Exception {
		ActivityController<FrogStory> story = Robolectric.buildActivity(FrogStory.class).setup();
		story.get().onBackPressed();
		story.pause().stop().destroy();
		// The short sleep gives the story's own threads time to end. Any stack frame whose class
		// name starts with FrogStory's, inner classes included, then fails the test.
		Thread.sleep(100);
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				assertFalse(e.getClassName().startsWith(FrogStory.class.getName()));
	}

	@Test
	public void skipOpensMenuAtOnce() throws Exception {
		Activity story = Host.launch();
		assertTrue(Host.tap(story, R.id.id_bt_story_skip) instanceof MainMenu);
		assertTrue(story.isFinishing());
	}
}
