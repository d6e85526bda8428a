/*
 * Plain horizontal insect: only its score (75) and speed (60..79 px/s) differ from
 * HorizontalInsect, whose movement and catch logic it uses unchanged.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 *         Insect has simply moving horizontally within lake area
 */

public class Fly extends HorizontalInsect {

	public static final int VELOCITY 					= 60;
	public static final int SCORE 						= 75;

	public Fly(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
		score = SCORE;
		speed = VELOCITY + r.nextInt(20);
	}
	
}
