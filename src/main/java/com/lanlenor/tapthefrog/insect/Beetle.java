/*
 * A horizontal insect that crosses the active area, turns back at each edge and hides after its
 * second turn. When the tongue at full length touches it, it freezes and rides the tongue tip;
 * once the tongue retracts, the frog's beFighted runs, the boxing sound plays, and the catched
 * sprite animates once before the beetle reappears. setBoxing must be called before a catch
 * completes, because endCatched calls play on that field.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.Audio;
import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Beetle extends HorizontalInsect {
	public static final int VELOCITY = 50;
	private int turnCount = 0;
	Audio boxing;
	
	public Beetle(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedBeetle, Frog frog) {
		super(pTiledTextureRegion, catchedBeetle, frog);
		
		speed = r.nextInt(20) + VELOCITY;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	public void onManageOrbit() {
		// The direction check keeps a beetle that is still past the edge from turning again every
		// frame; the new speed is 50 to 69, away from the edge.
		if (getX() <= (areaActive.getX() - mWidth) && velocityX < 0) {
			//end
			velocityX = VELOCITY + r.nextInt(20);
			this.mPhysicsHandler.setVelocityX(velocityX);
			animatedSprite(100);
			turnCount++;
		} else if (getX() >= areaActive.getWidth() && velocityX > 0) {
			velocityX = -VELOCITY - r.nextInt(20);
			this.mPhysicsHandler.setVelocityX(velocityX);
			animatedSprite(100);
			turnCount++;
		}
		
		// turnCount counts turnarounds; after the second the beetle hides and stops updating.
		if(turnCount > 1){
			this.setVisible(false);
			this.setIgnoreUpdate(true);
		}
	}
	
	@Override
	public void checkCatch() {
		// Only a fully stretched tongue can catch, and any of its three test points inside the
		// beetle counts.
		if (frog.tongue.isMax) {
			// xTop,yTop
			if(checkPosition(frog.tongue.getXTop(), frog.tongue.getYTop())
					|| checkPosition(frog.tongue.getXCheck1(), frog.tongue.getYCheck1())
					|| checkPosition(frog.tongue.getXCheck2(), frog.tongue.getYCheck2())){
				isCatch = true;
				
				this.mPhysicsHandler.setVelocityX(0);
				this.mPhysicsHandler.setVelocityY(0);
				this.stopAnimation();
			}
		}
	}
	
	@Override
	public void beCatched() {
		if(isCatch){
			// Each frame while caught, both sprites are centred on the tongue tip by subtracting
			// half a tile.
			this.setPosition(frog.tongue.getXTop()
				- this.getTextureRegion().getTileWidth() / 2,
				frog.tongue.getYTop() - this.getTextureRegion().getTileHeight() / 2);
			
			this.catched.setPosition(frog.tongue.getXTop()
					- this.getTextureRegion().getTileWidth() / 2,
					frog.tongue.getYTop() - this.getTextureRegion().getTileHeight() / 2);
		}
	}
	
	@Override
	public void endCatched() {
		if (frog.tongue.isEnd && isCatch) {
			this.setVisible(false);
			
			catched.setVisible(true);
			catched.setIgnoreUpdate(false);
			
			isCatch = false;
			
			frog.beFighted();
			boxing.play();

			// The fight sprite is flipped when its centre is at or left of the centre of the
			// frog's bound.
			if (catched.getX() + this.catched.getTextureRegion().getTileWidth()/2
					> frog.getBound().getX() + frog.getBound().getWidth()/2) {
				catched.setFlippedHorizontal(false);
			} else {
				catched.setFlippedHorizontal(true);
			}

			catched.animate(100, false,
					new AnimatedSprite.IAnimationListener() {

						@Override
						public void onAnimationEnd(AnimatedSprite sprite) {							
							Beetle.this.setVisible(true);
							// velocityX still holds the speed from the last turn, so the beetle
							// resumes its old direction.
							Beetle.this.mPhysicsHandler.setVelocityX(velocityX);
							Beetle.this.animate(100);
							Beetle.this.catched.setVisible(false);
							Beetle.this.catched.setIgnoreUpdate(true);
						}
					});
		}
	}
	
	public void setBoxing(Audio boxing) {
		this.boxing = boxing;
	}
}
