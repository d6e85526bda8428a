// Stand-in for Google Play games services' Leaderboards: the signed-in player's best score per board, kept in memory.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
	public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	private static final int STATUS_NO_SCORE = 4;

	private final Map<String, Long> bestScores = new HashMap<String, Long>();

	public interface LoadPlayerScoreResult extends Result {
		LeaderboardScore getScore();
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW);
	}

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		Long best = bestScores.get(leaderboardId);
		if (best == null || score > best) {
			bestScores.put(leaderboardId, score);
		}
	}

	/**
	 * Ignores span and collection, keeping one best per board, unlike Play Games, which keeps
	 * scores per time span and collection.
	 */
	public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
			String leaderboardId, int span, int leaderboardCollection) {
		Long best = bestScores.get(leaderboardId);
		final Status status = new Status(best == null ? STATUS_NO_SCORE : GamesStatusCodes.STATUS_OK);
		final LeaderboardScore score = best == null ? null : new LeaderboardScore(best);
		return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
			public Status getStatus() {
				return status;
			}

			public LeaderboardScore getScore() {
				return score;
			}
		});
	}
}
