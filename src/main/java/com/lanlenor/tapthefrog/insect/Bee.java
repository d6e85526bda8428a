/*
 * A horizontal insect worth 120 points whose speed is drawn from 60 to 79, since nextInt(20) adds
 * 0 to 19 to VELOCITY.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Bee extends HorizontalInsect {
	public static final int SCORE = 120;
	public static final int VELOCITY = 60;
	
	public Bee(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
		
		score = SCORE;
		
		speed = r.nextInt(20) + VELOCITY;
	}		
}
