/*
 * A horizontal insect that, after flying a random distance from where it spawned, turns into a
 * prepare-then-explode animation. Its two effect sprites sit directly on the scene, so
 * setTitledTextureRegionExplode must run before the firefly is updated. The preparing and
 * exploding flags decide whether a tongue touch scores, triggers an early explosion or costs the
 * frog health.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import java.util.Random;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FireFly extends HorizontalInsect {

	public static final int VELOCITY 					= 60;
	public static final int SCORE 						= 100;
	
	AnimatedSprite prepareExplode;
	AnimatedSprite explode;
	
	private boolean preparing;
	private boolean exploding;
	
	private int start;
	private int distance;

	public FireFly(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
		score = SCORE;
		// Speed is 60..79 px/s and the trigger distance is 200..599 px, both drawn once per
		// instance.
		speed = VELOCITY + r.nextInt(20);
		distance = 200 + r.nextInt(400);
	}
	
	@Override
	public void initPosition(int lane, int cursor, Rectangle areaActive) {
		// The parent already places the insect. This method redraws the position with a fresh
		// Random and also keeps the start x for the distance test.
		super.initPosition(lane, cursor, areaActive);
		int pX = 0;
		Random r = new Random();

		if (cursor==0) {
			velocityX = speed;
			pX = (int) areaActive.getX() - r.nextInt((int)(areaActive.getWidth()/4));
		} else if (cursor == 1) {
			velocityX = -speed;
			pX = (int) areaActive.getWidth() + r.nextInt((int)(areaActive.getWidth()/4));
		}
		// Lane picks a third of the area height. With height 300 and lane 2, pY is 100 plus 0..99.
		int pY = (int) (areaActive.getHeight()/3*(lane-1) + r.nextInt((int)(areaActive.getHeight()/3)));
		this.setPosition(pX, pY);
		mPhysicsHandler.setVelocityX(velocityX);
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		animatedSprite(100);
		start = pX;
	}
	
	@Override
	public void onManageOrbit() {
		super.onManageOrbit();
		prepareExplode.setPosition(getX(), getY());
		
		// A firefly that spawned left of x 400 mirrors both effect sprites.
		if (start < 400) {
			prepareExplode.setFlippedHorizontal(true);
			explode.setFlippedHorizontal(true);
		}
		
		// After flying its distance the firefly prepares to explode, then explodes
		if ((Math.abs(getX() - start) > distance) &&
				!isCatch && !preparing && !exploding) {
			// With a start of -50 and a distance of 300, this fires once x passes 250. The flags
			// keep it from firing again.
			preparing = true;
			prepareExplode.setVisible(true);
			this.setVisible(false);
			prepareExplode.animate(100, 4, new IAnimationListener() {
				
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					preparing = false;
					exploding = true;
					prepareExplode.setVisible(false);
					explode.setPosition(getX()-30, getY()-30);
					explode.setVisible(true);
					// The firefly stops here so the explosion stays in place.
					mPhysicsHandler.setVelocityX(0);
					explode.animate(100, false, new IAnimationListener() {
						
						@Override
						public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
							setVisible(false);
							setIgnoreUpdate(true);
							explode.setVisible(false);
							// Once the explosion ends, the firefly stops updating and reports dead
							// through isDeath().
							isDeath = true;
						}
					});
				}
			});
		}
		
	}
	
	@Override
	public void checkCatch() {
		if ((frog.tongue.isMax) &&
				(checkPosition(frog.tongue.xMax, frog.tongue.yMax)
						|| checkPosition(frog.tongue.getXCheck1(), frog.tongue.getYCheck1())
								|| checkPosition(frog.tongue.getXCheck2(), frog.tongue.getYCheck2()))) {
			// A touch during the warning phase cuts it short, explodes at once and costs the frog
			// health instead of scoring.
			if (preparing) {
				preparing = false;
				exploding = true;
				prepareExplode.stopAnimation();
				prepareExplode.setVisible(false);
				explode.setPosition(getX()-30, getY()-30);
				explode.setVisible(true);
				mPhysicsHandler.setVelocityX(0);
				explode.animate(100, false, new IAnimationListener() {
					
					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						setVisible(false);
						setIgnoreUpdate(true);
						explode.setVisible(false);
						isDeath = true;
					}
				});
				
				frog.updateHP(false);
			} else if (!exploding && !isDeath) {
				isCatch = true;
				mPhysicsHandler.setVelocityX(0);
				mPhysicsHandler.setVelocityY(0);
				this.setVisible(false);
				catched.setVisible(true);
				catched.setIgnoreUpdate(false);
				catched.animate(100);
				frog.addScore(score);
				frog.setTempScorePosition(getX()+getTextureRegion().getTileWidth()/2,
						getY()+getTextureRegion().getTileHeight()/2);
			} else if (exploding && !isDeath){
				// Touching a running explosion also costs health, on each update where the tongue
				// overlaps it.
				frog.updateHP(false);
			}
		}
	}
	
	/**
	 * Both effect sprites go onto the scene rather than under the firefly, so their positions are
	 * scene coordinates.
	 */
	public void setTitledTextureRegionExplode(TiledTextureRegion
			prepare, TiledTextureRegion explode, Scene scene) {
		prepareExplode = new AnimatedSprite(0, 0, prepare);
		prepareExplode.setVisible(false);
		this.explode = new AnimatedSprite(0, 0, explode);
		this.explode.setVisible(false);
		scene.attachChild(prepareExplode);
		scene.attachChild(this.explode);
	}

}
