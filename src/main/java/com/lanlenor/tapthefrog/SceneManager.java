/*
 * Keeps the MainActivity given at construction and builds a camera-sized PlayScene from the
 * textures, timer and level passed to loadPlayScene. scene stays null until loadPlayScene runs, so
 * getScene needs that call first, and each later call replaces the scene.
 */
package com.lanlenor.tapthefrog;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SceneManager {
	private MainActivity base;
	public PlayScene scene;
	
	public void loadPlayScene(TextureRegion bgRegion, TextureRegion bgRegion2,
			BitmapTextureAtlas frogBm, BitmapTextureAtlas tongueBm,
			BitmapTextureAtlas insectBm, BitmapTextureAtlas scoreBm,
			BitmapTextureAtlas scoreBm1, BitmapTextureAtlas scoreBm2,
			BitmapTextureAtlas effectBm, MTimer mTimer, int level) {
		scene = new PlayScene(MainActivity.CAMERA_WIDTH, MainActivity.CAMERA_HEIGHT, bgRegion, bgRegion2, base,
				frogBm, tongueBm, insectBm, scoreBm, scoreBm1, scoreBm2,
				effectBm, mTimer, level);
	}

	public SceneManager(MainActivity base) {
		this.base = base;
	}

	public PlayScene getScene() {
		return scene;
	}
}
