package com.zenvotia.tapthefrog.leaderboard;

import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * AndEngine activity that signs in to the games services: the helper is set up in onCreate,
 * connected in onStart and disconnected in onStop.
 */
public abstract class BaseGameAdmobActivity extends BaseGameActivity implements GameHelper.GameHelperListener {
	protected GameHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpGameHelper();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHelper.onStop();
	}

	public void setUpGameHelper() {
		mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		mHelper.setup(this);
	}

	public GameHelper getGameHelper() {
		return mHelper;
	}
}
