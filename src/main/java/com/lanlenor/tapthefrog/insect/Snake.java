/*
 * Builds a hidden snake group made of a trunk, two mouth sprites and a warning sprite, then runs
 * one strike per call to warning. warning places and mirrors the parts for one side and blinks the
 * warning sprite; when the blinking ends, startAttachFrog plays the trunk and both mouths
 * together. While the trunk plays, its update override checks for frame 7 and sets the shared hit
 * flag. That flag then picks the trunk's retract sequence and decides whether the hit mouth's end
 * kills the frog. reset puts every sprite back on frame 0 and hides the group.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Snake {
	AnimatedSprite snakeTrunk;
	AnimatedSprite snakeHitMouth;
	AnimatedSprite snakeMissMouth;
	AnimatedSprite warning;
	Frog frog;
	Entity snakeEntity;
	/**
	 * Written by the trunk's update override and read by the animation end listeners; its value
	 * stays from the last frame 7 check.
	 */
	private boolean hit;

	public Snake(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion snakeHitRegion,TiledTextureRegion snakeMissRegion, 
			TiledTextureRegion warningRegion, Frog frog) {
		super();
		this.frog = frog;
		snakeEntity = new Entity(100, 100);
		snakeTrunk = new AnimatedSprite(256, 0, pTiledTextureRegion) {
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// frame 7 is the fully extended strike: it hits only when the frog sits on leaf 1
				if (this.getCurrentTileIndex() == 7){
					// This check runs on every update while frame 7 is shown (about 100 ms), so
					// the last check decides hit.
					if (frog.getCurrentLeaf() == 1)
					{
						hit = true;
						frog.setCatched(true);
						// Swaps the mouths so the hit mouth, already animating hidden since
						// startAttachFrog, becomes the one seen.
						snakeMissMouth.setVisible(false);
						snakeHitMouth.setVisible(true);
						frog.setCatched();
					}else
					{
						hit = false;
					}
				}
			}
		};
		snakeHitMouth = new AnimatedSprite(0, 0, snakeHitRegion);
		snakeMissMouth = new AnimatedSprite(0, 0, snakeMissRegion);
		warning = new AnimatedSprite(0, 0, warningRegion);
		warning.setVisible(false);

		snakeEntity.attachChild(snakeTrunk);
		snakeEntity.attachChild(snakeHitMouth);
		snakeEntity.attachChild(snakeMissMouth);
		snakeEntity.attachChild(warning);
		snakeEntity.setVisible(false);
		// Skipping updates keeps the trunk's frame 7 check from running until warning turns
		// updates back on.
		snakeEntity.setIgnoreUpdate(true);
	}
	public void attachtToScene(Scene scene)	{	scene.attachChild(snakeEntity);	}
	public void reset()
	{
		snakeEntity.setVisible(false);
		snakeHitMouth.stopAnimation();
		snakeHitMouth.setCurrentTileIndex(0);
		
		snakeMissMouth.stopAnimation();
		snakeMissMouth.setCurrentTileIndex(0);
		
		snakeTrunk.stopAnimation();
		snakeTrunk.setCurrentTileIndex(0);
		
	}
	public void warning(boolean direct)
	{	
		snakeEntity.setIgnoreUpdate(false);
		snakeEntity.setVisible(true);
		snakeTrunk.setFlippedHorizontal(direct);
		snakeMissMouth.setFlippedHorizontal(direct);
		snakeHitMouth.setFlippedHorizontal(direct);
		// The two layouts mirror each other: when direct is true the group is at x 0 with the
		// trunk at 0 and the mouths at 256; otherwise the group is at x 288 with the trunk at 256
		// and the mouths at 0.
		if (direct)
		{
			snakeEntity.setPosition(0, 200);
			snakeTrunk.setPosition(0,0);
			snakeHitMouth.setPosition(256,0);
			snakeMissMouth.setPosition(256,0);
			warning.setPosition(380, 0);
		}
		else
		{
			snakeEntity.setPosition(288, 200);
			snakeTrunk.setPosition(256,0);
			snakeHitMouth.setPosition(0,0);
			snakeMissMouth.setPosition(0,0);
			warning.setPosition(92, 0);
		}
		warning.setVisible(true);
		// 200 ms per frame with a loop count of 5; the strike starts only when this finishes.
		warning.animate(200,5, new AnimatedSprite.IAnimationListener() {
			
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				startAttachFrog();
				warning.setVisible(false);
			}
		});
		
		
	}
	public void startAttachFrog()
	{
		// Nine 100 ms frames (900 ms) run out to frame 7 and back to 6, which makes sure frame 7
		// is shown before the listener reads hit.
		snakeTrunk.animate(new long[]{100,100,100,100,100,100,100,100,100}, 
				new int[]{0,1,2,3,4,5,6,7,6}, 0, new AnimatedSprite.IAnimationListener() {
			
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				// A miss retracts through frames 5 to 0 (600 ms); a hit plays 10, 11, 14 and then
				// 3 to 0 (700 ms).
				if (!hit)
				{
					snakeTrunk.animate(new long[]{100,100,100,100,100,100}, 
							new int[]{5,4,3,2,1,0},0);
				}
				else
				{
					snakeTrunk.animate(new long[]{100,100,100,100,100,100,100}, 
							new int[]{10,11,14,3,2,1,0},0);
				}
			}
		});
		snakeMissMouth.setCurrentTileIndex(0);
		snakeMissMouth.setVisible(true);
		// Follows the trunk for nine frames and then holds frame 0 for six, so the group is hidden
		// about 1500 ms after the strike starts.
		snakeMissMouth.animate(new long[]{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100}, 
			new int[]{0,1,2,3,4,5,6,7,6,0,0,0,0,0,0},0, 
			new AnimatedSprite.IAnimationListener() {
			
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					snakeEntity.setVisible(false);
				}
			});
		
		snakeHitMouth.setVisible(false);
		// The two leading frame 0 entries delay this mouth by one frame, so its frame 7 comes 100
		// ms after the trunk's.
		snakeHitMouth.animate(
				new long[]{100,100,100,100,100,100,100,100,100,100,100,100,100,100,100},
				new int[]{0,0,1,2,3,4,5,6,7,5,4,3,2,1,0},
				0,new AnimatedSprite.IAnimationListener() {
			
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					// Only a hit strike kills the frog, and only after the whole hit mouth
					// sequence has played.
					if (hit){
						snakeHitMouth.setVisible(false);
						frog.setDeath(true);
					}
				}
			});
	}
	
}
