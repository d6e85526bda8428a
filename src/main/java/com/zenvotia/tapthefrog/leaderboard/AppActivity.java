/*
 * Connects a game screen to Google Play Games leaderboards and achievements, AdMob interstitial
 * ads, a rate-me prompt and store or share links, mostly through static methods that reach the one
 * live activity held in mActivity. onCreate must run first: it stores that instance and the
 * handlers, splits the semicolon-separated ID resources, counts launches and starts loading the
 * first interstitial. Ad requests from callAdmob and onResume become message 200 on handlerAdmob,
 * which shows a loaded ad and then builds and loads a fresh one. Leaderboard and achievement calls
 * use the index picked earlier by openLeaderboard or openAchievement and act only while
 * gpgAvailable is true; the sign-in callbacks set that flag.
 */
package com.zenvotia.tapthefrog.leaderboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.lanlenor.tapthefrog.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.security.SecureRandom;
import java.util.Random;

public abstract class AppActivity extends BaseGameAdmobActivity {	
	/**
	 * Used as the ad unit for every InterstitialAd built here, both in onCreate and on each
	 * message 200.
	 */
	public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * Both arrays are filled in onCreate from string resources and indexed by currentAchievementID
	 * and currentID; an index past the end throws ArrayIndexOutOfBoundsException.
	 */
	static String[] achievementIDs;
	static String[] leaderboardIDs;
	static Context currentContext;
	static int currentID;
	static int currentAchievementID;
	/**
	 * Last raw score loaded by requestScoreFromLeaderboard, narrowed to int; it stays 0 until a
	 * load succeeds.
	 */
	public static int currentScore;

	/**
	 * Set in onCreate; the static methods dereference it, so calling them before then throws
	 * NullPointerException, which callAdmob catches and logs.
	 */
	private static AppActivity mActivity;
	private static Handler scoreHandler;
	private static Handler mHandler;
	private static Handler screenHandler;
	/**
	 * True once the current interstitial finishes loading; cleared when it opens or when
	 * handlerAdmob shows it, so one loaded ad is shown at most once.
	 */
	public static boolean adLoaded = false;
	
	/**
	 * While true, buyNoAds and the no-argument callAdmob return without doing anything.
	 */
	private static boolean mIsPremium = false;
	
	// request code for the purchase flow
	static final int RC_REQUEST = 10001;
	static final String TAG = "iap";
	
	// SKU for removing ads
	static final String SKU_NO_ADS = "com.zenvotia.mario.remove_ads";

	
	/**
	 * Set by onSignInSucceeded and cleared by onSignInFailed; each method here that calls Play
	 * Games checks it first.
	 */
	public static boolean gpgAvailable;
	public static int gpgResultCode;
	/**
	 * callScoreFailed posts this through scoreHandler, so the toast runs on the main thread.
	 */
	static Runnable scoreRunnable = new Runnable() {

		public void run() {
			Toast.makeText(mActivity.getBaseContext(), "Google Play Services out of date. Please update it.", Toast.LENGTH_SHORT).show();
		}
	};
	
	// 0-Arcade 1-Strategy
	public static int currentMode = 0;
	/**
	 * Per-mode game-over counters for callAdmob(mode); an ad is requested when the count before
	 * the increment is even, which is the 1st, 3rd, 5th game over of that mode.
	 */
	public static int gameOverArcadeCount = 0;
	public static int gameOverStrategyCount = 0;
	
	static int deltaScreen;
	/**
	 * Launch count saved under START_GAME_COUNT; callRate prompts when it is a multiple of 4.
	 */
	int countStartApp = 0;
	/**
	 * Mirrors the RATE_APP preference; once it is true, launches stop being counted and callRate
	 * never prompts.
	 */
	boolean isRated = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		countStartApp = prefs.getInt("START_GAME_COUNT", 0);
		isRated = prefs.getBoolean("RATE_APP", false);
        // The increment happens before callRate can read the count, so the current launch is
        // included: the 4th launch sees 4 and can prompt.
        if(!isRated) {
        	countStartApp++;
        	prefs.edit().putInt("START_GAME_COUNT",countStartApp).commit();
        }
        
		String leaderboardIdsRaw = getString(R.string.leaderboards);
		String achievementIdsRaw = getString(R.string.achievements);

		// Split on ';': a resource "a;b;c" yields three IDs at indices 0 to 2, which are the
		// values openLeaderboard and openAchievement must pass.
		leaderboardIDs = leaderboardIdsRaw.split(";");
		achievementIDs = achievementIdsRaw.split(";");
		// the activity itself, since the static helpers cast this to AppActivity
		currentContext = this;
		// Handlers built here bind to the main thread's looper, so runnables that static calls
		// post through them from any thread run where toasts can be shown.
		scoreHandler = new Handler();
		mHandler = new Handler();
		screenHandler = new Handler();
		mActivity = this;
		// First ad object; handlerAdmob replaces it after every message 200.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The flag is set on the main thread, which is also the thread where handlerAdmob
				// reads it.
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Log.d("Admob", "load done");
						adLoaded = true;
					}
				});
				super.onAdLoaded();
			}
			
			@Override
			public void onAdOpened() {
				adLoaded = false;
			}
		});
		
        // Emulators and the listed hashed device receive test ads instead of live ones.
        adRequest = new AdRequest.Builder()
        			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        			.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
        			.build();
        
        interstitialAd.loadAd(adRequest);
	}

	/**
	 * Builds a string of 0 to 24 characters (nextInt(25)), each drawn from code points 32 to 127
	 * (nextInt(96) + 32); a length draw of 3 gives three such characters, and a draw of 0 gives an
	 * empty string.
	 */
	public String random() {
		Random generator = new SecureRandom();
	     StringBuilder randomStringBuilder = new StringBuilder();
	     int randomLength = generator.nextInt(25);
	     char tempChar;
	     for (int i = 0; i < randomLength; i++){
	    	 tempChar = (char) (generator.nextInt(96) + 32);
	    	 randomStringBuilder.append(tempChar);
	     }
	    return randomStringBuilder.toString();
	}
	
	String payload = "";
	/**
	 * While not premium, this only logs and replaces payload with a new random string.
	 */
	public void buyNoAds() {
		if(!mIsPremium) {
            
			Log.d(TAG, "Upgrade button clicked; launching purchase flow for upgrade.");
			payload = random();
        }
	}
	
	/**
	 * Logs at error level and shows the same text in an alert prefixed with "Error: "; it must be
	 * called on the main thread, because alert shows a dialog.
	 */
	void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

	/**
	 * The dialog is bound to this activity and has a single OK button with no listener, so tapping
	 * it just dismisses the dialog.
	 */
	void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

	private InterstitialAd interstitialAd;
	public AdRequest adRequest;
	/**
	 * Created while the activity is constructed, so it handles messages on the main thread.
	 * Message 200 shows the current ad only if adLoaded is true; in both branches the ad object is
	 * then replaced by a new one that starts loading, so an ad still loading when 200 arrives is
	 * dropped and its request restarted. Other message codes are ignored.
	 */
	public Handler handlerAdmob = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				if(adLoaded) {
					adLoaded = false;
					interstitialAd.show();
					// A shown interstitial is not reused; the new object sets adLoaded when its
					// own load finishes.
					interstitialAd  = new InterstitialAd(AppActivity.this);
					
					interstitialAd.setAdUnitId(AD_UNIT_ID);
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							mActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									adLoaded = true;
								}
							});
							super.onAdLoaded();
						}
						
						@Override
						public void onAdOpened() {
						}
					});
					
			        adRequest = new AdRequest.Builder()
			        			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			        			.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
			        			.build();
			        
		        	interstitialAd.loadAd(adRequest);
				} else {
					interstitialAd  = new InterstitialAd(AppActivity.this);
					
					interstitialAd.setAdUnitId(AD_UNIT_ID);
					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							mActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									adLoaded = true;
								}
							});
							super.onAdLoaded();
						}
						
						@Override
						public void onAdOpened() {
						}
					});
					
			        adRequest = new AdRequest.Builder()
			        			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			        			.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
			        			.build();
			        
		        	interstitialAd.loadAd(adRequest);
				}
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		Log.e("AppActivity", "on destroy");
		super.onDestroy();
	}

	/**
	 * Shows the update toast only when gpgResultCode is SERVICE_VERSION_UPDATE_REQUIRED; any other
	 * code does nothing.
	 */
	public static void callScoreFailed() {
		if(gpgResultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			scoreHandler.post(scoreRunnable);
		}
	}
	
	public static boolean isGPGSupported() {
		return gpgAvailable;
	}

	/**
	 * Only stores the index into leaderboardIDs; submitScoreToLeaderboard and
	 * requestScoreFromLeaderboard use it later.
	 */
	public static void openLeaderboard(int leaderboardID) {
		currentID = leaderboardID;
	}

	/**
	 * With no helper yet, this call only sets one up and starts it on the main thread. The
	 * leaderboard list, request code 2, opens on a later call and only if the client is connected
	 * by then. Opening it also records LOGIN_GAME_SERVICE = 1.
	 */
	public static void openLeaderboardUI() {
		if (gpgAvailable) {
			Log.d("openLeaderboardUI", " openLeaderboardUI");
			try {
				if(mActivity.mHelper == null) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							Log.d("openLeaderboardUI", " setUpGameHelper");
							mActivity.setUpGameHelper();
							
							// Initialize the GameHelper.
							mActivity.mHelper.onStart(mActivity);
						}
					});
				} else {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							if(((mActivity.getGameHelper().getApiClient()).isConnected())) {
								mActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mActivity.getGameHelper().getApiClient()), 2);
								SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity.getBaseContext());
								prefs.edit().putInt("LOGIN_GAME_SERVICE",1).commit();
								Log.d("LOGIN_GAME_SERVICE", "push");
								
							} else  {
								Log.d("LOGIN_GAME_SERVICE", "cancel");
							}
						}
					});
				}
			} catch (Exception e) {
			}	
		}
	}

	/**
	 * Only request 9001 with RESULT_OK has an effect: it reconnects the client if that client is
	 * not already connected.
	 */
	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		Log.d("onActivityResult", "request " + request + " response " + response);
		switch(request) {
		case 2:
			switch(response) {
			default:
				break;
			}
			break;
			
		default:
			break;
		}
		
		if (request == 9001) {
			if (response == Activity.RESULT_OK) {
				if (!mActivity.getGameHelper().getApiClient().isConnected()) {
					mActivity.mHelper.connect();
				}
			}
		}

	}

	/**
	 * Submits only when signed in, the score is positive, a helper exists and its client is
	 * connected. A score of 0 or less is dropped silently, and any exception, such as one from a
	 * bad currentID, is swallowed. Each submit also records LOGIN_GAME_SERVICE = 1.
	 */
	public static void submitScoreToLeaderboard(int scoreToSubmit) {
		if (gpgAvailable) {
			if(scoreToSubmit > 0) {
				if(mActivity.mHelper != null) {
					try {
						GoogleApiClient client = mActivity.getGameHelper().getApiClient();
						if(client.isConnected()) {
							Games.Leaderboards.submitScore(client, leaderboardIDs[currentID], scoreToSubmit);
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity.getBaseContext());
							prefs.edit().putInt("LOGIN_GAME_SERVICE",1).commit();
						}
					} catch (Exception e) {
					}	
				}
			}
		}
	}

	/**
	 * The load is asynchronous: currentScore changes and callCppCallback runs only inside the
	 * callback, and only on STATUS_OK. A collectScore call made right after this one therefore
	 * still returns the previous value.
	 */
	public static void requestScoreFromLeaderboard() {
		if (gpgAvailable) {
			Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
					((AppActivity) currentContext).getGameHelper().getApiClient(),
					leaderboardIDs[currentID], 2, 0).setResultCallback(
							new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
								public void onResult(final Leaderboards.LoadPlayerScoreResult scoreResult) {
									if (scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
										currentScore = (int)scoreResult.getScore().getRawScore();
										callCppCallback();
									}
								}
							});
		}
	}

	public static void callCppCallback() {

	}

	public static int collectScore() {
		return currentScore;
	}

	/**
	 * Opens the achievements screen on the main thread with request code 5.
	 */
	public static void showAchievements() {
		if (gpgAvailable) {
			((AppActivity) currentContext).runOnUiThread(new Runnable() {
				public void run() {
					((AppActivity) currentContext).startActivityForResult(
							Games.Achievements.getAchievementsIntent(((AppActivity) currentContext)
									.getGameHelper().getApiClient()),
									5);
				}
			});
		}
	}

	/**
	 * Only stores the index into achievementIDs that updateAchievement unlocks.
	 */
	public static void openAchievement(int achievementID) {
		currentAchievementID = achievementID;
	}

	/**
	 * Unlocks the achievement selected by the last openAchievement call.
	 */
	public static void updateAchievement(int percentage)
	{
		if (gpgAvailable)
		{
			Games.Achievements.unlock(((AppActivity) currentContext).getGameHelper().getApiClient(),
					achievementIDs[currentAchievementID]);
		}
	}
	
	private static final String link = "https://play.google.com/store/apps/details?id=com.zenvotia.mario";
	/**
	 * The argument "10", in any letter case, opens the store page; any other value opens a share
	 * chooser whose text contains the same link. A null type throws NullPointerException.
	 */
	public static void openURL(final  String type) {
		if(type.equalsIgnoreCase("10")) {
			Intent aIntent = new Intent(Intent.ACTION_VIEW);
			aIntent.setData(Uri.parse(link));
			mActivity.startActivity(aIntent);
		} else {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND); 
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, "Good game! \n"+link); 
			mActivity.startActivity(Intent.createChooser(intent, "Share with"));
		}
	}
	
	/**
	 * Set when the activity object is built and reset only when an ad fires. In mode 2, a resume
	 * more than 10 s (10 * 1000 ms) after the last trigger requests an ad: with resumes at 12 s
	 * and 15 s, only the one at 12 s fires, and the next ad needs a resume after 22 s.
	 */
	long timeStart = System.currentTimeMillis();
	@Override
	protected void onResume() {
		super.onResume();
		long timeNew = System.currentTimeMillis();
		if((currentMode==2) && (timeNew-timeStart) > 10 * 1000) {
			timeStart = timeNew;
			mActivity.handlerAdmob.sendMessage(mActivity.handlerAdmob.obtainMessage(200));
		}
	}
	
	/**
	 * onResume requests ads only while the mode is 2.
	 */
	public static void setMode(int mode) {
		currentMode = mode;
	}
	
	/**
	 * Modes 0 and 1 keep separate counters, and other modes do nothing. For one mode, counts 0, 1,
	 * 2, 3 request ads at 0 and 2 and end at 4. If sending throws, the error is logged and the
	 * counter is not incremented.
	 */
	public static void callAdmob(int mode) {
		switch (mode) {
		case 0:
			try {
				if(gameOverArcadeCount==0  || gameOverArcadeCount%2==0) {
					Log.d("Admod", "call Arcade");
					mActivity.handlerAdmob.sendMessage(mActivity.handlerAdmob.obtainMessage(200));
				}
				gameOverArcadeCount++;
			} catch (Exception e) {
				Log.e("Admod", ""+e.toString());
			}
			break;
		case 1:
			try {
				if(gameOverStrategyCount==0  || gameOverStrategyCount%2 == 0) {
					Log.d("Admod", "call Strategy");
					mActivity.handlerAdmob.sendMessage(mActivity.handlerAdmob.obtainMessage(200));
				}
				gameOverStrategyCount++;
			} catch (Exception e) {
				Log.e("Admod", ""+e.toString());
			}
			break;
		}
	}

	/**
	 * Requests an ad on every call unless premium; no counter or mode is involved.
	 */
	public static void callAdmob() {
		if(mIsPremium) {
	            Log.d("Admod", "cancel");
	            return;
		 } 
			
		try {
			Log.d("Admod", "call admob");
			mActivity.handlerAdmob.sendMessage(mActivity.handlerAdmob.obtainMessage(200));
		} catch (Exception e) {
			Log.e("Admod", ""+e.toString());
		}

	}

	static Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(mActivity.getBaseContext(), "Double click to exit.",Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Only shows the hint toast through mHandler; it does not close anything.
	 */
	public static void backExit() {
		mHandler.post(runnable);
	}

	/**
	 * Clearing gpgAvailable turns the leaderboard and achievement calls into no-ops until a later
	 * sign-in succeeds.
	 */
	@Override
	public void onSignInFailed() {
		gpgAvailable = false;
	}

	@Override
	public void onSignInSucceeded() {
		gpgAvailable = true;
	}
	
	/**
	 * Prompts on launches 4, 8, 12 and so on while unrated. The count includes the current launch
	 * because onCreate increments it first. Repeated calls within one launch prompt each time.
	 */
	public static void callRate() {
		 if (!mActivity.isRated) {
			 if(mActivity.countStartApp % 4 == 0) {
				 mActivity.rateMe();
			 }
		 }
	}
	static Runnable setScreenRunnable = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(mActivity.getBaseContext(), "delta "+ deltaScreen,Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Stores the value and shows it in a toast on the main thread.
	 */
	public static void setScreen(int delta) {
		deltaScreen = delta;
		screenHandler.post(setScreenRunnable);
	}
	
	/**
	 * Rate Now saves RATE_APP = true, which stops launch counting and future prompts, and then
	 * opens the store page. Later saves nothing, so the prompt returns at the next multiple of 4.
	 */
	public void rateMe() {
		 mActivity.runOnUiThread(new Runnable() {
			 
			@Override
			public void run() {
				 AlertDialog.Builder dialog = new AlertDialog.Builder(AppActivity.this);
				 dialog.setTitle("Rate Me");
				 dialog.setMessage("If you enjoy this game, please take a moment to rate it. Thanks for your support!");
				 dialog.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {

					 @Override
					 public void onClick(DialogInterface arg0, int arg1) {
						
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(currentContext);
						prefs.edit().putBoolean("RATE_APP",true).commit();
						isRated = true;
						openURL("10");
				 	}
				 });	 
				 	 
				 dialog.setNegativeButton("Later" ,new DialogInterface.OnClickListener() {
					 @Override				 
					 public void onClick(DialogInterface arg0, int arg1) {
						
					 }
				 });
				 dialog.show();
			}
		});
	}
	
}
