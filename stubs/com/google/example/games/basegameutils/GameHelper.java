// Stand-in for the Play games sign-in helper GameHelper: connecting signs a local player in.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 0x01;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private GameHelperListener listener;
	private GoogleApiClient client;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
		client = new GoogleApiClient();
	}

	public void onStart(Activity activity) {
		connect();
	}

	public void onStop() {
		client.disconnect();
	}

	/**
	 * Always succeeds at once, unlike the real helper, which can fail or need the user to act.
	 */
	public void connect() {
		client.connect();
		listener.onSignInSucceeded();
	}

	public GoogleApiClient getApiClient() {
		return client;
	}
}
