/*
 * Checks the help screen opened from the main menu: it holds exactly two pages showing the two
 * help drawables in order, a drag to the left snaps the swipe view onto the second page, a drag
 * back returns it to the first, and Back opens the main menu again. The drag helper feeds a run of
 * touch events and then lets Host run the main looper so the snap scroll can settle.
 */
package com.lanlenor.tapthefrog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import uk.co.jasonfry.android.tools.ui.SwipeView;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Test
	public void twoImagePagesSwipedBothWaysAndBackToMenu() throws Exception {
		Activity help = Host.tap(Host.menu(), R.id.helpid);
		SwipeView swipe = (SwipeView) help.findViewById(R.id.swipe_view);
		ViewGroup pages = swipe.getChildContainer();
		assertEquals(2, pages.getChildCount());
		int[] images = {R.drawable.help1, R.drawable.help2};
		for (int i = 0; i < 2; i++) {
			// Each page is a group whose first child is the ImageView; the shadow's created-from
			// id names the drawable it was loaded from.
			ImageView image = (ImageView) ((ViewGroup) pages.getChildAt(i)).getChildAt(0);
			assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		// From x 600 to 200 is a 400 px leftward drag, so the view should stop exactly at the
		// second page's left edge.
		drag(swipe, 600, 200);
		assertEquals(pages.getChildAt(1).getLeft(), swipe.getScrollX());
		assertTrue(swipe.getScrollX() > 0);
		drag(swipe, 200, 600);
		assertEquals(0, swipe.getScrollX());

		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Host.follow(help) instanceof MainMenu);
	}

	private static void drag(SwipeView view, float from, float to) throws Exception {
		long t = SystemClock.uptimeMillis();
		// One drag: down at from, four moves a quarter of the way each and 20 ms apart (600 to 200
		// gives 500, 400, 300, 200), then up at 100 ms, all at y 200.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
		for (int i = 1; i <= 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
					from + (to - from) * i / 4, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 200, 0));
		Host.run(100);
	}
}
