package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import java.util.Random;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 *         SUPPORTED:
 *         - Initial position
 *         - Animated when appearing
 *         - Manage Orbit
 *         - Detect tongue position: checkCatch, checkPosition, beCatched, endCatched ...
 */

public class HorizontalInsect extends Insect {

	protected Random r = new Random();
	/**
	 * Default speed is 20..39 px/s; subclasses that set speed in their constructor replace it.
	 */
	protected int speed = DEFAULT + r.nextInt(20);
	static final int DEFAULT = 20;
	
	public HorizontalInsect(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
	}

	@Override
	public void initPosition(int lane, int cursor,
			Rectangle area) {
		super.initPosition(lane, cursor, area);
		int pX = 0;
		Random r = new Random();

		// Cursor 0 spawns up to a quarter width left of the area and moves right. Cursor 1 spawns
		// past the area width and moves left. Any other cursor leaves pX at 0 and velocityX
		// unchanged.
		if (cursor==0) {
			velocityX = speed;
			pX = (int) area.getX() - r.nextInt((int)(area.getWidth()/4));
		} else if (cursor == 1) {
			velocityX = -speed;
			pX = (int) area.getWidth() + r.nextInt((int)(area.getWidth()/4));
		}
		// Lanes 1..3 each take a third of the height; height 300 with lane 2 gives y 100..199.
		// nextInt throws unless the area is at least 4 px wide and 3 px high.
		int pY = (int) (area.getHeight()/3*(lane-1) + r.nextInt((int)(area.getHeight()/3)));
		this.setPosition(pX, pY);
		mPhysicsHandler.setVelocityX(velocityX);
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		animatedSprite(100);
	}
	
	/**
	 * Insect stops updating once it runs out of the area.
	 */
	@Override
	public void onManageOrbit() {
		super.onManageOrbit();
		// Updates stop once the insect has passed the edge it is heading for, or is one tile
		// beyond it on the left.
		if (velocityX > 0 && getX() > areaActive.getWidth()) {
			this.setIgnoreUpdate(true);	
		} else if (velocityX < 0 && getX() < areaActive.getX()-getTextureRegion().getTileWidth()) {
			this.setIgnoreUpdate(true);
		}
	}

	/**
	 * Insect stops and is caught when the tongue touches it.
	 */
	@Override
	public void checkCatch() {
		// Only while the tongue is fully out is a catch tested, at its tip and two check points.
		if ((frog.tongue.isMax) &&
				(checkPosition(frog.tongue.xMax, frog.tongue.yMax)
						|| checkPosition(frog.tongue.getXCheck1(), frog.tongue.getYCheck1())
								|| checkPosition(frog.tongue.getXCheck2(), frog.tongue.getYCheck2()))) {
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
		}
	}

	/**
	 * The caught sprite follows the tongue tip.
	 */
	@Override
	public void beCatched() {
		// Centres the caught sprite on the tongue tip each update.
		if (isCatch) {
			catched.setPosition(frog.tongue.getXTop()-getTextureRegion().getTileWidth()/2,
					frog.tongue.getYTop()-getTextureRegion().getTileHeight()/2);			
		}
	}

	/**
	 * Detect frog is end catch insect.
	 */
	@Override
	public void endCatched() {
		// When the tongue has retracted, both the insect and the caught sprite stop updating.
		if (frog.tongue.isEnd && isCatch) {
			setIgnoreUpdate(true);
			catched.setIgnoreUpdate(true);
			catched.setVisible(false);
			isCatch = false;
		}
	}
	
	@Override
	public void animatedSprite(long pFrameDuration) {
		// With zero velocity the sprite is not animated.
		if (velocityX > 0) {
			this.setFlippedHorizontal(true);
			this.animate(pFrameDuration);
		} else if (velocityX < 0) {
			this.setFlippedHorizontal(false);
			this.animate(pFrameDuration);
		}
	}

}
