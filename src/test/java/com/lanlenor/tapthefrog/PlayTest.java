package com.lanlenor.tapthefrog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import com.lanlenor.tapthefrog.insect.Eagle;
import com.lanlenor.tapthefrog.insect.FireFly;
import com.lanlenor.tapthefrog.insect.Insect;
import com.lanlenor.tapthefrog.insect.Mosquito;
import java.time.Duration;
import java.util.List;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: a level played from the map, its time-up result and the lose panel. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void loadShootJumpCatch() throws Exception {
		MainActivity m = Host.level(R.id.spring, R.id.level_button1);
		Host.run(1500);
		assertEquals(View.VISIBLE, m.fr_loading.getVisibility());
		assertTrue(((ProgressBar) m.findViewById(R.id.id_progress_loading)).getProgress() > 0);
		assertEquals(View.VISIBLE, m.arrr_img_dot[0].getVisibility());
		loaded(m);
		assertEquals(View.VISIBLE, m.ln_level.getVisibility());
		assertEquals(R.drawable.number_gold_01, res(m.tx_level2));
		// Level 1 lasts the 60 s of its star array.
		assertEquals(60, m.mTimer.getCounter());
		idle(2050);
		assertEquals(58, m.mTimer.getSec());
		PlayScene s = m.sceneManager.scene;
		List<Insect> list = Host.mosquitoes(m);
		assertFalse(list.isEmpty());
		// Wait for a mosquito well inside the sky, then aim where it will be when the tongue is out.
		Insect in = null;
		for (int t = 0; t < 200 && in == null; t++) {
			idle(100);
			for (Insect i : list)
				if (i.isVisible() && i.getX() > 150 && i.getX() < 600)
					in = i;
		}
		float x0 = in.getX();
		idle(160);
		float v = (in.getX() - x0) / 0.16f, y = in.getY() + 27;
		float x = in.getX() + 27;
		touch(m, x + v * ((float) Math.hypot(x - 400, y - 370) / 80 * 0.12f + 0.03f), y);
		idle(20);
		assertTrue(s.frog.tongue.visible);
		idle(2000);
		assertFalse(in.isVisible());
		assertEquals(Mosquito.SCORE, s.frog.getScore());
		touch(m, 100, 430);
		idle(1000);
		assertEquals(0, s.frog.getCurrentLeaf());
	}

	@Test
	public void straightUpShotScoresOnce() throws Exception {
		MainActivity m = Host.level(R.id.spring, R.id.level_button1);
		loaded(m);
		// A mosquito coming toward the middle, and its speed.
		Insect in = null;
		float v = 0;
		for (int t = 0; t < 100 && in == null; t++) {
			Insect[] all = Host.mosquitoes(m).toArray(new Insect[0]);
			float[] x0 = new float[all.length];
			for (int i = 0; i < all.length; i++)
				x0[i] = all[i].getX();
			idle(100);
			for (int i = 0; i < all.length; i++) {
				float d = (all[i].getX() - x0[i]) / 0.1f;
				if (all[i].isVisible() && Math.signum(d) * (373 - all[i].getX()) > 150) {
					in = all[i];
					v = d;
				}
			}
		}
		// Shot straight up from the middle leaf when the mosquito will be above it as the tongue is out.
		float y = in.getY() + 27, reach = (370 - y) / 80 * 0.12f + 0.03f;
		while ((in.getX() + 27 + v * reach - 400) * v < 0)
			idle(10);
		touch(m, 400, y);
		idle(2000);
		assertFalse(in.isVisible());
		assertEquals(Mosquito.SCORE, m.sceneManager.scene.frog.getScore());
	}

	@Test
	public void timeUpGivesStarsGoldAndUnlocks() throws Exception {
		prefs("levelStar").edit().putInt("0", 3).commit();
		MainActivity m = Host.level(R.id.spring, R.id.level_button1);
		loaded(m);
		// Level 1's one-star score is 650: 845 is the least for two stars.
		m.sceneManager.scene.frog.setScore(845);
		m.mTimer.setTime(0);
		idle(100);
		assertEquals(View.VISIBLE, m.menu_star.getVisibility());
		assertEquals(R.drawable.bg_win, res(m.menu_star));
		assertEquals(R.drawable.bt_star, res(m.star[1]));
		assertEquals(R.drawable.bt_star_black, res(m.star[2]));
		assertEquals(1230, prefs("item_upgrade").getInt("gold", 0));
		assertEquals(3, prefs("levelStar").getInt("0", 0));
		assertEquals(0, prefs("levelStar").getInt("1", -1));
	}

	@Test
	public void losingAllHeartsShowsLosePanel() throws Exception {
		MainActivity m = Host.level(R.id.spring, R.id.level_button1);
		loaded(m);
		for (int i = 0; i < 2; i++) {
			m.sceneManager.scene.frog.beFighted();
			idle(1000);
		}
		idle(1000);
		assertEquals(0, m.sceneManager.scene.frog.getHP());
		assertEquals(View.VISIBLE, m.menu_star.getVisibility());
		assertEquals(R.drawable.bg_lose, res(m.menu_star));
		assertEquals(View.GONE, m.next.getVisibility());
		assertEquals(-1, prefs("levelStar").getInt("1", -1));
	}

	/** Another screen comes up while the level still loads. */
	@Test
	public void leavingWhileLoading() throws Exception {
		MainActivity m = Host.level(R.id.spring, R.id.level_button1);
		assertNull(m.sceneManager.scene);
		Host.start(new Intent(m, MainMenu.class));
		// The load goes on behind it.
		loaded(m);
		assertNotNull(m.sceneManager.scene);
	}

	/** The clock item's pause, an eagle's miss and a firefly touched while it prepares. */
	@Test
	public void clockEagleAndFirefly() throws Exception {
		MainActivity m = Host.level(R.id.spring, R.id.level_button1);
		loaded(m);
		PlayScene s = m.sceneManager.scene;
		// A second clock keeps the insects still; unclocking moves them again.
		Insect in = Host.mosquitoes(m).get(0);
		s.setItemClock();
		s.setItemClock();
		float x = in.getX();
		idle(500);
		assertEquals(x, in.getX(), 0);
		s.setUnClock();
		idle(500);
		assertTrue(in.getX() != x);
		// From the left leaf the eagle misses; at its next warning only the warning shows.
		touch(m, 100, 430);
		idle(1000);
		Eagle eagle = (Eagle) Host.field(PlayScene.class, "eagle", s);
		eagle.warning(true);
		idle(8500);
		assertFalse(s.frog.getCatched());
		eagle.warning(true);
		assertFalse(((AnimatedSprite) Host.field(Eagle.class, "eagle", eagle)).isVisible());
		// A firefly touched while it prepares explodes once, and no second explosion follows.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		FireFly fly = new FireFly(new TiledTextureRegion(atlas, 0, 0, 60, 60, 1, 1), new TiledTextureRegion(atlas, 0, 0, 60, 60, 1, 1), s.frog);
		fly.initPosition(1, 0, new Rectangle(0, 0, 800, 300));
		fly.setTitledTextureRegionExplode(new TiledTextureRegion(atlas, 140, 770, 300, 90, 3, 1),
				new TiledTextureRegion(atlas, 0, 850, 640, 174, 4, 1), s);
		fly.attachToScene(s);
		AnimatedSprite prepare = (AnimatedSprite) Host.field(FireFly.class, "prepareExplode", fly), explode = (AnimatedSprite) Host.field(FireFly.class, "explode", fly);
		for (int t = 0; t < 1500 && !prepare.isVisible(); t++)
			idle(10);
		s.frog.tongue.isMax = true;
		s.frog.tongue.xMax = fly.getX() + 5;
		s.frog.tongue.yMax = fly.getY() + 5;
		fly.checkCatch();
		s.frog.tongue.isMax = false;
		idle(1600);
		assertTrue(fly.isDeath());
		assertFalse(explode.isVisible());
	}

	private static void loaded(MainActivity m) throws Exception {
		for (int i = 0; i < 200 && m.fr_loading.getVisibility() != View.GONE; i++)
			Host.run(20);
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	private static int res(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Game time only: the engine ticks on the main looper's clock. */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch down on the game's view, at camera units. */
	private static void touch(MainActivity m, float x, float y) {
		View v = m.findViewById(R.id.xmllayoutexample_rendersurfaceview);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				x * v.getWidth() / 800, y * v.getHeight() / 480, 0));
	}
}
