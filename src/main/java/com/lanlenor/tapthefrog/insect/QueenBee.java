/*
 * Horizontal insect worth 150 points at 80..99 px/s. When the tongue's isEnd is set while it holds
 * the bee, it also gives the frog 10 gold.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.MainActivity;
import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class QueenBee extends HorizontalInsect {

	public static final int VELOCITY 					= 80;
	public static final int SCORE 						= 150;
	
	public QueenBee(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
		score = SCORE;
		speed = VELOCITY + r.nextInt(20);
	}

	@Override
	public void endCatched() {
		if (frog.tongue.isEnd && isCatch) {
			setIgnoreUpdate(true);
			catched.setIgnoreUpdate(true);
			catched.setVisible(false);
			isCatch = false;
			// Gold is added once per catch, because isCatch is cleared just above and the next
			// update fails the test.
			frog.setGold(frog.getGold() + 10);
			MainActivity.mHandler.obtainMessage(6007).sendToTarget();
			frog.effectAddGold();
		}
	}

}
