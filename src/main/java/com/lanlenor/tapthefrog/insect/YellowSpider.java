/*
 * A vertical insect with a grey thread from the top of the screen that steals gold instead of
 * fighting. onManageOrbit replaces the parent's handling: touching the frog while descending, or
 * being released by the tongue, calls stolenGold. stolenGold charges the frog and sends the spider
 * back up. initPosition creates the thread, so it must run before attachToScene.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class YellowSpider extends VerticalInsect {
	private Line thread;

	public YellowSpider(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
	}

	@Override
	public void initPosition(int lane, int cursor, Rectangle areaActive) {
		super.initPosition(lane, cursor, areaActive);
		thread = new Line(getX() + mWidth / 2, getY(), getX() + mWidth / 2,
				getY() + 1);
		thread.setColor(0.5f, 0.5f, 0.5f);
		thread.setLineWidth(areaActive.getWidth() / 150);
		// Replaces the 100 ms animation the parent starts with a loop over frames 3 and 4.
		this.animate(new long[] { 100, 100 }, 3, 4, true);
	}

	@Override
	public void attachToScene(Entity scene) {
		scene.attachChild(thread);
		super.attachToScene(scene);
	}

	@Override
	public void onManageOrbit() {
		// Unlike the parent, this does not call the superclass update step; it repeats the bounce
		// and exit checks itself.
		if (frog.getBound().contains(getX() + mWidth / 2, getY() + mHeight)
				&& direct) {
			stolenGold();

		} else if (getY() > areaActive.getHeight()) {
			velocityY = -VELOCITY;
			mPhysicsHandler.setVelocityY(velocityY);
		}

		if (this.getY() < areaActive.getY() - mHeight) {
			this.setIgnoreUpdate(true);
		}
		// The thread runs from y 0 to 10 px below the spider's top edge and follows its x.
		thread.setPosition(getX() + mWidth / 2, 0, getX() + mWidth / 2, getY() + 10);

	}

	/**
	 * Same catch test as the parent, but the catched sprite is never enabled, since this spider
	 * does not fight.
	 */
	@Override
	public void checkCatch() {
		if (frog.tongue.isMax
				&& (checkPosition(frog.tongue.getXTop(), frog.tongue.getYTop())
						|| checkPosition(frog.tongue.getXCheck1(),
								frog.tongue.getYCheck1()) || checkPosition(
							frog.tongue.getXCheck2(),
							frog.tongue.getYCheck2()))) {
			isCatch = true;
			mPhysicsHandler.setVelocityX(0);
			mPhysicsHandler.setVelocityY(0);
		}
	}

	@Override
	public void beCatched() {
		if (isCatch) {
			// Only the spider itself follows the tongue tip here; there is no catched sprite to
			// move.
			setPosition(frog.tongue.getXTop()
					- getTextureRegion().getTileWidth() / 2,
					frog.tongue.getYTop()
							- getTextureRegion().getTileHeight() / 2);
		}
	}

	@Override
	public void endCatched() {
		if (frog.tongue.isEnd && isCatch) {
			isCatch = false;
			stolenGold();

		}
	}

	/**
	 * Clearing direct stops a second steal on contact; the spider then rises at 40, slower than
	 * the 60 used for the bounce, while looping frames 0 to 2.
	 */
	private void stolenGold() {
		direct = false;
		this.animate(new long[] { 100, 100, 100 }, 0, 2, true);
		frog.beStolen();
		frog.effectRemoveGold();
		mPhysicsHandler.setVelocityY(-40);
	}
}
