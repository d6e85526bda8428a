/*
 * A horizontal insect worth 60 that zigzags: it enters from either side of the active area, moves
 * vertically at 30 in a random direction, and reverses that vertical motion after each 100 pixels.
 * It stops updating once it is fully past the far side.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import java.util.Random;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Butterfly extends HorizontalInsect {
	public static final int SCORE = 60;
	public static final int VELOCITY = 30;

	private float lastY;

	public Butterfly(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedButterly, Frog frog) {
		super(pTiledTextureRegion, catchedButterly, frog);

		score = SCORE;
		
		speed = r.nextInt(20) + VELOCITY;
		// nextInt(2) gives 0 or 1: 0 makes velocityY +30 and 1 makes it -30.
		velocityY = new Random().nextInt(2);
		
		if(velocityY == 0){
			velocityY = VELOCITY;
		} else {
			velocityY = -VELOCITY;
		}
		
		this.mPhysicsHandler.setVelocityY(velocityY);
	}
	
	@Override
	public void initPosition(int lane, int cursor, Rectangle areaActive) {
		super.initPosition(lane, cursor, areaActive);
		
		int pX = 0;
		
		Random r = new Random();
		
		// Cursor 0 starts up to a quarter width left of the area and moves right; cursor 1 starts
		// up to a quarter width past the area's width and moves left. Any other cursor leaves x at
		// 0 and velocityX unchanged.
		if(cursor == 0){
			velocityX = speed;
			pX = (int) areaActive.getX()
					- r.nextInt((int) (areaActive.getWidth() / 4));
		} else if (cursor == 1) {
			velocityX = -speed;
			pX = (int) areaActive.getWidth()
					+ r.nextInt((int) (areaActive.getWidth() / 4));
		}

		// lane picks a third of the height: with a height of 300, lane 2 gives y from 100 to 199.
		int pY = (int) ((areaActive.getHeight() / 3) * (lane - 1) + r
				.nextInt((int) (areaActive.getHeight() / 3)));
		
		this.setPosition(pX, pY);
		this.mPhysicsHandler.setVelocityX(velocityX);

		this.setVisible(true);
		this.setIgnoreUpdate(false);

		animatedSprite(30);

		// The next 100-pixel vertical leg is measured from lastY.
		lastY = getY();
	}

	@Override
	public void onManageOrbit() {
		if (velocityX > 0 && getX() > areaActive.getWidth() && velocityX > 0) {
			this.setIgnoreUpdate(true);
		} else if (velocityX < 0 && getX() < areaActive.getX() - this.getTextureRegion().getTileWidth()
				&& velocityX < 0) {
			this.setIgnoreUpdate(true);
		}

		if (getY() > lastY + 100) {
			velocityY = -velocityY;
			this.mPhysicsHandler.setVelocityY(velocityY);
			lastY = getY();
		}

		if (getY() < lastY - 100) {
			velocityY = -velocityY;
			this.mPhysicsHandler.setVelocityY(velocityY);
			lastY = getY();
		}
	}
}
