/*
 * Lays out two custom views by hand under Robolectric and checks where their children end up.
 * FreeStyleLayout is given a 200x120 design size in a root laid out at 800x480. Its child must
 * then sit at four times its design margins and size, also after being removed and added again.
 * NewScrollView must put added content inside a horizontal scroller. Scrolling past the ends must
 * stop at the content's overflow in both directions.
 */
package nordetix.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	@Test
	public void freeStyleLayoutScalesChildFromDesignMargins() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout root = new LinearLayout(activity);
		FreeStyleLayout free = new FreeStyleLayout(activity);
		FrameLayout.LayoutParams design = new FrameLayout.LayoutParams(50, 30);
		design.leftMargin = 75;
		design.topMargin = 50;
		View child = new View(activity);
		free.addView(child, design);
		// Design size 200x120 shown at 800x480: the child lands at four times its design place.
		root.addView(free, new LinearLayout.LayoutParams(200, 120));
		activity.setContentView(root);
		layout(root, 800, 480);
		Rect at = new Rect(0, 0, child.getWidth(), child.getHeight());
		root.offsetDescendantRectToMyCoords(child, at);
		// Margins 75 and 50 and size 50x30, each times four, give left 300, top 200, right 300 +
		// 200 = 500 and bottom 200 + 120 = 320.
		assertEquals(new Rect(300, 200, 500, 320), at);
		// Detached and attached again, it keeps its design and its one wrapper.
		root.removeView(free);
		// Added again without layout params, so the same place below can only come from the design
		// kept since the first add.
		root.addView(free);
		layout(root, 800, 480);
		at.set(0, 0, child.getWidth(), child.getHeight());
		root.offsetDescendantRectToMyCoords(child, at);
		assertEquals(new Rect(300, 200, 500, 320), at);
		assertEquals(1, free.getChildCount());
	}

	@Test
	public void newScrollViewScrollsAddedContentBothWays() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		NewScrollView scroll = new NewScrollView(activity);
		View content = new View(activity);
		scroll.addView(content, new FrameLayout.LayoutParams(1600, 960));
		// Two levels up from the content is the horizontal scroller that NewScrollView places
		// between itself and what is added to it.
		HorizontalScrollView inner = (HorizontalScrollView) content.getParent().getParent();
		activity.setContentView(scroll, new LayoutParams(800, 480));
		layout(scroll, 800, 480);
		scroll.scrollTo(0, 5000);
		inner.scrollTo(5000, 0);
		// Scrolls past the end stop at content less viewport: 960 - 480 = 480 down and 1600 - 800
		// = 800 across.
		assertEquals(480, scroll.getScrollY());
		assertEquals(800, inner.getScrollX());
	}

	private static void layout(View view, int width, int height) {
		// EXACTLY specs force the given size whatever the layout params say, in place of a
		// window's own layout pass.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}
}
