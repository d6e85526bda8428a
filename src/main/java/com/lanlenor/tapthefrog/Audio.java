package com.lanlenor.tapthefrog;

import java.io.IOException;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One sound from res/raw on a MediaPlayer. play() starts it from the beginning, also after stop().
 */
public class Audio {
	private MediaPlayer player;
	private boolean stopped;

	public Audio(Context context, int rawResId) {
		player = MediaPlayer.create(context, rawResId);
	}

	public void play() {
		if (stopped) {
			// A stopped player must be prepared again before it can start.
			try {
				player.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			stopped = false;
		}
		player.seekTo(0);
		player.start();
	}

	public void loop() {
		player.setLooping(true);
	}

	public void stop() {
		player.stop();
		stopped = true;
	}

	public void release() {
		player.release();
	}
}
