package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BeeBattlecruiser extends HorizontalInsect {
	public static final int DEFAULT_VELOCITY = 40;
	public static final int SCORE = 120;
	
	/**
	 * Sets neither speed nor score, so both keep the values HorizontalInsect gives them.
	 */
	public BeeBattlecruiser(TiledTextureRegion pTiledTextureRegion,
		TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);

	}
}
