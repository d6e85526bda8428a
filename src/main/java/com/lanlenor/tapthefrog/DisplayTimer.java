/*
 * Draws a minutes-and-seconds clock as four sprites side by side: one minute digit, a colon and
 * two second digits, all cut from one texture strip whose digit frames start at pX, each one width
 * wide. Callers push values through setMin and setSec, and on each engine update the digit
 * sprites' texture regions slide along the strip to the frame for the current digit, so no sprites
 * are rebuilt per tick.
 */
package com.lanlenor.tapthefrog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class DisplayTimer extends Entity{
	private Sprite secSprite1, secSprite2, colonSprite, minSprite;
	private int min, sec;
	/**
	 * lastSec starts at -1 so the first update always differs from sec and places every texture
	 * region.
	 */
	private int lastSec = -1, lastMin;
	private int pX, pY;
	public DisplayTimer(BitmapTextureAtlas bm, int pX, int pY,  int width, int height) {
		minSprite = new Sprite(0, 0, new TextureRegion(bm, pX, pY, width, height));
		// The colon frame sits after ten digit frames, at pX + 10*width, and is 16 pixels wide.
		colonSprite = new Sprite(minSprite.getWidth(), 0, new TextureRegion(bm, pX + 10*width, pY, 16, height));
		secSprite1 = new Sprite(colonSprite.getX() + colonSprite.getWidth(), 0, new TextureRegion(bm, pX, pY, width, height));
		secSprite2 = new Sprite(secSprite1.getX() + secSprite1.getWidth(), 0, new TextureRegion(bm, pX, pY, width, height));
		
		attachChild(minSprite);
		attachChild(colonSprite);
		attachChild(secSprite1);
		attachChild(secSprite2);
		this.pX = pX;
		this.pY = pY;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		// Texture regions are moved only when the minute or second value changes.
		if(lastSec != sec || lastMin != min){
			// Digit n's frame begins n widths from pX, e.g. with pX 0, width 20 and min 3 the
			// region moves to x 60.
			minSprite.getTextureRegion().setTexturePosition((int)(pX + min*minSprite.getWidth()), pY);
			// For sec 47 the tens sprite shows frame 4 and the ones sprite below shows frame 7.
			secSprite1.getTextureRegion().setTexturePosition(pX + (sec/10)*secSprite1.getTextureRegion().getWidth(), pY);
			secSprite2.getTextureRegion().setTexturePosition(pX + (sec%10)*secSprite2.getTextureRegion().getWidth(), pY);
			lastSec = sec;
			lastMin = min;
		}
	}
	
	public void setMin(int min){
		this.min = min;
	}
	
	public void setSec(int sec){
		this.sec = sec;
	}

}
