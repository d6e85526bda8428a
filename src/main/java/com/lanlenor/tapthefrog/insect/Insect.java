/*
 * Base sprite for catchable insects, moved by a PhysicsHandler. Each update calls four hooks for
 * movement, the catch test, following the tongue and ending the catch, all empty here for
 * subclasses to fill. The sprite starts hidden and not updating until a subclass's initPosition
 * turns it on. Its separate catched sprite must be added and removed along with it.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Insect extends AnimatedSprite {

	/** UNIT = PIXEL/SECOND */
	protected final static int DEFAULT_VELOCITY 	= 20;
	boolean isStop = false;
	protected int pausedVelocityX, pausedVelocityY;
	protected static final int SCORE = 0;
	protected boolean isAlive;
	protected boolean isCatch;
	protected boolean isDeath;
	
	protected Rectangle areaActive;

	protected int velocityX, velocityY;
	int score;
	protected PhysicsHandler mPhysicsHandler;
	
	public AnimatedSprite catched;
	
	protected Frog frog;
	
	public Insect(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(0, 0, pTiledTextureRegion);
		setVisible(false);
		setIgnoreUpdate(true);
		
		mPhysicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(mPhysicsHandler);
		
		catched = new AnimatedSprite(0, 0, catchedRegion);
		catched.setVisible(false);
		catched.setIgnoreUpdate(true);
		
		this.frog = frog;
	}

	public void initPosition(int lane, int cursor, Rectangle area) {
		areaActive = area;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The hooks run before super, so they see the position from the previous frame before
		// physics moves the sprite again.
		this.onManageOrbit();
		this.checkCatch();
		this.beCatched();
		this.endCatched();

		super.onManagedUpdate(pSecondsElapsed);
	}
	
	public void attachToScene(Entity scene) {
		scene.attachChild(this);
		// The caught sprite is a sibling, not a child, so it must be attached on its own.
		scene.attachChild(catched);
	}
	
	public void detachFromScene(Scene scene) {
		scene.detachChild(this);
		scene.detachChild(catched);
	}

	/**
	 * Checks whether the tongue has caught the insect.
	 */
	public void checkCatch() {

	}

	/**
	 * Moves the caught insect along with the tongue.
	 */
	public void beCatched() {

	}

	/**
	 * Detect frog is end catch insect.
	 */
	public void endCatched() {

	}

	/**
	 * Handles the insect's movement within the area.
	 */
	public void onManageOrbit() {

	}
	
	public void animatedSprite(long pFrameDuration) {
		
	}
	
	public boolean checkPosition(final float pX, final float pY) {
		// Bounds are strict. With x 100 and width 50, only a pX above 100 and below 150 counts.
		if (pX > this.getX() && pX < this.getX() + mWidth
				&& pY > this.getY() && pY < this.getY() + mHeight){
			return true;
		} else {
			return false;
		}
	}

	public boolean isDeath() {
		return isDeath;
	}
	
	public void setPause(boolean pause) {
		// isStop makes repeated calls with the same flag do nothing. The saved values come from
		// the velocityX and velocityY fields, not from the handler.
		if (pause && !isStop) {
			pausedVelocityX = velocityX;
			pausedVelocityY = velocityY;
			mPhysicsHandler.setVelocity(0, 0);
			isStop = true;
		} else if (!pause && isStop) {
			mPhysicsHandler.setVelocity(pausedVelocityX, pausedVelocityY);
			isStop = false;
		}
	}
}
