/*
 * Shows the level-selection screen for one season, picked by the "season" extra, and lets the
 * player start an unlocked level or buy health and speed upgrades with gold. onCreate reads
 * per-level star counts from the "levelStar" preferences and paints each level tile through
 * setBackground and buildBackGround. It also reads gold, item flags and upgrade tiers from the
 * "item_upgrade" preferences. A level tap starts MainActivity with a global level number through
 * MyAsyntask. A health or speed tap sets type and purchase_gold and then shows the shared confirm
 * dialog, whose OK button calls purchaseItem to update the stored values and the digit views.
 */
package com.lanlenor.tapthefrog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Map extends Activity implements View.OnClickListener {
	
	private SharedPreferences preferenceManagerLevel, preferenceManagerUpgrade;
	/**
	 * Level artwork indexed by level number minus one, so level 1 uses entry 0.
	 */
	private Integer[] levelIdImage = {R.drawable.level1, R.drawable.level2, R.drawable.level3, R.drawable.level4, R.drawable.level5, R.drawable.level6, R.drawable.level7, R.drawable.level8, R.drawable.level9, R.drawable.level10};
	/**
	 * Season index, 0 or 1, used as a tens offset for both star-preference keys and the level
	 * number sent to MainActivity.
	 */
	private int seasonkey;
	/**
	 * type and purchase_gold are set by onClick and the showUpgrade methods before the dialog
	 * opens, and are read later by the dialog's OK handler and purchaseItem; type 5 means health
	 * and 6 means speed.
	 */
	int gold, purchase_gold, type;
	private int []levelButton = {R.id.level_button1, R.id.level_button2, R.id.level_button3, R.id.level_button4, R.id.level_button5, R.id.level_button6,
			R.id.level_button7, R.id.level_button8, R.id.level_button9, R.id.level_button10};
	private Button[]button = new Button[10];
	/**
	 * Star count per level button; -1 means locked, which both draws a lock and blocks the level
	 * tap in onClick.
	 */
	private int[] starCount = new int[10];
	Audio button_click;
	TextView map_speed,map_health;
	Button map_apple,map_peach,map_grape,map_clock,map_addcoin;
	Dialog itemDialog;
	boolean apple,peach,grape,clock;
	AlertDialog.Builder alert_item,warning;
	private int[]idNumGold_spring = {R.id.tx_gold_spring0,R.id.tx_gold_spring1,R.id.tx_gold_spring2,R.id.tx_gold_spring3,R.id.tx_gold_spring4,R.id.tx_gold_spring5};	
	private int[]idNumGold_summer = {R.id.tx_gold_summer0,R.id.tx_gold_summer1,R.id.tx_gold_summer2,R.id.tx_gold_summer3,R.id.tx_gold_summer4,R.id.tx_gold_summer5};
	/**
	 * Number of gold digit views, which caps how many digits updateGold can show.
	 */
	private int COUNT_NUM = 6;
	private TextView[]tx_number = new TextView[COUNT_NUM];
	
	/**
	 * Entries 0 to 9 are indexed by a decimal digit; entry 10 is used by updateGold for digit
	 * positions beyond the number's length.
	 */
	private int []idDrawableNumGold = {
										R.drawable.number_gold_00,
										R.drawable.number_gold_01,
										R.drawable.number_gold_02,
										R.drawable.number_gold_03,
										R.drawable.number_gold_04,
										R.drawable.number_gold_05,
										R.drawable.number_gold_06,
										R.drawable.number_gold_07,
										R.drawable.number_gold_08,
										R.drawable.number_gold_09,
										R.drawable.number_gold_10
										};
	
	/**
	 * Gold cost for each health or speed tier, picked by the player's current tier in
	 * showUpgradeHealth and showUpgradeSpeed.
	 */
	static final int UPGRADE_LEVEL1 = 1000,
									UPGRADE_LEVEL2 = 2000,
									UPGRADE_LEVEL3 = 5000,
									UPGRADE_LEVEL4 = 10000,
									UPGRADE_LEVEL5 = 15000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Season 0 and 1 use different layouts, so the digit view ids are taken from the matching
		// id table.
		if (this.getIntent().getExtras().getInt("season") == 0) { 
			setContentView(R.layout.layout_choose_level_spring);
			seasonkey = 0;
			
            // Get gold digit text views
            for (int i = 0; i < COUNT_NUM; i++) { 
                tx_number[i] = (TextView)findViewById(idNumGold_spring[i]);
            }
			
			if (isTablet(this)) {				
				// On large screens the map layout is sized to 1280 by 800 dp, converted to pixels;
				// the zero margins leave the existing margins as they are.
				setupLayoutView(findViewById(R.id.maplayout), (int)convertDpToPixel(1280.0F, this), (int)convertDpToPixel(800.0F, this), 0, 0, 0, 0);
			}
		} else if (this.getIntent().getExtras().getInt("season") == 1) { 
			seasonkey = 1;
			setContentView(R.layout.layout_choose_level_summer);
			
            // Get gold digit text views
            for (int i = 0; i < COUNT_NUM; i++) { 
                tx_number[i] = (TextView)findViewById(idNumGold_summer[i]);
            }
            
			if (isTablet(this)) {
				setupLayoutView(findViewById(R.id.maplayout2), (int)convertDpToPixel(1280.0F, this), (int)convertDpToPixel(800.0F, this), 0, 0, 0, 0);				
			}
		}

		preferenceManagerLevel = getSharedPreferences("levelStar",MODE_PRIVATE);
		for (int i = 0; i < 10; i++) {
			button[i] = (Button) findViewById(levelButton[i]);
			button[i].setOnClickListener(this);
		}
		
		
		for (int i = 0; i < 10; i++) {
			try {
				// Keys are season times ten plus the index, so summer's fourth level reads key
				// "13"; a missing key gives -1, shown as locked.
				starCount[i] = preferenceManagerLevel.getInt("" + ((seasonkey * 10) + i),-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Forces the first spring level to count as unlocked with no stars when nothing has
			// been stored for it yet.
			if (starCount[0] == -1 && seasonkey == 0) {
				starCount[0] = 0;
			}
			// The tile ids in level and the button ids in levelButton share the same index; the
			// level number passed is one-based.
			setBackground(level[i], (i + 1), starCount[i]);
		}
		
		button_click = new Audio(getApplicationContext(),R.raw.button_click);
		
		// Get map upgrade, item and gold
		   preferenceManagerUpgrade = getSharedPreferences("item_upgrade",MODE_PRIVATE);
		   
	        try {
	        	// MainActivity.GOLD is the starting gold when nothing has been saved yet;
	        	// updateGold needs tx_number, which was filled earlier for the chosen season.
	        	gold = preferenceManagerUpgrade.getInt("gold", MainActivity.GOLD); 
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	        updateGold(gold);
	        //HEALTH,SPEED
			map_health = (TextView)findViewById(R.id.map_health);
			map_health.setOnClickListener(this);

			map_speed = (TextView)findViewById(R.id.map_speed);
			map_speed.setOnClickListener(this);
			map_apple = (Button)findViewById(R.id.map_apple);
			map_peach = (Button)findViewById(R.id.map_peach);
			map_grape = (Button)findViewById(R.id.map_grape);
			map_clock = (Button)findViewById(R.id.map_clock);
			try {
				//APPLE,PEACH,GRAPE,CLOCK
				apple = preferenceManagerUpgrade.getBoolean("apple",false);
				peach = preferenceManagerUpgrade.getBoolean("peach",false);
				grape = preferenceManagerUpgrade.getBoolean("grape",false);
				clock = preferenceManagerUpgrade.getBoolean("clock",false);
				//HEALTH,SPEED
				map_health.setTextColor(Color.YELLOW);
				map_health.setText(preferenceManagerUpgrade.getInt("health", 0)+"");
				map_speed.setTextColor(Color.YELLOW);
				map_speed.setText(preferenceManagerUpgrade.getInt("speed", 0)+"");
			} catch (Exception e) {
				e.printStackTrace();
			}
			//Mark selected items
			if(apple == true)
				map_apple.setBackgroundResource(R.drawable.map_apple_selected);
			if(peach == true)
				map_peach.setBackgroundResource(R.drawable.map_peach_selected);
			if(grape == true)
				map_grape.setBackgroundResource(R.drawable.map_grape_selected);
			if(clock == true)
				map_clock.setBackgroundResource(R.drawable.map_clock_selected);
			// The dialog builder is made once and reused; showUpgradeHealth and showUpgradeSpeed
			// set its message before each show.
			alert_item = new AlertDialog.Builder(this)
	        	.setCancelable(false)
	        	.setPositiveButton(
	        			getResources().getString(R.string.ok),
	        			new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								// purchase_gold holds the cost of the tier set when the dialog was
								// opened; with too little gold nothing is charged or stored.
								if(gold >= purchase_gold)
								{
									purchaseItem();
								}
								else
								{
									Toast.makeText(Map.this, "You not enough gold to upgrade", Toast.LENGTH_SHORT).show();
								}
							}
						}
	        			)
	        	.setNegativeButton(
	        			getResources().getString(R.string.cancel),
	        			new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.cancel();
							}
						}
	        			);


	}
	
	//Determine is this device is tablet
	public static boolean isTablet(Context context) {
	    // The size bits of screenLayout are compared as ordered values, so both large and
	    // extra-large screens count.
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK)
	            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	//Convert dip -> pixel
	public static float convertDpToPixel(float dp,Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Scales by density relative to 160 dpi, so 1280 dp on a 320 dpi screen gives 2560 px.
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}
	
	//Setup layout tablet
	private void setupLayoutView(View view, int width, int height, int left, int top, int right, int bottom) {

		view.getLayoutParams().width = width;
		view.getLayoutParams().height = height;
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// Only non-zero margins are written, so passing 0 keeps whatever margin the layout already
		// has.
		if (left != 0) {
			margin.leftMargin = left;
        }
		if (top != 0) {
			margin.topMargin = top;
        }
		if (right != 0) {
			margin.rightMargin = right;
        }
		if (bottom != 0) {
			margin.bottomMargin = bottom;
        }
		view.setLayoutParams(margin);
	}
	
	/**
	 * Layout ids of the ten level tiles, in the same order as levelButton and levelIdImage.
	 */
	static final int[] level = {R.id.layout_lv1, R.id.layout_lv2, R.id.layout_lv3, R.id.layout_lv4,
							R.id.layout_lv5, R.id.layout_lv6, R.id.layout_lv7, R.id.layout_lv8, R.id.layout_lv9, R.id.layout_lv10};

	/**
	 * Counts decimal digits by repeated division; 1200 goes 120, 12, 1, 0 and gives 4, and 0 gives
	 * 1 because the loop body runs at least once.
	 */
	public int countChar(int n)
	{
		int pro = n;
		int digits = 0;
		boolean more = true;
		while(more)
		{
			pro = pro / 10;
			digits++;
			if(pro == 0)
				more = false;
		}
		return digits;
	}

	/**
	 * Fills the six digit views from the right. For 1200, digitCount is 4, so views 0..3 show
	 * 1,2,0,0 and views 4 and 5 get entry 10 of the drawable table.
	 */
	public void updateGold(int n)
	{
		int number,digit,digitCount;
		digitCount = countChar(n);
		number = n;
		for(int i = (digitCount-1);i >= 0;i--)
		{
			digit = number % 10;
			number = number /10;
            // The bounds check skips positions past the six views and skips negative digits, which
            // Java's remainder gives for a negative n.
            if (i < tx_number.length && digit >= 0 && digit < idDrawableNumGold.length) {
                tx_number[i].setBackgroundResource(idDrawableNumGold[digit]);
            }
		}
		// This loop does not run when digitCount reaches COUNT_NUM.
		for (int i = digitCount; i < COUNT_NUM; i++) {
            tx_number[i].setBackgroundResource(idDrawableNumGold[10]);
        }
	}
	
	@Override
	public void onClick(View v) {  
		for (int i = 0; i < 10; i++) {
			// Only a matching button whose level is not locked starts a level; taps on locked
			// tiles do nothing.
			if (v.getId() == levelButton[i] && starCount[i] > -1) {
				if (button_click != null) {
					button_click.play();
				}
				if(gold >= 0)
				{
		        	MyAsyntask task = new MyAsyntask();
		        	// The button index goes to the task, which adds the season offset before
		        	// starting MainActivity.
		        	task.execute(i);
				}
			}
		}
		if(v.getId() == R.id.map_health)
		{
			// type must be set before the dialog shows, because purchaseItem uses it to choose
			// which value to raise.
			type = 5;
			showUpgradeHealth();

		}
		else if(v.getId() == R.id.map_speed)
		{
			type = 6;
			showUpgradeSpeed();
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to SeasonActivity and ends this screen; the method returns true for every
		// key, so other keys are also consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Map.this, SeasonActivity.class);
			startActivity(intent);
			finish();
		} return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the click sound created in onCreate.
		button_click.release();
	}
	
	public Drawable buildBackGround(int levelId, int starCount, boolean isLock) {
		Paint paint = new Paint();
		paint.setTextSize(10);
		paint.setAntiAlias(true);
		// Tiles are drawn on a fixed 160 by 90 bitmap, so the rectangles below are in those
		// pixels, with the horizontal centre at x = 80.
		Bitmap bm = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
		Bitmap star = BitmapFactory.decodeResource(getResources(), R.drawable.star_big);
		Bitmap starBlack = BitmapFactory.decodeResource(getResources(), R.drawable.star_big_black);
		Bitmap levelImage = BitmapFactory.decodeResource(getResources(), levelIdImage[levelId - 1]);
		Bitmap lockImage = BitmapFactory.decodeResource(getResources(), R.drawable.lock);
		Canvas c = new Canvas(bm);
		Rect src, dst;
		if(isLock){
			src = new Rect(0, 0, lockImage.getWidth(), lockImage.getHeight());
			// The lock is drawn 50 px wide, from x 55 to 105, and 63 px tall from the top.
			dst = new Rect(bm.getWidth()/2 - 25, 0, bm.getWidth()/2 + 25, 63);
			c.drawBitmap(lockImage, src, dst, paint);
		} else {
			src = new Rect(0, 0, levelImage.getWidth(), levelImage.getHeight());
			// The level image is scaled into a 70 by 35 box, from x 45 to 115 and y 5 to 40.
			dst = new Rect(bm.getWidth()/2 - 35, 5, bm.getWidth()/2 + 35, 40);
			c.drawBitmap(levelImage, src, dst, paint);

			// Zero stars draws no stars at all. For 1 the two side stars are black; for 2 the left
			// one is gold; for 3 both are gold. A value above 3 draws only the centre star.
			if(starCount > 0) {
				src = new Rect(0, 0, star.getWidth(), star.getHeight());
				if(starCount == 1){
					dst = new Rect(bm.getWidth()/2 - 36, bm.getHeight() - 28, bm.getWidth()/2 - 6, bm.getHeight());
					c.drawBitmap(starBlack, src, dst, paint);
					dst = new Rect(bm.getWidth()/2 + 7, bm.getHeight() - 28, bm.getWidth()/2 + 37, bm.getHeight());
					c.drawBitmap(starBlack, src, dst, paint);
				} else if(starCount == 2){
					dst = new Rect(bm.getWidth()/2 - 36, bm.getHeight() - 28, bm.getWidth()/2 - 6, bm.getHeight());
					c.drawBitmap(star, src, dst, paint);
					dst = new Rect(bm.getWidth()/2 + 7, bm.getHeight() - 28, bm.getWidth()/2 + 37, bm.getHeight());
					c.drawBitmap(starBlack, src, dst, paint);
				} else if(starCount == 3){
					dst = new Rect(bm.getWidth()/2 - 36, bm.getHeight() - 28, bm.getWidth()/2 - 6, bm.getHeight());
					c.drawBitmap(star, src, dst, paint);
					dst = new Rect(bm.getWidth()/2 + 7, bm.getHeight() - 28, bm.getWidth()/2 + 37, bm.getHeight());
					c.drawBitmap(star, src, dst, paint);
				}
				// The centre star is drawn last, 38 px wide and 36 px tall at the bottom, so it
				// sits on top of the side stars, which span x 44 to 74 and 87 to 117.
				dst = new Rect(bm.getWidth()/2 - 19, bm.getHeight() - 36, bm.getWidth()/2 + 19, bm.getHeight());
				c.drawBitmap(star, src, dst, paint);
			}
		}
		return new BitmapDrawable(bm);
	}
	
	public void setBackground(int levelLayoutID ,int level, int starCount) {
		LinearLayout layout = (LinearLayout) findViewById(levelLayoutID);
		// -1 is the locked value stored in starCount, so it picks the lock image instead of the
		// level image and stars.
		if(starCount == -1) {
			layout.setBackgroundDrawable(buildBackGround(level, starCount, true));
		} else {
			layout.setBackgroundDrawable(buildBackGround(level, starCount, false));
		}	
	}
	
	
	public class MyAsyntask extends AsyncTask<Integer, Void, Void>{
		
		public MyAsyntask() {
			
		}
		@Override
		protected Void doInBackground(Integer... params) {
			System.gc();
			Intent intent = new Intent(Map.this, MainActivity.class);
			Bundle b = new Bundle();
			// Turns the button index into a global level number, for example summer (season 1)
			// button index 2 gives 12.
			b.putInt("mlevel", params[0].intValue() + (seasonkey * 10));
			intent.putExtras(b);
			startActivity(intent);
			finish();
			return null;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		
	}
    //Upgrade health
    private void showUpgradeHealth(){
        int health_enable = 0;
        try {
                health_enable = preferenceManagerUpgrade.getInt("health", 0);
        } catch (Exception e) {
                        e.printStackTrace();
        }
        // Tier 5 is the top, so nothing is shown there. Tiers 0 to 4 map to UPGRADE_LEVEL1 to
        // UPGRADE_LEVEL5 with the matching message; for example tier 2 costs 5000.
        if(health_enable < 5)
        {
                if(health_enable == 0)
                {
                        purchase_gold = UPGRADE_LEVEL1;
                        alert_item.setMessage(R.string.upgrade1);
                }
                else if(health_enable == 1)
                {
                        purchase_gold = UPGRADE_LEVEL2;
                        alert_item.setMessage(R.string.upgrade2);
                }
                else if(health_enable == 2)
                {
                        purchase_gold = UPGRADE_LEVEL3;
                        alert_item.setMessage(R.string.upgrade3);
                }
                else if(health_enable == 3)
                {
                        purchase_gold = UPGRADE_LEVEL4;
                        alert_item.setMessage(R.string.upgrade4);
                }
                else if(health_enable == 4)
                {
                        purchase_gold = UPGRADE_LEVEL5;
                        alert_item.setMessage(R.string.upgrade5);
                }
                alert_item.create().show();
        }

}
    //Upgrade speed
    private void showUpgradeSpeed(){
        int speed_enable = 0;
        try {
                speed_enable = preferenceManagerUpgrade.getInt("speed", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same tier-to-cost mapping as for health, read from the "speed" key.
        if(speed_enable < 5)
        {
                if(speed_enable == 0)
                {
                        purchase_gold = UPGRADE_LEVEL1;
                        alert_item.setMessage(R.string.upgrade1);
                }
                else if(speed_enable == 1)
                {
                        purchase_gold = UPGRADE_LEVEL2;
                        alert_item.setMessage(R.string.upgrade2);
                }
                else if(speed_enable == 2)
                {
                        purchase_gold = UPGRADE_LEVEL3;
                        alert_item.setMessage(R.string.upgrade3);
                }
                else if(speed_enable == 3)
                {
                        purchase_gold = UPGRADE_LEVEL4;
                        alert_item.setMessage(R.string.upgrade4);
                }
                else if(speed_enable == 4)
                {
                        purchase_gold = UPGRADE_LEVEL5;
                        alert_item.setMessage(R.string.upgrade5);
                }
                alert_item.create().show();
        }
}
	  //Purchase item
    public void purchaseItem()
    {
            // The stored tier is raised by one and shown; for example, health at 1 with gold 3500
            // and cost 2000 becomes health 2 with gold 1500.
            if(type == 5)
            {
                    try {
                    	map_health.setText(String.valueOf(preferenceManagerUpgrade.getInt("health", 0)+1));
                    	preferenceManagerUpgrade.edit().putInt("health", preferenceManagerUpgrade.getInt("health", 0)+1).commit();
    					Log.e(">>>>>>>>>>>","Map");
					} catch (Exception e) {
						e.printStackTrace();
					}
            }
            else if(type == 6)
            {
                    try {
                    	map_speed.setText(String.valueOf(preferenceManagerUpgrade.getInt("speed", 0)+1));
    					preferenceManagerUpgrade.edit().putInt("speed", preferenceManagerUpgrade.getInt("speed", 0)+1).commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
            }
            // Gold is charged whichever type was chosen, then the digit views and the "gold"
            // preference are brought in line with the new value.
            gold = gold - purchase_gold;
            updateGold(gold);
            preferenceManagerUpgrade.edit().putInt("gold", gold).commit();

    }

	
}
