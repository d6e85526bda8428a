package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 *         Insect has simply moving horizontally within lake area
 */

public class Ladybug extends HorizontalInsect {

	public static final int DEFAULT_VELOCITY = 70;
	public static final int SCORE = 150;
	
	/**
	 * Speed comes from the inherited speed of 20..39 px/s, and a catch scores 150.
	 */
	public Ladybug(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
		velocityX = 20;
		score = SCORE;
	}

}
