/*
 * Moves an insect straight down over a frog leaf and back up, driven each update by onManageOrbit
 * through the physics handler. On the way down, direct is true; when its bottom centre enters the
 * frog's bounds, fightingFrog runs. Past the bottom of the active area it turns upward, and once
 * it is above the top it stops updating. The tongue hooks work in order: checkCatch freezes the
 * insect when the fully extended tongue touches it, beCatched pins it to the tongue tip, and
 * endCatched starts the fight when the tongue finishes.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class VerticalInsect extends Insect {
	static final int VELOCITY = 60;
	/**
	 * True only while descending; cleared when a fight starts so that touching the frog triggers
	 * only once.
	 */
	protected boolean direct;

	public VerticalInsect(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
	}

	@Override
	public void initPosition(int lane, int cursor, Rectangle areaActive) {
		super.initPosition(lane, cursor, areaActive);
		velocityY = VELOCITY;
		direct = true;
		// Lanes count from 1, so lane 1 uses leaf[0]; the sprite starts one tile height above y 0,
		// centred on that leaf.
		setPosition(frog.leaf[lane - 1].centerX - 
				(this.getTextureRegion().getTileWidth() / 2),
				-this.getTextureRegion().getTileHeight());
		mPhysicsHandler.setVelocityY(velocityY);

		this.setVisible(true);
		this.setIgnoreUpdate(false);
		this.animatedSprite(100);

	}

	@Override
	public void animatedSprite(long pFrameDuration) {
		// The frame duration passed in is ignored; the rate is always 100 ms.
		animate(100);
	}

	protected void fightingFrog() {
		setVisible(false);
		catched.setVisible(true);
		frog.beFighted();
		// Shows the catched sprite for 8 loops at 40 ms per frame, then flies up at 60.
		catched.animate(40, 8, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {

				velocityY = -VELOCITY;
				direct = false;
				mPhysicsHandler.setVelocityY(velocityY);

				setVisible(true);
				catched.setVisible(false);
				catched.setIgnoreUpdate(true);
			}
		});
	}

	@Override
	public void onManageOrbit() {

		super.onManageOrbit();
		// Tests the insect's bottom-centre point against the frog's bounds.
		if (frog.getBound().contains(getX() + mWidth / 2,
				getY() + mHeight)
				&& direct) {
			catched.setIgnoreUpdate(false);
			catched.setPosition(getX(), getY());
			fightingFrog();
			direct = false;
		} else if (getY() > areaActive.getHeight()) {
			velocityY = -VELOCITY;
			mPhysicsHandler.setVelocityY(velocityY);
		}

		if (this.getY() < areaActive.getY() - mHeight) {
			this.setIgnoreUpdate(true);
		}
	}

	@Override
	public void checkCatch() {
		// A catch needs the tongue at full length and any one of its three check points inside the
		// insect.
		if (frog.tongue.isMax
				&& (checkPosition(frog.tongue.getXTop(), frog.tongue.getYTop())
						|| checkPosition(frog.tongue.getXCheck1(),
								frog.tongue.getYCheck1()) || checkPosition(
							frog.tongue.getXCheck2(),
							frog.tongue.getYCheck2()))) {
			isCatch = true;
			mPhysicsHandler.setVelocityX(0);
			mPhysicsHandler.setVelocityY(0);
			catched.setIgnoreUpdate(false);

		}
	}

	@Override
	public void beCatched() {
		if (isCatch) {
			setPosition(frog.tongue.getXTop()
					- getTextureRegion().getTileWidth() / 2,
					frog.tongue.getYTop()
							- getTextureRegion().getTileHeight() / 2);

			catched.setPosition(frog.tongue.getXTop()
					- getTextureRegion().getTileWidth() / 2,
					frog.tongue.getYTop()
							- getTextureRegion().getTileHeight() / 2);

		}
	}

	@Override
	public void endCatched() {
		// Runs once per catch because isCatch is cleared before fighting.
		if (frog.tongue.isEnd && isCatch) {
			isCatch = false;
			fightingFrog();
		}
	}

}
