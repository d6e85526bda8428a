/*
 * Plain horizontal insect: only its score (50) and speed (50..69 px/s) differ from
 * HorizontalInsect, whose movement and catch logic it uses unchanged.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 *         Insect has simply moving horizontally within lake area
 */

public class Mosquito extends HorizontalInsect {

	public static final int VELOCITY 					= 50;
	public static final int SCORE 						= 50;
	
	public Mosquito(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
		score = SCORE;
		speed = VELOCITY + r.nextInt(20);
	}

}
