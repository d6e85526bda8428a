package com.lanlenor.tapthefrog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.lanlenor.tapthefrog.insect.Insect;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The Android host's part under Robolectric, as a device would do it: media info for MediaPlayer,
 * the launcher activity, the main looper run as real time goes on, and each activity that the
 * running one starts built with its intent.
 */
public final class Host {
	private static ActivityController<? extends Activity> current;

	private Host() {
	}

	/** Builds the manifest's launcher activity, as the device's launcher does. */
	public static Activity launch() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0).get(0);
		main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		current = null;
		return start(main);
	}

	/** Builds and shows the activity that the intent names, pausing or ending the one before it. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		if (current != null) {
			current.pause().stop();
			if (current.get().isFinishing())
				current.destroy();
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		current = Robolectric.buildActivity(type, intent).setup();
		// The window manager's part: it tells the window that the app is visible.
		current.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idle();
		return current.get();
	}

	/** Runs the main looper for the given milliseconds while the same real time passes. */
	public static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The activity that the given one started last, built, or null where it started none of this game's. */
	public static Activity follow(Activity activity) throws Exception {
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null || next.getComponent() == null
				|| !next.getComponent().getPackageName().equals(activity.getPackageName()))
			return null;
		return start(next);
	}

	/** Taps the view with the given id, runs the looper a moment and follows what the tap started. */
	public static Activity tap(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		run(100);
		Activity next = follow(activity);
		return next != null ? next : activity;
	}

	/** From the start to the main menu by the story's Skip button. */
	public static Activity menu() throws Exception {
		return tap(launch(), R.id.id_bt_story_skip);
	}

	/** From the start through Play, a season and a level tile to that level's screen. */
	public static MainActivity level(int season, int tile) throws Exception {
		Activity map = tap(tap(menu(), R.id.playid), season);
		map.findViewById(tile).performClick();
		Activity next = null;
		for (int i = 0; i < 20 && next == null; i++) {
			run(50);
			next = follow(map);
		}
		return (MainActivity) next;
	}

	/** The running level's spawned mosquitoes. */
	@SuppressWarnings("unchecked")
	public static List<Insect> mosquitoes(MainActivity m) throws Exception {
		return (List<Insect>) field(PlayScene.class, "mosquito", m.sceneManager.scene);
	}

	/** A field's value that the type keeps private, read by reflection. */
	public static Object field(Class<?> type, String name, Object of) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(of);
	}

	/** A screen as a line: its class and the labels of its buttons. */
	public static String describe(Activity activity) {
		StringBuilder line = new StringBuilder(activity.getClass().getSimpleName()).append(':');
		labels(activity.getWindow().getDecorView(), line);
		return line.toString();
	}

	private static void labels(View view, StringBuilder line) {
		if (view instanceof Button)
			line.append(" [").append(((Button) view).getText()).append(']');
		else if (view.isClickable() && view.getId() > 0 && view.getVisibility() == View.VISIBLE)
			line.append(" [").append(view.getResources().getResourceEntryName(view.getId())).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				labels(((ViewGroup) view).getChildAt(i), line);
	}
}
