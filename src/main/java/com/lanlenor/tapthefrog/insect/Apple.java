/*
 * Once the apple is caught and the tongue has retracted, the apple and its caught sprite are
 * hidden and stop updating, and then the frog's effectAddHP and updateHP(true) run.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Apple extends VerticalInsect {
	public static final int DEFAULT_VELOCITY = 40;
	
	public Apple(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
	}
	
	@Override
	public void onManageOrbit() {
				
	}
	
	@Override
	public void endCatched() {
		if(frog.tongue.isEnd && isCatch){
			this.setVisible(false);
			this.catched.setVisible(false);
			
			this.setIgnoreUpdate(true);
			this.catched.setIgnoreUpdate(true);
			
			frog.effectAddHP();
			frog.updateHP(true);
		}
	}
}
