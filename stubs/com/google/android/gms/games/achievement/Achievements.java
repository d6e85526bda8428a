// Stand-in for Google Play games services' Achievements: unlocked ids kept in memory and listed on the achievements screen.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashSet;
import java.util.Set;

public class Achievements {
	public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_UNLOCKED = "unlocked";

	private final Set<String> unlocked = new LinkedHashSet<String>();

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW).putExtra(EXTRA_UNLOCKED, unlocked.toArray(new String[unlocked.size()]));
	}

	public void unlock(GoogleApiClient client, String id) {
		unlocked.add(id);
	}
}
