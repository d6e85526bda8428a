/*
 * Runs one level of a tap-the-frog game on AndEngine inside an Android activity, layering Android
 * views on the render surface for the pause menu, result stars, exit prompt, finish screen and an
 * upgrade shop. At startup, MyAsyntask loads textures and builds the scene through SceneManager on
 * a worker thread. Meanwhile, a timed thread animates the loading screen and posts integer message
 * codes to a Handler built on the UI thread, which turns them into view changes. Gold, health and
 * speed levels are kept in the "item_upgrade" preferences: the shop reads them when it opens, and
 * closing it pushes them into the frog before a replay or the next level. Every exit saves gold
 * and starts the Map activity with a season chosen from the level.
 */
package com.lanlenor.tapthefrog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvotia.tapthefrog.leaderboard.AppActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.IGameInterface;

/**
 * Implements IGameInterface for the engine lifecycle, and a single OnClickListener serves every
 * button by switching on the view id.
 */
public class MainActivity extends AppActivity implements IGameInterface,
		View.OnClickListener {
	private SharedPreferences preferenceManagerUpgrade;
	/**
	 * Passed to EngineOptions in onLoadEngine as the fullscreen flag.
	 */
	static final boolean FULLSCREEN = true;
	public static final String PACKAGE_DATA_DIR = "com.lanlenor.tapthefrog";
	public static final int NUMBER_HELP = 2;
	// ===========================================================
	// Constants
	// ===========================================================

	static final int CAMERA_WIDTH = 800;
	/**
	 * Together with CAMERA_WIDTH this gives the 800×480 camera, which FillResolutionPolicy
	 * stretches to fill the whole screen.
	 */
	static final int CAMERA_HEIGHT = 480;

	static final int BT_PLAY = 0;
	static final int BT_REPLAY = 1;
	static final int BT_SOUND = 2;
	static final int BT_EXIT = 3;

	/**
	 * Handler message codes: STAR_ZERO to STAR_THREE make the handler call displayStar with 0, 1,
	 * 2 or 3.
	 */
	static final int STAR_ZERO = 100;
	static final int STAR_ONE = 101;
	static final int STAR_TWO = 102;
	static final int STAR_THREE = 103;

	static final int COST = 400;
	static final int GOLD = 1200;
	static final int DEFAULT = 5;
	static final int ADD_CLOCK = 15;
	
	static final int STOP_DIALOG = 11;
	static final int WIN_DIALOG =14;
	static final int LOSE_DIALOG =13;
	
	static final int DIS_LOSE_DIALOG =3;
	static final int DIS_WIN_DIALOG = 4;

	/**
	 * The shop's price ladder: showUpgradeHealth/showUpgradeSpeed charge it and
	 * update_goldupgrade shows it.
	 */
	static final int UPGRADE_LEVEL1 = 1000;
	static final int UPGRADE_LEVEL2 = 2000;
	static final int UPGRADE_LEVEL3 = 5000;
	static final int UPGRADE_LEVEL4 = 10000;
	static final int UPGRADE_LEVEL5 = 15000;


	// ===========================================================
	// Fields
	// ===========================================================
	// Audio
	Audio auBG;
	// Texture - Player - Leaf
	private BitmapTextureAtlas bg_Bm;
	private BitmapTextureAtlas bg_Bm2;
	private BitmapTextureAtlas frog_Bm;
	private BitmapTextureAtlas tongue_Bm;
	private BitmapTextureAtlas score_Bm;
	private BitmapTextureAtlas effectBm;
	public Dialog dialog;
	private BitmapTextureAtlas score_Bm1;
	// gold INSHOP
	private BitmapTextureAtlas score_Bm2;
	// texture - for insect
	private BitmapTextureAtlas insect_Bm;
	private BitmapTextureAtlas snake_Bm;
	private BitmapTextureAtlas eagle_Bm;

	// camera
	private Camera mCamera;

	// region for Snake
	private TiledTextureRegion snakeRegion;
	private TiledTextureRegion snakeMouthHitRegion;
	private TiledTextureRegion snakeMouthMissRegion;

	// region for Eagle
	private TiledTextureRegion eagleRegion;
	private TiledTextureRegion catchFrogRegion;
	private TiledTextureRegion warningRegion;

	private TextureRegion bgRegion;
	private TextureRegion bgRegion2;

	SceneManager sceneManager;
	/**
	 * Static, so it is shared by all instances rather than held per activity. It is set from the
	 * "mlevel" extra in onCreate, raised by the next button, and shown one-based as two digit
	 * images.
	 */
	public static int level;
	/**
	 * While true, the engine update loop compares timeStop with the MTimer counter and calls
	 * setUnlock once the gap passes 5.
	 */
	public boolean isStop;
	public boolean isDialog;
	public boolean displayHelp;
	public Scene sceneWin;
	// === layout MenuGame
	LinearLayout menu;
	LinearLayout menu_star;
	public FrameLayout fr_loading;
	public LinearLayout ln_shop;
	LinearLayout ln_level;
	LinearLayout ln_loading_shop;
	Button upgradeButton, itemButton;

	LinearLayout upgradeLayout, itemLayout;
	Dialog itemDialog;
	private int itemType;

	Button play;
	Button replay;
	Button replay_Star;
	Button sound;
	Button next;
	Button exit;
	Button exit_Star;
	TextView tx_level1, tx_level2;

	Button bt_toplay;
	ImageView[] star = new ImageView[3];
	LinearLayout reward_gold;
	ImageView grapeImage, appleImage, peachImage, clockImage;
	int score = 0;

	// Handler
	public static Handler mHandler;

	public long GameTime;
	public int timeStop;

	private boolean apple;
	private boolean peach;
	private boolean grape;
	private boolean clock;
	private long countLoad;
	private long startLoad;
	private long currentLoad;
	public FrameLayout frame_finish;
	public FrameLayout frame_dialog_exit;
	public Button bt_finish;
	private TextView tx_ok_dialog;
	private TextView tx_cancel_dialog;
	public TextView tx_exit;
	private ProgressBar pb_loading;
	MTimer mTimer;
	boolean resumed;
	/**
	 * Toggled by the sound button; checkAuBG and onResume read it to decide whether music plays.
	 */
	private boolean soundenable = true;
	
	private FrameLayout help_pic;
	public int indexP =0;
	
	public boolean isHelp = false;
	public int [] idHd = {
			 R.drawable.help11,
			 R.drawable.help12
	};
	/**
	 * Set when the finish frame appears; while true, the back key no longer opens the exit prompt
	 * and the menu key no longer opens the pause menu.
	 */
	public boolean isFinish = false;
	/**
	 * Cleared by message 6003 when the loading screen ends; until then the menu key cannot open
	 * the pause menu.
	 */
	private boolean isLoading = true;
	/**
	 * Milliseconds. The loading thread in onLoadScene and the wait in MyAsyntaskReLoad both use it
	 * as their duration.
	 */
	private long TIME_LOADING = 3000;
	static final int[] idStar = { R.id.star1, R.id.star2, R.id.star3 };
	// === layout ShopGame

	public ImageView[] arrr_img_dot = new ImageView[4];
	private int[] idDot = { R.id.id_img_dot1, R.id.id_img_dot2,
			R.id.id_img_dot3, R.id.id_img_dot4 };
	private int dotIndex = 0;

	/**
	 * Set when the shop's play button launches MyAsyntaskReLoad, and cleared only by
	 * visiableShop(VISIBLE); while it is set, the upgrade, item and play buttons in the shop do
	 * nothing.
	 */
	private boolean isPlay = false;
	private boolean isOk = false;
	/**
	 * True while the shop overlay is open; onResume brings the shop back to the front, and the
	 * back and menu keys are ignored.
	 */
	private boolean isShop = false;
	private int health_enable;
	private int speed_enable;
	/**
	 * The shop's own copy of gold, loaded from the "gold" preference when the shop opens. The frog
	 * keeps a separate count, and the two meet only through that preference.
	 */
	private int gold;
	private boolean upgradeHealth;
	Button upgradeBH;
	Button upgradeBS;
	TextView text_health;
	TextView text_speed;
	static final int[] hpID = { R.id.hp1, R.id.hp2, R.id.hp3, R.id.hp4, R.id.hp5 };
	static final int[] speedID = { R.id.speed1, R.id.speed2, R.id.speed3,
			R.id.speed4, R.id.speed5 };
	ImageView[] health = new ImageView[5];
	ImageView[] speed = new ImageView[5];
	private int[] idNumGold_summer = { R.id.tx_gold_shop0,
			R.id.tx_gold_shop1, R.id.tx_gold_shop2, R.id.tx_gold_shop3,
			R.id.tx_gold_shop4, R.id.tx_gold_shop5, };
	/**
	 * Number of gold digit slots that updateGold can fill.
	 */
	private int COUNT_NUM = 6;
	private TextView[] tx_number = new TextView[COUNT_NUM];
	/**
	 * Entries 0–9 are digit images; entry 10 is the filler that updateGold puts in unused slots.
	 */
	private int[] idDrawableNumGold = { R.drawable.so_00,
			R.drawable.so_01, R.drawable.so_02, R.drawable.so_03,
			R.drawable.so_04, R.drawable.so_05, R.drawable.so_06,
			R.drawable.so_07, R.drawable.so_08, R.drawable.so_09,
			R.drawable.so_10 };
	/**
	 * Indexed by (level+1)/10 and (level+1)%10, so level 11 shows the digits 1 and 2.
	 */
	private int[] idDrawableLevel = { R.drawable.number_gold_00,
			R.drawable.number_gold_01, R.drawable.number_gold_02,
			R.drawable.number_gold_03, R.drawable.number_gold_04,
			R.drawable.number_gold_05, R.drawable.number_gold_06,
			R.drawable.number_gold_07, R.drawable.number_gold_08,
			R.drawable.number_gold_09, R.drawable.number_gold_10 };

	public static NumberFormat formatter = new DecimalFormat("$###,###");

	/**
	 * Price chosen by showUpgradeHealth or showUpgradeSpeed, then deducted by upgradeHealth or
	 * upgradeSpeed once the dialog is confirmed.
	 */
	private int goldPayment;
	/**
	 * Tells MyAsyntaskReLoad whether closing the shop loads the next level (true) or replays the
	 * current one (false).
	 */
	private boolean isNext;
	AlertDialog.Builder alert_builder;
	AlertDialog.Builder alert_upgrade;
	FrameLayout shopLayout;
	LinearLayout goldLayout;
	

	// ===========================================================
	// Lifecycle
	// ===========================================================
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// The views looked up below belong to the menu_game layout that onSetContentView installs,
		// so findViewById runs only after this call.
		super.onCreate(pSavedInstanceState);
		// Holds gold, health and speed levels, and the fruit flags, privately.
		preferenceManagerUpgrade = getSharedPreferences("item_upgrade", MODE_PRIVATE);
		frame_finish = (FrameLayout) findViewById(R.id.id_fr_finish);
		frame_finish.setVisibility(View.GONE);
		// Any touch-down on the finish frame saves gold and leaves for Map. Returning false means
		// later events of the same gesture are not delivered to this listener.
		frame_finish.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					saveGold();
					Intent i = new Intent(getApplicationContext(),Map.class);
					Bundle bunble = new Bundle();

					// Levels 0–9 map to season 0 and levels 10–20 to season 1; from 21 up, no
					// season extra is put at all. finish() is called before startActivity, so this
					// activity ends as Map starts.
					if(level < 10){
						bunble.putInt("season",0);
					}else if(level < 21 && level>=10){
						bunble.putInt("season", 1);
					}
					i.putExtras(bunble);		
					finish();
					startActivity(i);
					break;	
					default:
						break;
				}
				return false;
			}
		});
		frame_dialog_exit = (FrameLayout) findViewById(R.id.id_fr_dialog_exit);
		frame_dialog_exit.setVisibility(View.GONE);
		bt_finish = (Button) findViewById(R.id.bt_finish);
		bt_finish.setOnClickListener(this);
		tx_ok_dialog = (TextView) findViewById(R.id.id_tx_dialog_ok);
		tx_cancel_dialog = (TextView) findViewById(R.id.id_tx_dialog_cancel);
		pb_loading = (ProgressBar) findViewById(R.id.id_progress_loading);
		pb_loading.setVisibility(View.VISIBLE);

		tx_ok_dialog.setOnClickListener(this);
		// Four loading dots, which loading() switches on one at a time.
		for (int i = 0; i < 4; i++) {
			arrr_img_dot[i] = (ImageView) findViewById(idDot[i]);
		}
		tx_cancel_dialog.setOnClickListener(this);
		fr_loading = (FrameLayout) findViewById(R.id.id_fr_loading);
		// ===========================Set Font
		Typeface type = Typeface.createFromAsset(getAssets(),
				"fonts/UVNMangTre.ttf");
		tx_exit = (TextView) findViewById(R.id.id_tx_exit);
		tx_exit.setTextSize(24);
		tx_exit.setTypeface(type);
		tx_ok_dialog.setTextSize(28);
		tx_ok_dialog.setTypeface(type);
		tx_cancel_dialog.setTextSize(28);
		tx_cancel_dialog.setTypeface(type);
		
		menu = (LinearLayout) findViewById(R.id.menu);
		menu.bringToFront();
		menu.setVisibility(View.GONE);
		menu_star = (LinearLayout) findViewById(R.id.star_menu);
		menu_star.setVisibility(View.GONE);
		// Assign star
		for (int i = 0; i < 3; i++) {
			star[i] = (ImageView) findViewById(idStar[i]);
		}
		reward_gold = (LinearLayout) findViewById(R.id.reward_gold);
		reward_gold.setVisibility(View.GONE);
		// assign button in menu
		play = (Button) findViewById(R.id.play);
		play.setOnClickListener(this);
		replay = (Button) findViewById(R.id.replay);
		replay.setOnClickListener(this);
		replay_Star = (Button) findViewById(R.id.replaystar);
		replay_Star.setOnClickListener(this);
		sound = (Button) findViewById(R.id.sound);
		sound.setOnClickListener(this);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
		exit = (Button) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		// assign button in menu_star
		exit_Star = (Button) findViewById(R.id.exitstar);
		exit_Star.setOnClickListener(this);
		// background music
		auBG = new Audio(getApplicationContext(), R.raw.backgroundsound);
		// Music starts at creation. Any exception from Audio is printed and ignored, so the level
		// still loads without sound.
		try {
			auBG.play();
			auBG.loop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing "mlevel" key yields 0, which the level digits show as 01.
		level = getIntent().getExtras().getInt("mlevel");
		/**
		 * Handler
		 */
		mHandler = new Handler() {
			// The handler is created on the UI thread, so messages posted from the loading thread,
			// the AsyncTask workers or the engine's update thread all apply their view changes
			// here, on the UI thread. Because the field is static, it always refers to the handler
			// of the most recently created instance.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case STAR_ZERO:
					displayStar(0);
					break;
				case STAR_ONE:
					displayStar(1);
					break;
				case STAR_TWO:
					displayStar(2);
					break;
				case STAR_THREE:
					displayStar(3);
					break;
				// The 1000–4001 codes call the apple, peach, grape and clock visibility setters:
				// codes ending in 0 pass GONE and codes ending in 1 pass VISIBLE.
				// setVisibilityMenuLayout and switchScene post the "show" codes based on the
				// stored flags.
				case 1000:
					setAppleVisibility(View.GONE);
					break;
				case 1001:
					setAppleVisibility(View.VISIBLE);
					break;
				case 2000:
					setPeachVisibility(View.GONE);
					break;
				case 2001:
					setPeachVisibility(View.VISIBLE);
					break;
				case 3000:
					setGrapeVisibility(View.GONE);
					break;
				case 3001:
					setGrapeVisibility(View.VISIBLE);
					break;
				case 4000:
					setClockVisibility(View.GONE);
					break;
				case 4001:
					setClockVisibility(View.VISIBLE);
					break;
				case 5001:
					setVisibilityFinishLayout();
					break;
				// loading resource
				case 6002:
					loading();
					break;
				// Posted once by the loading thread after TIME_LOADING has passed. It ends the
				// loading screen and starts MTimer on the engine, whether or not MyAsyntask has
				// finished by then.
				case 6003:
					fr_loading.setVisibility(View.GONE);
					isLoading = false;
					ln_level.setVisibility(View.VISIBLE);
					mTimer.startTimer(getEngine());
					break;
					// Shows the upgrade confirmation that showUpgradeHealth or showUpgradeSpeed
					// has just configured.
					case 6005:
						alert_upgrade.show();
						break;
					// Posted by visiableShop(GONE). Hiding the star menu here also resumes scene
					// updates. The level digits are redrawn because the next button may have
					// raised level, and then MTimer restarts.
					case 6006:
						ln_loading_shop.setVisibility(View.GONE);
						ln_shop.setVisibility(View.GONE);
						setVisibilityStarLayout(View.GONE);
						ln_level.setVisibility(View.VISIBLE);
						tx_level1.setBackgroundResource(idDrawableLevel[(level+1)/10]);
						tx_level2.setBackgroundResource(idDrawableLevel[(level+1)%10]);
						mTimer.restart();
						break;
					// Writes the frog's gold, not the shop's gold field; safeReloadScene and
					// safeNextScene post this code.
					case 6007://SAVE GOLD
						preferenceManagerUpgrade.edit()
						.putInt("gold", sceneManager.scene.frog.getGold())
						.commit();
						break;
					// Posted from MyAsyntaskReLoad's worker when shop gold is negative, so the
					// warning is shown on the UI thread.
					case 6008:
						warning.create().show();					
						break;
					default:
						break;
				}
			}
		};

		ln_level = (LinearLayout) findViewById(R.id.id_ln_level);
		ln_level.setVisibility(View.GONE);
		tx_level1 = (TextView) findViewById(R.id.tx_level_0);
		// Draws the one-based level as two digits: the tens digit here and the units digit below.
		tx_level1.setBackgroundResource(idDrawableLevel[(level+1)/10]);

		tx_level2 = (TextView) findViewById(R.id.tx_level_1);
		tx_level2.setBackgroundResource(idDrawableLevel[(level+1)%10]);
		// On large screens, the level digits and their label get a 40 dp top margin, converted to
		// pixels.
		if(isTablet(this)){
			setupLayoutView(tx_level1, 0,(int)convertDpToPixel(40, this), 0, 0);
			setupLayoutView(tx_level2, 0,(int)convertDpToPixel(40, this), 0, 0);
			setupLayoutView(findViewById(R.id.level_txtview), 0,(int)convertDpToPixel(40, this), 0, 0);
		}

		
		// Binds the six gold digit slots used by updateGold.
		for (int i = 0; i < COUNT_NUM; i++) {
			tx_number[i] = (TextView) findViewById(idNumGold_summer[i]);
		}
		
		ln_shop = (LinearLayout) findViewById(R.id.id_ln_shop);
		ln_shop.setVisibility(View.GONE);
		goldLayout = (LinearLayout) findViewById(R.id.gold_layout);
		ln_loading_shop = (LinearLayout) findViewById(R.id.id_ln_loading_shop);
		ln_loading_shop.setVisibility(View.GONE);
		upgradeLayout = (LinearLayout) findViewById(R.id.upgrade_layout);
		itemLayout = (LinearLayout) findViewById(R.id.item_layout);
		upgradeButton = (Button) findViewById(R.id.upgradeBt);
		upgradeButton.setOnClickListener(this);
		itemButton = (Button) findViewById(R.id.itemBt);
		itemButton.setOnClickListener(this);
		bt_toplay = (Button) findViewById(R.id.id_bt_shoptoplay);
		bt_toplay.setOnClickListener(this);
		// ===================HP and SPEED IN SHOP
		for (int i = 0; i < 5; i++) {
			health[i] = (ImageView) findViewById(hpID[i]);
			speed[i] = (ImageView) findViewById(speedID[i]);
		}
		upgradeBH = (Button) findViewById(R.id.upgradeH);
		upgradeBH.setOnClickListener(this);
		upgradeBS = (Button) findViewById(R.id.upgradeS);
		upgradeBS.setOnClickListener(this);
		text_health = (TextView) findViewById(R.id.gold_upgrade_health);
		text_speed = (TextView) findViewById(R.id.gold_upgrade_speed);
		// Runs while health_enable and speed_enable are still 0, so both prices first read
		// UPGRADE_LEVEL1; visiableShop later reloads the real levels and redraws the prices.
		update_goldupgrade();
		
		// One confirmation dialog serves both upgrades. showUpgradeHealth and showUpgradeSpeed
		// change its message for each purchase, and the upgradeHealth flag decides which purchase
		// OK applies.
		alert_upgrade = new AlertDialog.Builder(this)
		.setCancelable(false)
		.setPositiveButton(
				getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// isOk is reset to false before each show, so the purchase runs only once
						// per showing of the dialog.
						if (!isOk) {
							if(upgradeHealth){
								upgradeHealth();
							}else{
								upgradeSpeed();
							}	
							
							isOk=true;
						}
					}
				})
		.setNegativeButton(
				getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		
		// Its OK button only sets isOk and its cancel button dismisses it; it has no message of
		// its own.
		alert_builder = new AlertDialog.Builder(this)
		.setCancelable(false)
		.setPositiveButton(
				getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (!isOk) {
							isOk=true;
						}
					}
				})
		.setNegativeButton(
				getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		// Shown by message 6008 when the player leaves the shop to play with negative gold.
		warning = new AlertDialog.Builder(this)
		.setMessage(R.string.not_enough_money_play)
		.setPositiveButton(getResources().getString(R.string.ok), null);
		System.gc();
	}
	
	/**
	 * True for the large and xlarge screen-size classes, because the masked size values are
	 * ordered from small to xlarge.
	 */
	public static boolean isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	/**
	 * Steps dotIndex through 1, 2, 3, 4, 0 and shows that many leading dots. Each call adds one
	 * dot, and the fifth call clears all four.
	 */
	public void loading(){
		
			dotIndex++;
			if(dotIndex > 4){
				dotIndex = 0;
			}

			if(dotIndex == 1){
				arrr_img_dot[0].setVisibility(View.VISIBLE);
				arrr_img_dot[1].setVisibility(View.GONE);
				arrr_img_dot[2].setVisibility(View.GONE);
				arrr_img_dot[3].setVisibility(View.GONE);
			}else if(dotIndex == 2){
				arrr_img_dot[0].setVisibility(View.VISIBLE);
				arrr_img_dot[1].setVisibility(View.VISIBLE);
				arrr_img_dot[2].setVisibility(View.GONE);
				arrr_img_dot[3].setVisibility(View.GONE);
			}else if(dotIndex == 3){
				arrr_img_dot[0].setVisibility(View.VISIBLE);
				arrr_img_dot[1].setVisibility(View.VISIBLE);
				arrr_img_dot[2].setVisibility(View.VISIBLE);
				arrr_img_dot[3].setVisibility(View.GONE);
			}else if(dotIndex == 4){
				arrr_img_dot[0].setVisibility(View.VISIBLE);
				arrr_img_dot[1].setVisibility(View.VISIBLE);
				arrr_img_dot[2].setVisibility(View.VISIBLE);
				arrr_img_dot[3].setVisibility(View.VISIBLE);
			}else{
				arrr_img_dot[0].setVisibility(View.GONE);
				arrr_img_dot[1].setVisibility(View.GONE);
				arrr_img_dot[2].setVisibility(View.GONE);
				arrr_img_dot[3].setVisibility(View.GONE);
			}
			
	
	}
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	/**
	 * OnCreate Method :: SetContentView =@=!
	 */
	@Override
	protected void onSetContentView() {
		// Sets the menu_game layout in place of the engine's default view; its render surface
		// draws the game underneath the Android overlay views.
		super.setContentView(R.layout.menu_game);
		this.mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.xmllayoutexample_rendersurfaceview);
		// Passing false selects an EGL config without a depth buffer.
		this.mRenderSurfaceView.setEGLConfigChooser(false);

		// GLSurfaceView requires the config chooser to be set before setRenderer, so these two
		// calls must stay in this order.
		this.mRenderSurfaceView.setRenderer(mEngine);
	}

	@Override
	public Engine onLoadEngine() {
		// The camera covers 800×480 world units starting at the origin; onLoadEngine returns a
		// landscape engine with sound enabled.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(FULLSCREEN,
				EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.mCamera).setNeedsSound(true)); // needs sound

	}

	@Override
	public void onLoadResources() {		
		// Asset names such as "background.png" and "frog.png" are resolved under gfx/. The
		// SceneManager is then created with this activity.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// create a sceneManager
		sceneManager = new SceneManager(this);		
	}

	@Override
	public Scene onLoadScene() {
		/*
		 * Handler for update loop
		 */
		mEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float secondsElapsed) {
				// Runs every engine frame. Once timeStop is more than 5 above MTimer's counter, it
				// clears isStop so this happens only once, then unlocks through setUnlock.
				if (isStop) {
					if (timeStop - mTimer.getCounter() > 5) {
						isStop = false;
						setUnlock();
					}
				}

			}
		});

		// MTimer must exist before the loading thread can post 6003, because the handler for that
		// code starts the timer.
		mTimer = new MTimer(this);
		// Texture loading and scene building run on MyAsyntask's worker thread; switchScene then
		// runs on the UI thread in onPostExecute.
		new MyAsyntask().execute();
		startLoad = System.currentTimeMillis();
		countLoad = startLoad;
		// Polls every 50 ms. The progress value is elapsed×2000/TIME_LOADING, so 1500 ms gives
		// 1000. The thread posts 6002 whenever more than a second has passed since the last post,
		// and after 3000 ms it posts 6003 once and stops.
		Thread thread_loading = new Thread(new Runnable() {			
			boolean running = true;			
			@Override
			public void run() {
				while(running){							
					
					currentLoad = System.currentTimeMillis();
					if(currentLoad - startLoad > TIME_LOADING){
						running=false;	
						mHandler.obtainMessage(6003).sendToTarget();
					}else{						
						pb_loading.setProgress((int) ((currentLoad - startLoad)*2000/TIME_LOADING));	
					}
					if(currentLoad - countLoad > 1000){
						countLoad = currentLoad;
						mHandler.obtainMessage(6002).sendToTarget();					
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					}
				
			}
		});
		thread_loading.start();
		
		// The engine shows this empty scene until switchScene sets sceneManager.scene.
		return new Scene();
	}
	
	@Override
	public void onLoadComplete() {
	}
	
	// Pause?!
	@Override
	protected void onPause() {
		// Stops music and freezes scene updates. The null checks matter because the activity can
		// pause before the scene has been built.
		super.onPause();
		if (auBG != null) {
			auBG.stop();
		}
		if (sceneManager != null && sceneManager.scene != null) {
			sceneManager.scene.ignoreUpdateScene(true);
		}
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the activity comes back with a built scene and no dialog open, the pause menu opens
		// unless the star menu is showing. With the menu now visible, the music check below keeps
		// the music silent until the menu closes.
		if (sceneManager != null && sceneManager.scene != null && !resumed
				&& !isDialog ) {
			if(menu_star.getVisibility()==View.GONE){
				setVisibilityMenuLayout(View.VISIBLE);
			}			
		}
		if(soundenable){
			if (menu.getVisibility() != View.VISIBLE && !isDialog) {
				auBG.play();
				auBG.loop();
			}
		}
		// Returning while the shop is open puts the shop back on top.
		if (isShop) {
			ln_shop.setVisibility(View.VISIBLE);
			ln_shop.bringToFront();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();

		if (auBG != null) {
			setVisibilityExit(View.GONE);
			
		}
		// setVisibilityExit(GONE) runs checkAuBG, which can restart music, so this unconditional
		// stop comes after it to keep music off while the activity is stopped.
		auBG.stop();

	}
	@Override
	protected void onDestroy() {
		// releaseResource reads sceneManager.scene, so the scene must exist. recycle then clears
		// each texture atlas's sources and drops the references.
		super.onDestroy();
		releaseResource();
		recycle();
		
	}

	public static float convertDpToPixel(float dp, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Scales by density over the 160 dpi baseline, so 40 dp at 320 dpi becomes 80 px.
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}
	private void setupLayoutView(View view, int left, int top, int right, int bottom) {
	    // A zero argument leaves that margin unchanged. The view's layout params must be
	    // MarginLayoutParams, or the cast throws ClassCastException.
	    ViewGroup.MarginLayoutParams margin;
	    margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
	    if (left != 0)
	        margin.leftMargin = left;
	    if (top != 0)
	        margin.topMargin = top;
	    if (right != 0)
	        margin.rightMargin = right;
	    if (bottom != 0)
	        margin.bottomMargin = bottom;
	    view.setLayoutParams(margin);
	}
	
	@Override
	public void onClick(View v) {
		// A single switch handles every button. Shop buttons check isPlay, so they stop responding
		// once play has been pressed.
		switch (v.getId()) {
		case R.id.play:
			setVisibilityMenuLayout(View.GONE);
			break;
		case R.id.replay:
			// Replay needs non-negative frog gold. It hides the menu, which resumes updates and
			// the music check, then restarts MTimer and reloads the same level.
			if(sceneManager.scene.frog.getGold()>=0){
				setVisibilityMenuLayout(View.GONE);
				mTimer.restart();
				safeReloadScene();
			}else{
				Toast.makeText(getApplicationContext(), "Bạn không đủ vàng để chơi", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.sound:
			// Only the flag and the icon change here; music follows the new setting the next time
			// checkAuBG runs.
			soundenable = (soundenable)?false:true;
			if(soundenable){
				sound.setBackgroundResource(R.drawable.bt_soundon);
			}else{
				sound.setBackgroundResource(R.drawable.bt_soundoff);
			}
			break;
		case R.id.exit:
			// Uses the same season rule and the same finish-then-start order as the finish frame's
			// touch handler.
			saveGold();
			Intent i = new Intent(getApplicationContext(),Map.class);
			Bundle bunble = new Bundle();

			if(level < 10){
				bunble.putInt("season",0);
			}else if(level < 21 && level>=10){
				bunble.putInt("season", 1);
			}
			i.putExtras(bunble);		
			finish();
			startActivity(i);
			break;
		// Both star-menu buttons open the shop first; isNext tells MyAsyntaskReLoad whether to
		// reload this level or load the next one.
		case R.id.replaystar:
			isNext = false;
			visiableShop(View.VISIBLE);
			
			break;
		case R.id.next:
			// level is raised before the shop opens, so message 6006 later shows the new number.
			level++;
			isNext = true;
			visiableShop(View.VISIBLE);
			
			break;
		case R.id.exitstar:
			saveGold();
			Intent i1 = new Intent(getApplicationContext(),Map.class);
			Bundle bunble1 = new Bundle();
			if(level < 10){
				bunble1.putInt("season",0);
			}else if(level < 21 && level>=10){
				bunble1.putInt("season", 1);
			}
			i1.putExtras(bunble1);	
			// NO_HISTORY keeps Map off the back stack once the user leaves it, and CLEAR_TOP
			// removes any activities above an existing Map instance.
			i1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();			
			startActivity(i1);			
			break;
		case R.id.apple_i:
			setAppleVisibility(View.GONE);
			break;
		case R.id.peach_i:
			setPeachVisibility(View.GONE);
			break;
		case R.id.grape_i:
			setGrapeVisibility(View.GONE);
			break;
		case R.id.clock_i:
			setClockVisibility(View.GONE);
			break;
		case R.id.bt_finish:
			saveGold();
			Intent i2 = new Intent(getApplicationContext(),Map.class);
			Bundle bunble2 = new Bundle();

			if(level < 10){
				bunble2.putInt("season",0);
			}else if(level < 21 && level>=10){
				bunble2.putInt("season", 1);
			}
			i2.putExtras(bunble2);		
			finish();
			startActivity(i2);
			break;
		// Confirming the exit prompt saves gold and leaves for Map with the same season rule.
		case R.id.id_tx_dialog_ok: 
			saveGold();
			Intent i5 = new Intent(getApplicationContext(),Map.class);
			Bundle bunble5 = new Bundle();

			if(level < 10){
				bunble5.putInt("season",0);
			}else if(level < 21 && level>=10){
				bunble5.putInt("season", 1);
			}
			i5.putExtras(bunble5);		
			finish();
			startActivity(i5); 
			break;
		case R.id.id_tx_dialog_cancel:
			setVisibilityExit(View.GONE);
			break;

		case R.id.upgradeH:
			if (!isPlay) {
				showUpgradeHealth();
			}

			break;
		case R.id.upgradeS:
			if (!isPlay) {
				showUpgradeSpeed();
			}

			break;
		case R.id.itemBt:
			if (!isPlay) {
				itemLayout.setVisibility(View.VISIBLE);
				upgradeLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.upgradeBt:
			if (!isPlay) {
				upgradeLayout.setVisibility(View.VISIBLE);
				itemLayout.setVisibility(View.GONE);
			}
			break;
		// isPlay is set first, so repeated taps during the reload start only one task.
		case R.id.id_bt_shoptoplay:
			if (!isPlay) {
				isPlay = true;
				new MyAsyntaskReLoad().execute();
			}
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(final boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Returning false lets the system handle the key. The call key is consumed with no action,
		// and the end-call key finishes the activity.
		boolean handled = true;
		switch (pKeyCode) {
		case KeyEvent.KEYCODE_CALL:
			break;
		case KeyEvent.KEYCODE_ENDCALL:
			finish();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			break;
		case KeyEvent.KEYCODE_BACK:
			// With the pause menu open, back is not consumed and passes through.
			if (menu.getVisibility() == View.VISIBLE) {
				handled = false;
				break;
			} else if (sceneManager.scene != null && !isFinish
					&& fr_loading.getVisibility() == View.GONE
					&& menu_star.getVisibility()==View.GONE
					&& !isShop) {
				
					// During live play, back stops music and opens the exit prompt; it passes
					// through when the level is finished, the loading screen, star menu or shop is
					// showing, or the scene is null.
					auBG.stop();
					setVisibilityExit(View.VISIBLE);
												
			}else {
				handled = false;
				break;
			}
			break;
		// Menu toggles the pause menu while the frog is not caught. Opening it also requires no
		// shop, no star menu, no finish screen and no loading screen.
		case KeyEvent.KEYCODE_MENU:
			if (sceneManager.scene != null
					&& !sceneManager.scene.frog.getCatched()) {
				if (menu.getVisibility() == View.GONE && !isShop
						&& (menu_star.getVisibility()==View.GONE) && !isFinish && !isLoading) {
					setVisibilityMenuLayout(View.VISIBLE);
					auBG.stop();
				} else if (menu.getVisibility() == View.VISIBLE) {
					setVisibilityMenuLayout(View.GONE);
				}
			} else {
				// When the scene is null or the frog has been caught, the menu key goes to the
				// default handling.
				handled = super.onKeyDown(pKeyCode, pEvent);
			}
			break;
		default:
			handled = super.onKeyDown(pKeyCode, pEvent);
			break;
		}
		return handled;
	}
	// ===========================================================
	// Create Data
	// ===========================================================

	// Build the play scene from the loaded regions and draw snake and eagle
	public void createScene() {
		// loadPlayScene runs first, because the two calls below read sceneManager.scene.
		sceneManager.loadPlayScene(bgRegion, bgRegion2, frog_Bm, tongue_Bm,
				insect_Bm, score_Bm, score_Bm1, score_Bm2, effectBm, mTimer,
				level);
		// draw object on to scene
		sceneManager.scene.initSnake(snakeRegion, snakeMouthHitRegion,
				snakeMouthMissRegion, warningRegion);
		sceneManager.scene.initEagle(eagleRegion, catchFrogRegion,
				warningRegion);
	}

	/**
	 * Sends each texture atlas to the texture manager only if it is not already on the hardware;
	 * this list does not include score_Bm2 or effectBm, which initResource does load.
	 */
	public void loadResourceInBackGround() {
		if (!frog_Bm.isLoadedToHardware()) {
			getEngine().getTextureManager().loadTexture(frog_Bm);
		}
		if (!tongue_Bm.isLoadedToHardware()) {
			getEngine().getTextureManager().loadTexture(tongue_Bm);
		}
		if (!score_Bm.isLoadedToHardware()) {
			getEngine().getTextureManager().loadTexture(score_Bm);
		}
		if (!score_Bm1.isLoadedToHardware()) {
			getEngine().getTextureManager().loadTexture(score_Bm1);
		}
		if (!insect_Bm.isLoadedToHardware()) {
			getEngine().getTextureManager().loadTexture(insect_Bm);
		}
		if (!eagle_Bm.isLoadedToHardware()) {
			getEngine().getTextureManager().loadTexture(eagle_Bm);
		}
		if (!snake_Bm.isLoadedToHardware()) {
			getEngine().getTextureManager().loadTexture(snake_Bm);
		}
		if (!bg_Bm.isLoadedToHardware()) {
			mEngine.getTextureManager().loadTexture(bg_Bm);
		}
		if (!bg_Bm2.isLoadedToHardware()) {
			mEngine.getTextureManager().loadTexture(bg_Bm2);
		}
	}

	// /Create a new Texture - Create Resource - 1 | Background
	public void createResource() {
		// Lazily creates the background, frog and insect atlases and cuts their regions.
		loadBackground();
		loadFrogResource();
		loadInsectResources();
	}

	// Background
	private void loadBackground() {
		// Each atlas is created only when null; the regions are cut again on every call.
		if (bg_Bm == null) {
			bg_Bm = new BitmapTextureAtlas(1024, 512, TextureOptions.DEFAULT);
		}
		bgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bg_Bm, getApplicationContext(), "background.png", 0, 0);
		if (bg_Bm2 == null) {
			bg_Bm2 = new BitmapTextureAtlas(1024, 512, TextureOptions.DEFAULT);
		}
		bgRegion2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bg_Bm2, getApplicationContext(), "background_summer.png", 0, 0);

	}

	// Insects, snake and eagle
	private void loadInsectResources() {
		if (insect_Bm == null) {
			insect_Bm = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);
		}
		if (snake_Bm == null) {
			snake_Bm = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.BILINEAR);
		}
		if (eagle_Bm == null) {
			eagle_Bm = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.BILINEAR);
		}
		// The insect region returned here is not kept; only the atlas is passed on.
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(insect_Bm, this,
				"insect.png", 0, 0);
		// region Snake
		snakeRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(snake_Bm, this, "snake.png", 0, 0, 4, 4);
		// get TiledTextureRegion Snake MouthMiss
		snakeMouthMissRegion = new TiledTextureRegion(snake_Bm, -1536, 512,
				2048, 256, 8, 1);
		// get TiledTextureRegion Snake MouthHit
		snakeMouthHitRegion = new TiledTextureRegion(snake_Bm, -1536, 768,
				2048, 256, 8, 1);
		// region Eagle
		eagleRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(eagle_Bm, this, "eagle.png", 0, 0, 4, 4);
		// A 1024-wide region in 4 columns gives 256×300 frames. warningRegion below is 80×40 in 2
		// columns, giving 40×40 frames.
		catchFrogRegion = new TiledTextureRegion(eagle_Bm, 0, 512, 1024, 300,
				4, 1);
		warningRegion = new TiledTextureRegion(snake_Bm, 940, 984, 80, 40, 2, 1);
	}

	// 3 - Frog
	private void loadFrogResource() {
		if (frog_Bm == null) {
			this.frog_Bm = new BitmapTextureAtlas(2048, 512,
					TextureOptions.DEFAULT);
		}
		if (tongue_Bm == null) {
			this.tongue_Bm = new BitmapTextureAtlas(128, 128,
					TextureOptions.BILINEAR);
		}
		if (this.score_Bm == null) {
			score_Bm = new BitmapTextureAtlas(256, 64, TextureOptions.DEFAULT);
		}
		if (this.score_Bm1 == null) {
			score_Bm1 = new BitmapTextureAtlas(256, 64, TextureOptions.DEFAULT);
		}
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(score_Bm, this,
				"number.png", 0, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(score_Bm1, this,
				"number_type1.png", 0, 0);

		/*
		 * create texture for frog animation
		 */
		// FROG ANIMATION
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frog_Bm,
				this, "frog.png", 0, 0, 1, 2);
		// FROG TOUNGUE
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(tongue_Bm, this,
				"tongue.png", 0, 0);
	} 

	/*
	 * ====================================================== ReleaseResource
	 */	
	private void releaseResource() {
		// Releases the music player and two objects held by the scene; it runs once, from
		// onDestroy, before recycle.
		auBG.release();
		sceneManager.scene.frogCatch.release();
		sceneManager.scene.beetleBoxing.release();
	}
	// Display star
		private void displayStar(int numStar) {
			// Zero stars hides next and uses the lose background. One or more stars shows next and
			// the win background, and submits the score. Stars below numStar are lit, so 2 lights
			// the first two and darkens the third.
			if(numStar == 0){
				next.setVisibility(View.GONE);
			}else{
				next.setVisibility(View.VISIBLE);
			}
			// A caught frog cannot replay from the star menu.
			if (sceneManager.scene.frog.getCatched()) {
				replay_Star.setVisibility(View.GONE);
				
			}
			for (int i = 0; i < 3; i++) {
				if (i < numStar) {
					star[i].setBackgroundResource(R.drawable.bt_star);
				} else {
					star[i].setBackgroundResource(R.drawable.bt_star_black);
				}
			}
			if (numStar == 0) {
				menu_star.setBackgroundResource(R.drawable.bg_lose);
			} else {
				menu_star.setBackgroundResource(R.drawable.bg_win);
			}
			menu_star.bringToFront();
			setVisibilityStarLayout(View.VISIBLE);
			if(numStar >0){
				showSaveScore();
			}			

		}

		private void setVisibilityFinishLayout() {
			// Reached through message 5001. Scene updates are resumed here, not paused, and
			// isFinish then blocks the back and menu keys.
			sceneManager.scene.ignoreUpdateScene(false);
			frame_finish.setVisibility(View.VISIBLE);
			frame_finish.bringToFront();
			ln_level.setVisibility(View.GONE);
			isFinish = true;
		}
		private void checkAuBG(){
			// Applies the sound setting, restarting the looped music or stopping it.
			if (soundenable) {
				auBG.play();
				auBG.loop();
			} else {
				auBG.stop();
			}
		}
		// set VISIBLE Layout
		private void setVisibilityStarLayout(int visibility) {
			// GONE resumes scene updates and hides the gold reward; VISIBLE hides the level digits
			// and pauses updates.
			menu_star.setVisibility(visibility);
			if (visibility == View.GONE) {
				sceneManager.scene.ignoreUpdateScene(false);
				reward_gold.setVisibility(View.GONE);
			} else {
				ln_level.setVisibility(View.GONE);					
				sceneManager.scene.ignoreUpdateScene(true);
			}
		}

		// set VISIBLE Menu
		private void setVisibilityMenuLayout(int visibility) {
			// GONE resumes updates and reapplies the music setting; VISIBLE brings the menu to the
			// front and pauses updates.
			menu.setVisibility(visibility);
			if (visibility == View.GONE) {
				sceneManager.scene.ignoreUpdateScene(false);
				checkAuBG();							
			} else if(visibility == View.VISIBLE) {
				menu.bringToFront();
				sceneManager.scene.ignoreUpdateScene(true);
			}
			
			// Re-posts the "show" code for each fruit flag stored as true. A failing preference
			// read is printed and the remaining flags are skipped.
			try {
				if(preferenceManagerUpgrade.getBoolean("apple", false)){
					mHandler.obtainMessage(1001).sendToTarget();
				}
				if(preferenceManagerUpgrade.getBoolean("peach", false)){
					mHandler.obtainMessage(2001).sendToTarget();
				}
				if(preferenceManagerUpgrade.getBoolean("grape", false)){
					mHandler.obtainMessage(3001).sendToTarget();
				}
				if(preferenceManagerUpgrade.getBoolean("clock", false)){
					mHandler.obtainMessage(4001).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void setVisibilityExit(int visibility) {
			frame_dialog_exit.setVisibility(visibility);
			if (visibility == View.GONE) {
				// sceneManager and its scene may still be null when onStop calls this, so only the
				// GONE path checks them.
				if(sceneManager!= null && sceneManager.scene != null)sceneManager.scene.ignoreUpdateScene(false);
				checkAuBG();								
			} else if(visibility == View.VISIBLE) {
				// The VISIBLE path expects sceneManager.scene to exist, because the back key opens
				// this prompt only when the scene is non-null.
				frame_dialog_exit.bringToFront();
				sceneManager.scene.ignoreUpdateScene(true);				
			}
		}

		// Switch to the play scene
		private void switchScene() {
			// Runs on the UI thread after initResource; it sets the built scene on the engine,
			// then posts the item codes from the stored flags.
			mEngine.setScene(sceneManager.scene);
			// setting items by player
			try {
				if(preferenceManagerUpgrade.getBoolean("apple", false)){
					mHandler.obtainMessage(1001).sendToTarget();
				}
				if(preferenceManagerUpgrade.getBoolean("peach", false)){
					mHandler.obtainMessage(2001).sendToTarget();
				}
				if(preferenceManagerUpgrade.getBoolean("grape", false)){
					mHandler.obtainMessage(3001).sendToTarget();
				}
				if(preferenceManagerUpgrade.getBoolean("clock", false)){
					mHandler.obtainMessage(4001).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Save data than Create Scene
		 */
		private void safeReloadScene() {
			// Called from the replay button or from MyAsyntaskReLoad's worker. It refreshes the
			// gold display, posts 6007 so the UI thread saves gold, and then hands
			// reloadPlayScene(false) to the engine's update thread.
			sceneManager.scene.frog.setGold(sceneManager.scene.frog.getGold() + 0);
			sceneManager.scene.frog.getGoldNumber().setValue(sceneManager.scene.frog.getGold());
			mHandler.obtainMessage(6007).sendToTarget();
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					sceneManager.scene.reloadPlayScene(false);
				}
			});
		}
		private void safeNextScene() {
			// Same steps as safeReloadScene, but passes true to reloadPlayScene to move on to the
			// next level.
			sceneManager.scene.frog.setGold(sceneManager.scene.frog.getGold() + 0);
			sceneManager.scene.frog.getGoldNumber().setValue(sceneManager.scene.frog.getGold());
			mHandler.obtainMessage(6007).sendToTarget();
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					sceneManager.scene.reloadPlayScene(true);
				}
			});
		}

		/**
		 * Display/Hide Item
		 * 
		 */

		boolean mblnSaveScore = false;
		
		// Display/Hide Apple
		private void setAppleVisibility(int visibility) {
		}

		// Display/Hide Peach
		private void setPeachVisibility(int visibility) {
		}

		// Display/Hide Grape
		private void setGrapeVisibility(int visibility) {
		}

		// Display/Hide Clock
		private void setClockVisibility(int visibility) {
		}
		

		private void setUnlock() {
			// Invoked by the update loop when the isStop gap passes 5.
			sceneManager.scene.setUnClock();
		}

		private void saveGold() {
			// commit writes the value synchronously; every exit path calls this before finish().
			preferenceManagerUpgrade.edit().putInt("gold", sceneManager.scene.frog.getGold()).commit();
		}

		// Loads resources in background, then switches to the play scene
		class MyAsyntask extends AsyncTask<Void, Void, Void>{
			/**
			 * initResource runs here, off the UI thread; switchScene in onPostExecute runs back on
			 * the UI thread.
			 */
			@Override
			protected Void doInBackground(Void... arg0) {
				initResource();
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				switchScene();
			}
		}
		class MyAsyntaskReLoad extends AsyncTask<Void, Void, Void>{
			@Override
			protected void onPreExecute() {
				// (isNext && gold >= 0) || (!isNext && gold >= 0) is the same as gold >= 0, so the
				// loading overlay appears, and later the shop closes, only when shop gold is
				// non-negative.
				if ((isNext && gold >=0)||(!isNext && gold >=0)) {
					ln_loading_shop.setVisibility(View.VISIBLE);
					ln_loading_shop.bringToFront();
				}
				
			}
			@Override
			protected Void doInBackground(Void... arg0) {
				// With non-negative gold, it polls the clock on the worker until TIME_LOADING has
				// passed, then loads the next or the current level. Negative gold posts 6008
				// instead and leaves the shop open.
				if (isShop) {
					if (isNext && gold >=0) {
						System.gc();
						boolean looping = true;
						long beginT = System.currentTimeMillis();
						while(looping){
							long currentT = System.currentTimeMillis(); 
							if(currentT - beginT > TIME_LOADING){
								looping = false;
							}
						}
						safeNextScene();	
					}else if(gold >=0){
						System.gc();
						boolean looping = true;
						long beginT = System.currentTimeMillis(); 
						while(looping){
							long currentT = System.currentTimeMillis(); 
							if(currentT - beginT > TIME_LOADING){
								looping = false;
							}
						}
						safeReloadScene();
					}else{
						mHandler.obtainMessage(6008).sendToTarget();	
					}	
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				if ((isNext && gold >=0)||(!isNext && gold >=0)) {
					visiableShop(View.GONE);
				}
				
			}
		}
		/**
		 * Always builds fresh texture atlases, cuts their regions, loads every atlas into the
		 * texture manager and then calls createScene. Of the regions, only the background, snake,
		 * eagle and warning ones are kept in fields.
		 */
		public void initResource() {
			this.bg_Bm = new BitmapTextureAtlas(1024, 512,
					TextureOptions.DEFAULT);
			this.bg_Bm2 = new BitmapTextureAtlas(1024, 512,
					TextureOptions.DEFAULT);
			this.bgRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(bg_Bm, getApplicationContext(),
							"background.png", 0, 0);
			this.bgRegion2 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(bg_Bm2, getApplicationContext(),
							"background_summer.png", 0, 0);
			this.frog_Bm = new BitmapTextureAtlas(2048, 512,
					TextureOptions.DEFAULT);

			BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frog_Bm,
					this, "frog.png", 0, 0, 1, 2);

			this.tongue_Bm = new BitmapTextureAtlas(128, 128,
					TextureOptions.BILINEAR);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(tongue_Bm,
					this, "tongue.png", 0, 0);

			this.score_Bm = new BitmapTextureAtlas(256, 64,
					TextureOptions.DEFAULT);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(score_Bm,
					this, "number.png", 0, 0);

			this.score_Bm1 = new BitmapTextureAtlas(256, 64,
					TextureOptions.DEFAULT);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(score_Bm1,
					this, "number_type1.png", 0, 0);

			this.score_Bm2 = new BitmapTextureAtlas(512, 64,
					TextureOptions.DEFAULT);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(score_Bm2,
					this, "number_gold.png", 0, 0);

			this.effectBm = new BitmapTextureAtlas(256, 256,
					TextureOptions.DEFAULT);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(effectBm,
					this, "effect.png", 0, 0);

			insect_Bm = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(insect_Bm,
					this, "insect.png", 0, 0);
			snake_Bm = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
			eagle_Bm = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
			snakeRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(snake_Bm, this, "snake.png", 0, 0, 4, 4);
			snakeMouthMissRegion = new TiledTextureRegion(snake_Bm, -1536, 512,
					2048, 256, 8, 1);
			// get TiledTextureRegion Snake MouthHit
			snakeMouthHitRegion = new TiledTextureRegion(snake_Bm, -1536, 768,
					2048, 256, 8, 1);
			eagleRegion = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(eagle_Bm, this, "eagle.png", 0, 0, 4, 4);
			catchFrogRegion = new TiledTextureRegion(eagle_Bm, 0, 512, 1024, 300,
					4, 1);
			warningRegion = new TiledTextureRegion(snake_Bm, 940, 984, 80, 40, 2, 1);
			getEngine().getTextureManager().loadTexture(frog_Bm);
			getEngine().getTextureManager().loadTexture(tongue_Bm);
			getEngine().getTextureManager().loadTexture(score_Bm);
			getEngine().getTextureManager().loadTexture(score_Bm1);
			getEngine().getTextureManager().loadTexture(score_Bm2);
			getEngine().getTextureManager().loadTexture(effectBm);
			getEngine().getTextureManager().loadTexture(insect_Bm);
			getEngine().getTextureManager().loadTexture(eagle_Bm);
			getEngine().getTextureManager().loadTexture(snake_Bm);
			// Both background atlases are loaded in one call.
			getEngine().getTextureManager().loadTextures(bg_Bm, bg_Bm2);

			createScene();

		}
		public int countChar(int n) {
			// Counts decimal digits by dividing until zero. 0 gives 1 and 1250 gives 4; -35 gives
			// 2, because Java integer division truncates toward zero.
			int pro = n, digits = 0;
			boolean more = true;
			while (more) {
				pro = pro / 10;
				digits++;
				if (pro == 0) {
					more = false;
				}
			}
			return digits;
		}
		/**
		 * Draws the gold value into the six digit slots, most significant digit in slot 0. For
		 * 1250 that is slots 0–3 = 1, 2, 5, 0, and slots 4–5 get the filler drawable at index 10.
		 * The slot index guard drops any digit whose slot is 6 or more, so for a 7-digit value it
		 * is the units digit that is lost. It also skips the negative remainders of a negative value.
		 */
		public void updateGold(int coin) {
			int digitCount = 0;
			int digit = 0, number = 0;
			digitCount = countChar(coin);
			number = coin;
			int i = digitCount - 1;
			while (i >= 0) {
				digit = number % 10;
				number = number / 10;
				if ((i < tx_number.length) && (digit >= 0) && (digit < idDrawableNumGold.length))
					tx_number[i].setBackgroundResource(idDrawableNumGold[digit]);
				i--;
			}
			// Fills every slot past the last digit with the filler image; at six or more digits,
			// this loop does not run.
			for (i = digitCount; i < COUNT_NUM; i++) {
				tx_number[i].setBackgroundResource(idDrawableNumGold[10]);
			}
		}
		private void update_goldupgrade(){
			// Shows the next price for each bar: level 0 shows 1000, up to level 4 showing 15000.
			// At level 5 no branch matches, so the old text stays.
			if(health_enable == 0){
				text_health.setText(String.valueOf(UPGRADE_LEVEL1));
			}else if(health_enable == 1){
				text_health.setText(String.valueOf(UPGRADE_LEVEL2));
			}else if(health_enable == 2){
				text_health.setText(String.valueOf(UPGRADE_LEVEL3));
			}else if(health_enable == 3){
				text_health.setText(String.valueOf(UPGRADE_LEVEL4));
			}else if(health_enable == 4){
				text_health.setText(String.valueOf(UPGRADE_LEVEL5));
			}
			
			if(speed_enable == 0){
				text_speed.setText(String.valueOf(UPGRADE_LEVEL1));
			}else if(speed_enable == 1){
				text_speed.setText(String.valueOf(UPGRADE_LEVEL2));
			}else if(speed_enable == 2){
				text_speed.setText(String.valueOf(UPGRADE_LEVEL3));
			}else if(speed_enable == 3){
				text_speed.setText(String.valueOf(UPGRADE_LEVEL4));
			}else if(speed_enable == 4){
				text_speed.setText(String.valueOf(UPGRADE_LEVEL5));
			}
		}
		
		private void upgradeHealth(){
			// With health_enable 2, gold 6000 and goldPayment 5000, the result is level 3, gold
			// 1000 and a next price of 10000, and all of it is then saved. Without enough gold,
			// only a toast appears.
			if (gold >= goldPayment) {
				health_enable++;
				update_goldupgrade();
				gold = gold - goldPayment;
				updateGold(gold);
				for (int i = 0; i < health_enable; i++) {
					health[i].setImageResource(R.drawable.health_enable);
				}
				saveItemUpgrade();
			} else {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.not_enough_money_upgrade),
						Toast.LENGTH_LONG).show();
			}
		}
		
		public void upgradeSpeed() {
			// Follows the same rules as upgradeHealth, applied to the speed bar.
			if (gold >= goldPayment) {
				speed_enable++;
				update_goldupgrade();
				gold = gold - goldPayment;
				updateGold(gold);
				for (int i = 0; i < speed_enable; i++) {
					speed[i].setImageResource(R.drawable.speed_enable);
				}	
				saveItemUpgrade();
			} else {
				Toast.makeText(getBaseContext(),
						getResources().getString(R.string.not_enough_money_upgrade),
						Toast.LENGTH_LONG).show();
			}

		}
		public void saveItemUpgrade() {

			// Each value gets its own commit. Gold is then read back into the frog, falling back
			// to GOLD (1200) if absent, and any exception from that step is printed.
			preferenceManagerUpgrade.edit().putInt("health", health_enable).commit();
			Log.e(">>>>>>>>>>", "save "+speed_enable);
			preferenceManagerUpgrade.edit().putInt("speed", speed_enable).commit();
			preferenceManagerUpgrade.edit().putInt("gold", gold).commit();
			try {
				sceneManager.scene.frog.setGold(preferenceManagerUpgrade.getInt("gold", GOLD));
			} catch (Exception e) {
				e.printStackTrace();
			}
			preferenceManagerUpgrade.edit().putBoolean("apple", apple).commit();
			preferenceManagerUpgrade.edit().putBoolean("peach", peach).commit();
			preferenceManagerUpgrade.edit().putBoolean("grape", grape).commit();
			preferenceManagerUpgrade.edit().putBoolean("clock", clock).commit();
		}
		private void showUpgradeHealth() {
			// At level 5 nothing happens. Otherwise it picks the price and message for the next
			// level, records which bar to upgrade, resets isOk and posts 6005 to show the dialog.
			if (health_enable < 5) {
				if (health_enable == 0) {
					goldPayment = UPGRADE_LEVEL1;
					alert_upgrade.setMessage(R.string.upgrade1);
				} else if (health_enable == 1) {
					goldPayment = UPGRADE_LEVEL2;
					alert_upgrade.setMessage(R.string.upgrade2);
				} else if (health_enable == 2) {
					goldPayment = UPGRADE_LEVEL3;
					alert_upgrade.setMessage(R.string.upgrade3);
				} else if (health_enable == 3) {
					goldPayment = UPGRADE_LEVEL4;
					alert_upgrade.setMessage(R.string.upgrade4);
				} else if (health_enable == 4) {
					goldPayment = UPGRADE_LEVEL5;
					alert_upgrade.setMessage(R.string.upgrade5);
				}
				upgradeHealth = true;
				isOk=false;
				mHandler.obtainMessage(6005).sendToTarget();	
			}
		}
		private void showUpgradeSpeed() {
			if (speed_enable < 5) {
				if (speed_enable == 0) {
					goldPayment = UPGRADE_LEVEL1;
					alert_upgrade.setMessage(R.string.upgrade1);
				} else if (speed_enable == 1) {
					goldPayment = UPGRADE_LEVEL2;
					alert_upgrade.setMessage(R.string.upgrade2);
				} else if (speed_enable == 2) {
					goldPayment = UPGRADE_LEVEL3;
					alert_upgrade.setMessage(R.string.upgrade3);
				} else if (speed_enable == 3) {
					goldPayment = UPGRADE_LEVEL4;
					alert_upgrade.setMessage(R.string.upgrade4);
				} else if (speed_enable == 4) {
					goldPayment = UPGRADE_LEVEL5;
					alert_upgrade.setMessage(R.string.upgrade5);
				}
				upgradeHealth = false;
				isOk=false;
				mHandler.obtainMessage(6005).sendToTarget();	
			}
		}
		/**
		 * Built in onCreate and shown by message 6008.
		 */
		AlertDialog.Builder warning;
		
		public void visiableShop(int vaule) {
			// Opening the shop loads gold (default 1200) and health and speed (default 0) from
			// preferences, lights that many bars, draws gold and prices, sets isShop and clears
			// isPlay. A failed read is printed and the values held before are kept.
			if (vaule == View.VISIBLE) {
				try {
					gold = preferenceManagerUpgrade.getInt("gold", GOLD);
					Log.e(">>>>>>>>>", "Frog gold "+sceneManager.scene.frog.getGold());
					Log.e(">>>>>>>>>", "gold "+gold);
					health_enable = preferenceManagerUpgrade.getInt("health", 0);
					speed_enable = preferenceManagerUpgrade.getInt("speed", 0);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				for (int i = 0; i < 5; i++) {
					if (i < health_enable) {
						health[i]
								.setImageResource(R.drawable.health_enable);
					} else {
						health[i]
								.setImageResource(R.drawable.health_disable);
					}
					if (i < speed_enable) {
						speed[i]
								.setImageResource(R.drawable.speed_enable);
					} else {
						speed[i]
								.setImageResource(R.drawable.speed_disable);
					}
				}

				updateGold(gold);
				update_goldupgrade();
				ln_shop.setVisibility(View.VISIBLE);
				ln_shop.bringToFront();
				isShop = true;
				isPlay = false;
			}else if(vaule == View.GONE){
				try {					
					// Closing the shop pushes the stored stats into the frog; health and tongue
					// speed are each the stored level plus 2, so health 3 gives 5 HP. It then
					// posts 6006. If any step throws, isShop stays true.
					sceneManager.scene.frog.setGold(preferenceManagerUpgrade.getInt("gold", GOLD));
					sceneManager.scene.frog.setHp(preferenceManagerUpgrade.getInt("health", 0)+2);
					sceneManager.scene.frog.resetHp(preferenceManagerUpgrade.getInt("health", 0)+2);
					sceneManager.scene.frog.health = preferenceManagerUpgrade.getInt("health", 0)+2;
					sceneManager.scene.frog.tongue.setSpeed(preferenceManagerUpgrade.getInt("speed", 0)+2);
					mHandler.obtainMessage(6006).sendToTarget();	
					isShop = false;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		
		
		
		public void recycle(){
			// Must run after releaseResource and only once, because every atlas is dereferenced
			// without a null check before its field is nulled.
			bg_Bm.clearTextureAtlasSources();
			bg_Bm=null;
			
			bg_Bm2.clearTextureAtlasSources();
			bg_Bm2 = null;
			
			frog_Bm.clearTextureAtlasSources();
			frog_Bm = null;
			
			score_Bm.clearTextureAtlasSources();
			score_Bm = null;
			
			score_Bm1.clearTextureAtlasSources();
			score_Bm1 = null;
			
			score_Bm2.clearTextureAtlasSources();
			score_Bm2 = null;
			
			effectBm.clearTextureAtlasSources();
			effectBm = null;
			
			insect_Bm.clearTextureAtlasSources();
			insect_Bm = null;
		
			snake_Bm.clearTextureAtlasSources();
			snake_Bm = null;
		
			eagle_Bm.clearTextureAtlasSources();
			eagle_Bm = null;
		
   			System.gc();
		}
		public void showSaveScore(){
			// Sends the scene's mScore to the leaderboard through the AppActivity base;
			// displayStar calls it when at least one star is earned.
			submitScoreToLeaderboard(sceneManager.scene.mScore);
		}
}
