/*
 * Tests the main menu's buttons and its two ways to quit. Buttons that leave the game are checked
 * through the intents they start, since Host only follows activities of this game. Quitting
 * reaches System.exit, so exit runs the action under a security manager that turns the exit into
 * an exception carrying its status, and the test reads that text instead of the process ending.
 */
package com.lanlenor.tapthefrog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private static final String STORE = "https://play.google.com/store/apps/";

	@Test
	public void buttonsOpenTheirScreensAndPages() throws Exception {
		// Each check builds a fresh menu, so one tap's screen does not affect the next.
		assertTrue(Host.tap(Host.menu(), R.id.playid) instanceof SeasonActivity);
		assertTrue(Host.tap(Host.menu(), R.id.helpid) instanceof Help);

		Activity menu = Host.menu();
		assertEquals(STORE + "developer?id=Example+Studio", view(menu, R.id.infoid));
		assertEquals(STORE + "details?id=" + menu.getPackageName(), view(menu, R.id.download_id));
		// Share starts a chooser that wraps an ACTION_SEND whose text carries the app's store
		// page.
		Intent chooser = started(menu, R.id.share_bt);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + "details?id=" + menu.getPackageName()));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void exitDialogOkEndsTheAppCancelStays() throws Exception {
		final Activity menu = Host.tap(Host.menu(), R.id.exit_bt);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog; the menu must not be finishing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.run(100);
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		// The same button again builds a new dialog, taken as the latest one.
		Host.tap(menu, R.id.exit_bt);
		final AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again.isShowing());
		assertEquals("exit 0", exit(new Runnable() {
			public void run() {
				// The neutral button is the one that quits; the looper is idled inside exit so
				// work the click posts also runs while System.exit is caught.
				again.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsOfTheLastPressEndsTheApp() throws Exception {
		final Activity menu = Host.menu();
		Runnable back = new Runnable() {
			public void run() {
				menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		};
		// The first press only shows a toast.
		assertNull(exit(back));
		assertEquals(1, ShadowToast.shownToastCount());
		// 2.5 s is past the two-second window, so this press counts as a first press again and
		// shows a second toast.
		Thread.sleep(2500);
		assertNull(exit(back));
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
		Thread.sleep(1500);
		// 1.5 s after that press is inside the window, so this one reaches System.exit with status
		// 0.
		assertEquals("exit 0", exit(back));
		assertTrue(menu.isFinishing());
	}

	private static String view(Activity menu, int button) throws Exception {
		Intent intent = started(menu, button);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	// Host.tap would take the started intent, which is not an activity of this game.
	private static Intent started(Activity menu, int button) {
		// Taking the next started intent also removes it from the shadow's queue, so each call
		// sees only this click's intent.
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Runs the action with System.exit stopped; gives "exit <status>" when it was reached. */
	private static String exit(Runnable action) {
		// Every permission is allowed except exit, which throws with "exit <status>"; the old
		// manager is put back in finally so later tests run without this one.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return null;
		} catch (SecurityException e) {
			return e.getMessage();
		} finally {
			System.setSecurityManager(old);
		}
	}
}
