/*
 * Runs one level of the frog game as an AndEngine scene. A tap aims the frog's tongue. Each frame,
 * updateInsect spawns every insect, snake warning and eagle warning whose scheduled time in
 * LoadLevelData falls inside the current five-second window. When the round timer runs out, the
 * score is turned into zero to three stars, gold is awarded, and the stars are saved to
 * preferences. Results reach MainActivity as handler messages. The constructor builds the frog and
 * loads the level data. initSnake must run before play, because it attaches the frog, the timer
 * display and the insect layer, and because createAnimal and reloadPlayScene use the snake.
 */
package com.lanlenor.tapthefrog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanlenor.tapthefrog.frog.Frog;
import com.lanlenor.tapthefrog.insect.Apple;
import com.lanlenor.tapthefrog.insect.Bee;
import com.lanlenor.tapthefrog.insect.BeeBattlecruiser;
import com.lanlenor.tapthefrog.insect.Beetle;
import com.lanlenor.tapthefrog.insect.Butterfly;
import com.lanlenor.tapthefrog.insect.Eagle;
import com.lanlenor.tapthefrog.insect.FireFly;
import com.lanlenor.tapthefrog.insect.Fly;
import com.lanlenor.tapthefrog.insect.Insect;
import com.lanlenor.tapthefrog.insect.Ladybug;
import com.lanlenor.tapthefrog.insect.Mosquito;
import com.lanlenor.tapthefrog.insect.QueenBee;
import com.lanlenor.tapthefrog.insect.Snake;
import com.lanlenor.tapthefrog.insect.Spider;
import com.lanlenor.tapthefrog.insect.YellowSpider;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Scene for a single round; the same instance is reused for later levels through reloadPlayScene.
 */
public class PlayScene extends Scene {

	/**
	 * One list per insect type, holding every insect spawned since the last reload; detachInsect
	 * empties all of them together with the insect layer.
	 */
	private ArrayList<Mosquito> mosquito = new ArrayList<Mosquito>();
	private ArrayList<Fly> fly = new ArrayList<Fly>();
	private ArrayList<Bee> bee = new ArrayList<Bee>();
	private ArrayList<BeeBattlecruiser> beebattlecruiser = new ArrayList<BeeBattlecruiser>();
	private ArrayList<Apple> apple = new ArrayList<Apple>();

	private ArrayList<Beetle> beetle = new ArrayList<Beetle>();
	private ArrayList<Butterfly> butterfly = new ArrayList<Butterfly>();
	private ArrayList<FireFly> firefly = new ArrayList<FireFly>();
	private ArrayList<Ladybug> ladybug = new ArrayList<Ladybug>();
	private ArrayList<QueenBee> queenbee = new ArrayList<QueenBee>();

	private ArrayList<Spider> spider = new ArrayList<Spider>();
	private ArrayList<YellowSpider> yellowspider = new ArrayList<YellowSpider>();

	// dangerous
	private Snake snake;
	/**
	 * Both stay null until initSnake and initEagle run; createAnimal calls warning on them
	 * whenever the level data has snake or eagle rows in the current window.
	 */
	private Eagle eagle;

	/**
	 * Opened only when a round ends, on the "levelStar" store, whose keys are level numbers
	 * written as strings.
	 */
	private SharedPreferences preferenceManagerLevel;

	// Load Level
	private LoadLevelData llData;

	// spawn interval in seconds
	private static final int INTERVAL_TIME = 5;
	/** timer duration at the last spawn */
	private int lastTime;
	// value for checking create enemy
	boolean spawned;

	/**
	 * Copied from the frog's score when the timer runs out; it is not updated while playing.
	 */
	public int mScore;

	// player star for level
	private int[] star = new int[3];
	/**
	 * Stars earned in the round that just ended; only ever raises the stored best for the level,
	 * never lowers it.
	 */
	private int starCount;

	/**
	 * Indexes starID and the bonus tables, so it must stay within 0..19 or initLevelData fails
	 * with an index error.
	 */
	public int level = 0;

	/**
	 * Gold added for a one-star finish, indexed by level.
	 */
	int bonus_Gold1[] = { 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20,
			20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20 };

	/**
	 * Gold added for a two-star finish, indexed by level; for example level 12 adds 40.
	 */
	int bonus_Gold2[] = { 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 40, 40, 40,
			40, 40, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 };

	/**
	 * Gold added for a three-star finish, indexed by level.
	 */
	int bonus_Gold3[] = { 50, 50, 50, 50, 50, 70, 70, 70, 70, 70, 100, 100,
			100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };

	// For Sound
	Audio frogCatch;
	/**
	 * Shared by every beetle through setBoxing; frogCatch plays on each accepted tap.
	 */
	Audio beetleBoxing;

	// star thresholds per level
	private final static int[] starID = { R.array.star_level1,
			R.array.star_level2, R.array.star_level3, R.array.star_level4,
			R.array.star_level5, R.array.star_level6, R.array.star_level7,
			R.array.star_level8, R.array.star_level9, R.array.star_level10,
			R.array.star_level11, R.array.star_level12, R.array.star_level13,
			R.array.star_level14, R.array.star_level15, R.array.star_level16,
			R.array.star_level17, R.array.star_level18, R.array.star_level19,
			R.array.star_level20 };

	// frog properties
	public Frog frog;
	// Add sound for object
	private Context ctx;
	// texture atlas
	private BitmapTextureAtlas frogBm;
	private BitmapTextureAtlas tongueBm;
	/**
	 * Source of all insect frames built in createIU and of the frog's leaf in initFrog.
	 */
	private BitmapTextureAtlas insectBm;
	private BitmapTextureAtlas scoreBm;
	private BitmapTextureAtlas scoreBm1;
	private BitmapTextureAtlas scoreBm2;
	private BitmapTextureAtlas effectBm;

	/**
	 * Shows mTimer's minutes and seconds, which are copied into it every frame in onManagedUpdate.
	 */
	private DisplayTimer disTimer;
	/**
	 * Round clock shared with the caller; initLevelData sets its length from the level's star
	 * array.
	 */
	private MTimer mTimer;

	// Add BackGround
	SpriteBackground sBg;
	/**
	 * Background for levels 10 and up; sBg is used below 10.
	 */
	SpriteBackground sBg2;
	// set camera width, height
	private float cameraWidth;
	private float cameraHeight;

	/**
	 * Upper three fifths of the camera, passed to each insect's initPosition; with a camera height
	 * of 800 it spans y 0 to 480.
	 */
	private Rectangle areaActive;

	/**
	 * "item_upgrade" store holding upgrade counts and gold; the read values get 2 added, so a
	 * player with no upgrades starts at 2 health and speed 2.
	 */
	private SharedPreferences preferenceManagerUpgrade;
	private int health_enable;
	private int speed_enable;
	private int gold;

	/**
	 * Latch that lets the time-up branch run once per round; reloadPlayScene clears it.
	 */
	private boolean dis_menu_dialog;

	/**
	 * Initialization order matters here. initFrog reads the upgrade store and the health, speed
	 * and gold fields, so those are set first. initLevelData calls mTimer.setTime, so it runs only
	 * after mTimer is assigned.
	 */
	public PlayScene(float cameraWidth, float cameraHeight,
			TextureRegion bgRegion, TextureRegion bgRegion2, Context ctx,
			BitmapTextureAtlas frogBm, BitmapTextureAtlas tongueBm,
			BitmapTextureAtlas insectBm, BitmapTextureAtlas scoreBm,
			BitmapTextureAtlas scoreBm1, BitmapTextureAtlas scoreBm2,
			BitmapTextureAtlas effectBm, MTimer mTimer, int level) {

		sBg = new SpriteBackground(new BaseSprite(0, 0, cameraWidth,
				cameraHeight, bgRegion) {
		});
		sBg2 = new SpriteBackground(new BaseSprite(0, 0, cameraWidth,
				cameraHeight, bgRegion2) {
		});
		// Event Touch Screen
		setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				// Only ACTION_DOWN is acted on; returning true for every action marks all touch
				// events as consumed by this scene.
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Taps are ignored while the tongue is out, so only one shot is in flight. The
					// y coordinate is capped at 300, so a tap at y 450 aims at y 300.
					if (!frog.tongue.visible) {
						frog.touchEvent(pSceneTouchEvent.getX(),
								(Math.min(300.0f, pSceneTouchEvent.getY())));
						frogCatch.play();
					}
					break;
				}
				return true;
			}
		});
		// Kept for loading level data, star arrays and the "levelStar" store later.
		this.ctx = ctx;
		// Add Sound To Frog Catch
		frogCatch = new Audio(ctx, R.raw.catch_insect);
		// Add Sound BeetleBoxing
		beetleBoxing = new Audio(ctx, R.raw.beetleboxing);

		this.level = level;

		// Same 10-level split as in reloadPlayScene, so the first round and later rounds choose
		// backgrounds alike.
		if (this.level < 10) {
			setBackground(sBg);
		} else {
			setBackground(sBg2);
		}
		// set textureAtlas
		this.frogBm = frogBm;
		this.tongueBm = tongueBm;
		this.insectBm = insectBm;
		this.scoreBm = scoreBm;
		this.scoreBm1 = scoreBm1;
		this.scoreBm2 = scoreBm2;
		this.effectBm = effectBm;
		// set camera width, height
		this.cameraWidth = cameraWidth;
		this.cameraHeight = cameraHeight;

		// The insect spawn area; it is computed from the camera size given here, not from
		// MainActivity's constants.
		areaActive = new Rectangle(0, 0, cameraWidth, 3.0f * cameraHeight / 5);

		preferenceManagerUpgrade = ctx.getSharedPreferences("item_upgrade",
				Context.MODE_PRIVATE);
		// SharedPreferences.getInt throws ClassCastException when a key holds a non-int. The catch
		// prints the error and leaves any field not yet read at its Java default of 0.
		try {
			health_enable = preferenceManagerUpgrade
					.getInt("health", 0) + 2;
			speed_enable = preferenceManagerUpgrade
					.getInt("speed", 0) + 2;
			// On first run gold falls back to MainActivity.GOLD, and the next line stores it so
			// later reads find the key.
			gold = preferenceManagerUpgrade.getInt("gold", MainActivity.GOLD);
			preferenceManagerUpgrade.edit().putInt("gold", gold).commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Writes gold again outside the try block, so the store holds the current field value
		// whether or not the block finished.
		preferenceManagerUpgrade.edit().putInt("gold", gold).commit();
		initFrog();
		// Placed at the top-left corner; it is attached to the scene only in m_attachChild.
		disTimer = new DisplayTimer(scoreBm, 0, 0, 24, 40);
		disTimer.setPosition(0, 0);

		// Parent of every spawned insect, so detachInsect can remove them all with one
		// detachChildren call.
		insectEntity = new Entity();
		this.mTimer = mTimer;

		initLevelData();

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Children such as the frog, the insects and the timer display update first, then spawning
		// and end-of-round checks run on their new state.
		super.onManagedUpdate(pSecondsElapsed);
		updateInsect();
		disTimer.setMin(mTimer.getMin());
		disTimer.setSec(mTimer.getSec());

		// Frog is Death
		if ((frog.getHP() == 0 && frog.died) || frog.isDeath()) {
			// Reached on every frame while the frog is dead, because this branch is not guarded by
			// dis_menu_dialog.
			MainActivity.mHandler.obtainMessage(MainActivity.STAR_ZERO).sendToTarget();
			frog.disableAction();
		} else if ((mTimer.getTimeBySecond() <= 0 && !frog.checkUpdateGold())
				&& !dis_menu_dialog) {
			// Reached once the time is up, the frog is not busy updating gold, and the round has
			// not already been scored.
			frog.disableAction();

			mScore = frog.getScore();

			MainActivity.callAdmob();

			// game over
			Log.e("", "End Game " + star[0]);
			// Tiers use integer math on star[0]. With star[0] = 55, the bounds are 55*13/10 = 71
			// and 55*15/10 = 82. So scores up to 54 earn 0 stars, 55 to 70 earn 1, 71 to 81 earn
			// 2, and 82 or more earn 3.
			if (frog.getScore() < star[0]) {
				MainActivity.mHandler.obtainMessage(MainActivity.STAR_ZERO).sendToTarget();
				starCount = 0;
				frog.setGold(frog.getGold());

				// set gold
				MainActivity.mHandler.obtainMessage(6007).sendToTarget();
				Log.e("", "Star " + starCount);
			} else if (frog.getScore() < star[0] * 13 / 10
					&& frog.getScore() >= star[0]) {
				// Levels above 18 send message 5001 instead of the per-star message; the star
				// count and gold are still applied.
				if (level <= 18) {
					MainActivity.mHandler.obtainMessage(MainActivity.STAR_ONE).sendToTarget();
				} else if (level > 18) {
					MainActivity.mHandler.obtainMessage(5001).sendToTarget();
				}
				// set gold
				frog.setGold(frog.getGold() + bonus_Gold1[level]);
				MainActivity.mHandler.obtainMessage(6007).sendToTarget();

				starCount = 1;
				Log.e("", "Star " + starCount);
			} else if (frog.getScore() < star[0] * 15 / 10
					&& frog.getScore() >= star[0] * 13 / 10) {
				if (level <= 18) {
					MainActivity.mHandler.obtainMessage(MainActivity.STAR_TWO).sendToTarget();
				} else if (level > 18) {
					MainActivity.mHandler.obtainMessage(5001).sendToTarget();
				}
				// set gold
				frog.setGold(frog.getGold() + bonus_Gold2[level]);
				MainActivity.mHandler.obtainMessage(6007).sendToTarget();

				starCount = 2;

				Log.e("", "Star " + starCount);
			} else if (frog.getScore() >= star[0] * 15 / 10) {
				if (level <= 18) {
					MainActivity.mHandler.obtainMessage(MainActivity.STAR_THREE).sendToTarget();
				} else if (level > 18) {
					MainActivity.mHandler.obtainMessage(5001).sendToTarget();
				}
				starCount = 3;
				Log.e("", "Star " + starCount);
				// set gold
				frog.setGold(frog.getGold() + bonus_Gold3[level]);
				MainActivity.mHandler.obtainMessage(6007).sendToTarget();
			}

			// set star to level
			preferenceManagerLevel = ctx.getSharedPreferences("levelStar",
					Context.MODE_PRIVATE);
			try {
				// Saves max(new, stored) under the level's key, so replaying a level with a worse
				// score keeps the earlier best.
				preferenceManagerLevel.edit()
						.putInt(
								""
										+ (level),
								Math.max(
										starCount,
										preferenceManagerLevel
												.getInt("" + (level), 0)))
						.commit();

				// Any passing score also writes the next level's key as max(0, stored value). If
				// the key is absent, the -1 default becomes 0. An existing count, such as 2, is
				// kept.
				if (starCount > 0) {
					preferenceManagerLevel
							.edit()
							.putInt(
									""
											+ (level + 1),
									Math.max(0, preferenceManagerLevel
											.getInt("" + (level + 1), -1)))
							.commit();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			dis_menu_dialog = true;
		}

	}

	/**
	 * Reads the level's schedule and its integer array from resources; element 0 sets the star
	 * thresholds and element 3 the round length.
	 */
	private void initLevelData() {
		llData = new LoadLevelData(ctx, level);
		star = ctx.getResources().getIntArray(starID[level]);
		mTimer.setTime(star[3]);
	}

	/**
	 * Regions are pixel rectangles in the atlases. Tiled regions end with column and row counts.
	 * For example, the jump strip is 2100 wide with 7 columns, giving 300-pixel frames, and the
	 * idle region is 264 tall with 2 rows, giving 132-pixel frames.
	 */
	public void initFrog() {
		// region frog
		TiledTextureRegion frogRegion = new TiledTextureRegion(frogBm, 1737,
				248, 228, 264, 1, 2);
		// region frog jump
		TiledTextureRegion frogJumpRegion = new TiledTextureRegion(frogBm, 0,
				0, 2100, 228, 7, 1);
		// be fighted
		TiledTextureRegion frog_beFightedRegion = new TiledTextureRegion(
				frogBm, 0, 228, 1150, 165, 5, 1);
		// region jaw
		TextureRegion jawRegion = new TextureRegion(frogBm, 0, 393, 228, 123);
		// region mouth
		TextureRegion mouthRegion = new TextureRegion(frogBm, 1150, 332, 196,
				180);
		// region tongue
		TextureRegion tongueStemRegion = new TextureRegion(tongueBm, 0, 0, 30,
				80);
		TextureRegion tongueBodyRegion = new TextureRegion(tongueBm, 30, 0, 30,
				80);
		TextureRegion tongueTopRegion = new TextureRegion(tongueBm, 60, 0, 30,
				80);
		// region hp
		TextureRegion hpRegion = new TextureRegion(frogBm, 1695, 292, 40, 40);

		// region leaf
		TextureRegion leafRegion = new TextureRegion(insectBm, 0, 520, 250, 110);
		try {
			frog = new Frog(cameraWidth, cameraHeight, leafRegion, frogRegion,
					mouthRegion, jawRegion, frogJumpRegion, frog_beFightedRegion,
					preferenceManagerUpgrade.getInt("health",0)+2, 
					preferenceManagerUpgrade.getInt("speed",0)+2
					);
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		// Registered on the frog so any velocity the Frog class sets is applied on each update.
		final PhysicsHandler physicsHandler = new PhysicsHandler(frog);
		frog.registerUpdateHandler(physicsHandler);
		// init health
		frog.initHP(hpRegion, health_enable);
		// init tongue
		frog.initTongue(tongueStemRegion, tongueBodyRegion, tongueTopRegion,
				MainActivity.CAMERA_HEIGHT - leafRegion.getHeight());
		frog.tongue.setSpeed(speed_enable);
		// init score
		TextureRegion coinRegion = new TextureRegion(scoreBm2, 240, 0, 40, 40);
		frog.initScore(scoreBm, scoreBm1, scoreBm2, coinRegion, cameraWidth);
		// Loads the stored gold into the frog's counter, which the end-of-round bonuses then add
		// to.
		frog.setGold(gold);
		// add effects
		TextureRegion addHPRegion = new TextureRegion(effectBm, 55, 40, 100, 35);
		TextureRegion removeHPRegion = new TextureRegion(effectBm, 40, 195, 95,
				35);
		TextureRegion addGoldRegion = new TextureRegion(effectBm, 0, 120, 90,
				35);
		TextureRegion removeGoldRegion = new TextureRegion(effectBm, 115, 125,
				80, 35);
		frog.initEffect(addHPRegion, removeHPRegion, addGoldRegion,
				removeGoldRegion);

	}

	public void initSnake(TiledTextureRegion snakeRegion,
			TiledTextureRegion snakeMouthHitRegion,
			TiledTextureRegion snakeMouthMissRegion,
			TiledTextureRegion warningRegion) {
		// Anchored so its first tile sits flush with the bottom-right corner of the screen.
		snake = new Snake(MainActivity.CAMERA_WIDTH - snakeRegion.getTileWidth(), MainActivity.CAMERA_HEIGHT
				- snakeRegion.getTileHeight(), snakeRegion, snakeMouthHitRegion,
				snakeMouthMissRegion, warningRegion, frog);

		snake.attachtToScene(this);

		// Attaches the frog, the timer display and the insect layer after the snake. AndEngine
		// draws later children on top, so insects appear above the frog, and both appear above the
		// snake.
		m_attachChild();
	}

	public void initEagle(TiledTextureRegion eagleRegion,
			TiledTextureRegion catchFrog, TiledTextureRegion warningRegion) {

		// Starts at the right screen edge at the top and is attached directly to the scene.
		eagle = new Eagle(MainActivity.CAMERA_WIDTH, 0, eagleRegion,
				catchFrog, warningRegion, frog);

		attachChild(eagle);
	}

	private Entity insectEntity;

	private void m_attachChild() {

		frog.attachtoScene(this);
		attachChild(disTimer);

		attachChild(insectEntity);

	}

	private void updateInsect() {
		// spawn once per interval
		if (mTimer.isStart()) {
			// The timer is checked every frame, but a multiple of INTERVAL_TIME lasts a whole
			// second. spawned makes each multiple spawn only once; without it, every frame in that
			// second would spawn.
			if (mTimer.getDuration() % INTERVAL_TIME == 0 && !spawned) {
				// Start of the window just reached; createIU and createAnimal pick schedule rows
				// with time in [lastTime, lastTime + 5). When the duration reaches 10, rows timed
				// 10 to 14 spawn.
				lastTime = mTimer.getDuration();
				createInsect();
				createAnimal();
				spawned = true;
			}
		}

		if (mTimer.getDuration() % INTERVAL_TIME == 1 && spawned) {

			spawned = false;
		}
	}

	/**
	 * Each array is {x, y, width, height, columns, rows} in insectBm, first for the flying frames
	 * and then for the caught frames. For example, the butterfly's flying strip is 1000 wide with
	 * 8 columns, giving 125-pixel frames.
	 */
	private void createInsect() {

		createIU(
				LoadLevelData.MOSQUITO,
				new int[] { 600, 100, 165, 55, 3, 1 },
				new int[] { 600, 215, 120, 48, 2, 1 });

		createIU(
				LoadLevelData.FLY,
				new int[] { 600, 260, 150, 55, 3, 1 },
				new int[] { 750, 260, 200, 70, 2, 1 });
		// type, region normal, region catch
		createIU(
				LoadLevelData.SPIDERKILLER,
				new int[] { 600, 0, 200, 100, 2, 1 },
				new int[] { 800, 0, 200, 100, 2, 1 });

		createIU(
				LoadLevelData.APPLE,
				new int[] { 600, 330, 320, 90, 4, 1 },
				new int[] { 600, 330, 320, 90, 4, 1 });
		 
		createIU(
				LoadLevelData.BEE,
				new int[] { 440, 770, 300, 90, 3, 1 },
				new int[] { 740, 770, 200, 90, 2, 1 });
		
		// type, region normal, region catch
		createIU(
				LoadLevelData.BETTLE,
				new int[] { 0, 0, 600, 130, 3, 1 },
				new int[] { 0, 130, 600, 280, 3, 2 });
			
		// type, region normal, region catch
		createIU(
				LoadLevelData.BUTTERFLY,
				new int[] { 0, 420, 1000, 100, 8, 1 },
				new int[] { 770, 156, 200, 90, 2, 1 });
		
		// type, region normal, region catch
		createIU(
				LoadLevelData.FIREFLY,
				new int[] { 520, 530, 300, 110, 3, 1 },
				new int[] { 0, 770, 140, 90, 2, 1 });
	
		createIU(
				LoadLevelData.LADYBUG,
				new int[] { 765, 100, 240, 55, 3, 1 },
				new int[] { 600, 155, 150, 60, 2, 1 });
		
		createIU(
				LoadLevelData.QUEENBEE,
				new int[] { 500, 635, 360, 130, 3, 1 },
				new int[] { 820, 520, 180, 110, 2, 1 });
		
		createIU(
				LoadLevelData.SPIDERTHIEFT,
				new int[] { 0, 640, 500, 120, 5, 1 },
				new int[] { 0, 640, 300, 120, 3, 1 });	
	}

	/**
	 * Snake and eagle rows use cursor as a flag: 0 calls warning(true), 1 calls warning(false),
	 * and other values do nothing.
	 */
	private void createAnimal() {
		for (int i = 0; i < llData.insectData[LoadLevelData.SNAKE].size; i++) {
			if (llData.insectData[LoadLevelData.SNAKE].time.get(i) >= lastTime
					&& llData.insectData[LoadLevelData.SNAKE].time.get(i) < lastTime
							+ INTERVAL_TIME) {// only entries within the current interval
				if (llData.insectData[LoadLevelData.SNAKE].cursor.get(i) == 0)
					snake.warning(true);
				else if (llData.insectData[LoadLevelData.SNAKE].cursor.get(i) == 1)
					snake.warning(false);
			}
		}

		for (int i = 0; i < llData.insectData[LoadLevelData.EAGLE].size; i++) {
			if (llData.insectData[LoadLevelData.EAGLE].time.get(i) >= lastTime
					&& llData.insectData[LoadLevelData.EAGLE].time.get(i) < lastTime
							+ INTERVAL_TIME) {// only entries within the current interval
				if (llData.insectData[LoadLevelData.EAGLE].cursor.get(i) == 0)
					eagle.warning(true);
				else if (llData.insectData[LoadLevelData.EAGLE].cursor.get(i) == 1)
					eagle.warning(false);
			}
		}

	}

	/**
	 * Scans the schedule rows for one type. time, lane and cursor are parallel lists indexed by i.
	 * Every row inside the current window spawns in the same frame. Each spawn gets fresh regions,
	 * a reference to the frog, a position from lane and cursor within areaActive, and a place in
	 * the insect layer.
	 */
	private void createIU(int index, int[] region, int[] catchedregion) {
		for (int i = 0; i < llData.insectData[index].size; i++) {
			if (llData.insectData[index].time.get(i) >= lastTime
					&& llData.insectData[index].time.get(i) < lastTime
							+ INTERVAL_TIME) {// only entries within the current interval
				TiledTextureRegion normal = new TiledTextureRegion(insectBm,
						region[0], region[1], region[2], region[3], region[4],
						region[5]);
				TiledTextureRegion catched = new TiledTextureRegion(insectBm,
						catchedregion[0], catchedregion[1], catchedregion[2],
						catchedregion[3], catchedregion[4], catchedregion[5]);

				if (index == LoadLevelData.MOSQUITO) {
					mosquito.add(new Mosquito(normal, catched, frog));
					initInsectU(mosquito.get(mosquito.size() - 1));
					mosquito.get(mosquito.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					mosquito.get(mosquito.size() - 1).attachToScene(
							insectEntity);
				} else if (index == LoadLevelData.FLY) {
					fly.add(new Fly(normal, catched, frog));
					initInsectU(fly.get(fly.size() - 1));
					fly.get(fly.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					fly.get(fly.size() - 1).attachToScene(insectEntity);
				} else if (index == LoadLevelData.APPLE) {
					apple.add(new Apple(normal, catched, frog));
					initInsectU(apple.get(apple.size() - 1));
					apple.get(apple.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					apple.get(apple.size() - 1).attachToScene(insectEntity);
				} else if (index == LoadLevelData.BEE) {
					bee.add(new Bee(normal, catched, frog));
					initInsectU(bee.get(bee.size() - 1));
					bee.get(bee.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					bee.get(bee.size() - 1).attachToScene(insectEntity);
				} else if (index == LoadLevelData.FIREFLY) {
					firefly.add(new FireFly(normal, catched, frog));
					initInsectU(firefly.get(firefly.size() - 1));
					firefly.get(firefly.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					firefly.get(firefly.size() - 1).attachToScene(insectEntity);

					// Fireflies also get prepare and explode frames and a reference to this scene,
					// for their explosion.
					TiledTextureRegion fireflyPrepare = new TiledTextureRegion(
							insectBm, 140, 770, 300, 90, 3, 1);
					TiledTextureRegion fireflyExplode = new TiledTextureRegion(
							insectBm, 0, 850, 640, 174, 4, 1);
					firefly.get(firefly.size() - 1)
							.setTitledTextureRegionExplode(fireflyPrepare,
									fireflyExplode,this);
				} else if (index == LoadLevelData.BEEBATTLECRUISER) {
					beebattlecruiser.add(new BeeBattlecruiser(normal, catched,
							frog));
					initInsectU(beebattlecruiser
							.get(beebattlecruiser.size() - 1));
					beebattlecruiser.get(beebattlecruiser.size() - 1)
							.initPosition(llData.insectData[index].lane.get(i),
									llData.insectData[index].cursor.get(i),
									areaActive);
					beebattlecruiser.get(beebattlecruiser.size() - 1)
							.attachToScene(insectEntity);
				} else if (index == LoadLevelData.BETTLE) {
					beetle.add(new Beetle(normal, catched, frog));
					initInsectU(beetle.get(beetle.size() - 1));
					beetle.get(beetle.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					beetle.get(beetle.size() - 1).attachToScene(insectEntity);
					// Beetles share the single boxing sound made in the constructor.
					beetle.get(beetle.size() - 1).setBoxing(beetleBoxing);
				} else if (index == LoadLevelData.BUTTERFLY) {
					butterfly.add(new Butterfly(normal, catched, frog));
					initInsectU(butterfly.get(butterfly.size() - 1));
					butterfly.get(butterfly.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					butterfly.get(butterfly.size() - 1).attachToScene(
							insectEntity);
				} else if (index == LoadLevelData.GRAPE) {
					// grape is not spawned
				} else if (index == LoadLevelData.LADYBUG) {
					ladybug.add(new Ladybug(normal, catched, frog));
					initInsectU(ladybug.get(ladybug.size() - 1));
					ladybug.get(ladybug.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					ladybug.get(ladybug.size() - 1).attachToScene(insectEntity);
				} else if (index == LoadLevelData.QUEENBEE) {
					queenbee.add(new QueenBee(normal, catched, frog));
					initInsectU(queenbee.get(queenbee.size() - 1));
					queenbee.get(queenbee.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					queenbee.get(queenbee.size() - 1).attachToScene(insectEntity);
				} else if (index == LoadLevelData.SPIDERKILLER) {
					spider.add(new Spider(normal, catched, frog));
					initInsectU(spider.get(spider.size() - 1));
					spider.get(spider.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					spider.get(spider.size() - 1).attachToScene(insectEntity);
				} else if (index == LoadLevelData.SPIDERTHIEFT) {
					yellowspider.add(new YellowSpider(normal, catched, frog));
					initInsectU(yellowspider.get(yellowspider.size() - 1));
					yellowspider.get(yellowspider.size() - 1).initPosition(
							llData.insectData[index].lane.get(i),
							llData.insectData[index].cursor.get(i), areaActive);
					yellowspider.get(yellowspider.size() - 1).attachToScene(insectEntity);
				}
			
			}
		}
	}

	private void initInsectU(Insect insect) {

	}

	/**
	 * @param next
	 *            true to advance to the next level
	 */
	public void reloadPlayScene(boolean next) {
		if (next) {
			level++;
			if (level >= 20) {
				level = 1;
			}
			frog.setGold(frog.getGold() + 0);
			frog.getGoldNumber().setValue(frog.getGold());
			MainActivity.mHandler.obtainMessage(6007).sendToTarget();
		} else {
			frog.setGold(frog.getGold() + 0);
			frog.getGoldNumber().setValue(frog.getGold());
			MainActivity.mHandler.obtainMessage(6007).sendToTarget();
		}
		// The level data and timer length are reloaded before old insects are removed and the frog
		// and snake are reset; the snake must already exist from initSnake.
		initLevelData();
		detachInsect();
		frog.resetFrog(this, preferenceManagerUpgrade.getInt("speed",0)+2);
		snake.reset();

		// Clearing the latches lets the next time-up be handled again and the level's first row
		// spawn when the play-time count starts over.
		dis_menu_dialog = false;
		spawned = false;
		// Undoes a pause made through ignoreUpdateScene, so the new round starts running.
		setIgnoreUpdate(false);
		
		if (level >= 10) {
			setBackground(sBg2);
		} else {
			setBackground(sBg);
		}

	}

	/**
	 * Removing the layer's children takes every spawned insect off the screen. Clearing the lists
	 * keeps the pause loops from touching removed insects.
	 */
	private void detachInsect() {
		insectEntity.detachChildren();
		mosquito.clear();
		fly.clear();
		bee.clear();
		beebattlecruiser.clear();
		apple.clear();
		beetle.clear();
		butterfly.clear();
		firefly.clear();
		ladybug.clear();
		queenbee.clear();
		spider.clear();
		yellowspider.clear();
	}

	/**
	 * @param pause
	 *            true pauses the timer and scene updates
	 */
	public void ignoreUpdateScene(boolean pause) {

		if (pause) {
			mTimer.pause();
			disTimer.setIgnoreUpdate(true);
		} else {
			mTimer.resume();
			disTimer.setIgnoreUpdate(false);
		}
		setIgnoreUpdate(pause);
		frog.setUpdate(!pause);
	}
	
	/**
	 * Freezes mosquitoes, flies, bees, butterflies, ladybugs and queen bees through
	 * setPause(true); the other lists are not touched.
	 */
	public void setItemClock(){
		for (int i = mosquito.size() - 1; i >= 0; i--) {
			mosquito.get(i).setPause(true);
		}
		for (int i = fly.size() - 1; i >= 0; i--) {
			fly.get(i).setPause(true);
		}
		for (int i = bee.size() - 1; i >= 0; i--) {
			bee.get(i).setPause(true);
		}
		for (int i = butterfly.size() - 1; i >= 0; i--) {
			butterfly.get(i).setPause(true);
		}
		for (int i = ladybug.size() - 1; i >= 0; i--) {
			ladybug.get(i).setPause(true);
		}
		for (int i = queenbee.size() - 1; i >= 0; i--) {
			queenbee.get(i).setPause(true);
		}
	}
	/**
	 * Counterpart of setItemClock that unfreezes the same six types.
	 */
	public void setUnClock(){
		for (int i = mosquito.size() - 1; i >= 0; i--) {
			mosquito.get(i).setPause(false);
		}
		for (int i = fly.size() - 1; i >= 0; i--) {
			fly.get(i).setPause(false);
		}
		for (int i = bee.size() - 1; i >= 0; i--) {
			bee.get(i).setPause(false);
		}
		for (int i = butterfly.size() - 1; i >= 0; i--) {
			butterfly.get(i).setPause(false);
		}
		for (int i = ladybug.size() - 1; i >= 0; i--) {
			ladybug.get(i).setPause(false);
		}
		for (int i = queenbee.size() - 1; i >= 0; i--) {
			queenbee.get(i).setPause(false);
		}
	}
	
}
