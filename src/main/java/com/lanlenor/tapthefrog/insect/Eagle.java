/*
 * Runs one eagle attack on the frog. A warning sprite plays first. The entity then flies a fixed
 * five-step path while the eagle sprite flaps, holds a talon frame, and tests on each update
 * whether it is over the frog. The shared catched flag decides whether the carry sprite replaces
 * the eagle, and whether the frog is marked dead when the flight ends.
 */
package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Eagle extends Entity {
	AnimatedSprite eagle;
	AnimatedSprite catchFrog;
	AnimatedSprite warning;
	Frog frog;
	private PathModifier p1;
	private PathModifier p2;
	private MoveXModifier m3;
	private PathModifier p4;
	private PathModifier p5;
	private boolean catched;
	private int xFoot;

	public Eagle(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchFrogRegion,
			TiledTextureRegion warningRegion,
			Frog frog) {
		setPosition(pX, pY);
		
		eagle = new AnimatedSprite(0, 0, pTiledTextureRegion);
		eagle.setVisible(false);
		this.attachChild(eagle);
		
		catchFrog = new AnimatedSprite(0, 0, catchFrogRegion);
		catchFrog.setVisible(false);
		this.attachChild(catchFrog);
		
		warning = new AnimatedSprite(0, 0, warningRegion);
		this.attachChild(warning);
		
		// Hidden and not updated, so onManagedUpdate and its catch test only run between warning
		// and reset.
		this.setVisible(false);
		this.setIgnoreUpdate(true);
		
		this.frog = frog;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Tile 2 is set when the flap loops end and is replaced by tile 3 when m3 finishes, so the
		// catch window is the low part of the flight.
		if (eagle.getCurrentTileIndex() == 2){
			// The foot is the horizontal middle of the eagle tile. At entity x 500 with a tile 100
			// wide, xFoot is 550. The test height is fixed at 350 and does not come from the
			// entity's y.
			xFoot = (int) (this.getX() + eagle.getTextureRegion().getTileWidth()/2);
			if (!catched && (frog.getCurrentLeaf() < 3) && (frog.getBound().contains(xFoot, 350))) {
				frog.setCatched();
				frog.setCatched(true);
				catched = true;
				eagle.setVisible(false);
				catchFrog.setVisible(true);
				// Frames 2 and 3 loop at 100 ms while the frog is carried.
				catchFrog.animate(new long[]{100,100}, 2, 3, true);
			}
		}
	}
	
	/**
	 * Shows the warning animation, then starts the attack on the frog.
	 */
	public void warning(boolean direct) {
		if (direct) {
 			if ((frog.getCurrentLeaf() == 0) || (frog.getCurrentLeaf() == 1)
 					|| (frog.getCurrentLeaf() < 8)) {
 			}
		} else {
 			if ((frog.getCurrentLeaf() == 0) || (frog.getCurrentLeaf() == 1) 
 					|| (frog.getCurrentLeaf() < 8)) {
			}
		}		
		
		this.setVisible(true);
		this.setIgnoreUpdate(false);
		this.setPosition(760, 100);
		warning.setVisible(true);
		// Warning frames play at 200 ms for 5 loops before the attack begins.
		warning.animate(200,5,new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				startAttachFrog();
				warning.setVisible(false);
			}
		});
	}

	public void startAttachFrog() {
		eagle.setVisible(true);
		eagle.animate(new long[]{100, 100}, 0, 1, 4, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				eagle.setCurrentTileIndex(2);
			}
		});
		
		// The modifiers run back to back. p1 dives from (800, -128) to (640, 150) in 0.8 s and p2
		// glides to (500, 200) in 0.4 s. m3 sweeps left to x 300 in 0.8 s, p4 climbs to (200,
		// 140), and p5 leaves to (-40, -40), for 3.6 s in all.
		p1 = new PathModifier(0.8f, new PathModifier.Path(
				new float[]{
					800,
					780,
					750,
					720,
					680,
					640
				},
				new float[]{-128,
					 - 80,
					0,
					50,
					100,
					150
				}));
		p2 = new PathModifier(0.4f, new PathModifier.Path(
				new float[]{
					620,
					600,
					580,
					540,
					500
				},
				new float[]{160,
						170,
						180,
						190,
						200
				}));
		m3 = new MoveXModifier(0.8f, 500, 300,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier,
							IEntity pItem) {
						eagle.setCurrentTileIndex(3);
						if (catched) {
							// When the low pass ends with the frog held, the carry sprite switches
							// to looping frames 0 and 1.
							catchFrog.animate(new long[]{100,100}, 0, 1, true);
						}
					}
					
				});
		p4 = new PathModifier(0.6f, new PathModifier.Path(
				new float[]{
					300,
					200
				},
				new float[]{200,
						140
				}));
		p5 = new PathModifier(1.0f, new PathModifier.Path(
				new float[]{
					200,
					-40
				},
				new float[]{140,
						-40
				}));
		final SequenceEntityModifier sm = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier,
							IEntity pEntity) {
						// Without a catch, the eagle plays frames 6, 15, 14 and 7 four times and
						// then hides through reset. With a catch, the frog is marked dead instead.
						if (!catched) {
							eagle.animate(new long[]{100,100,100,100},
									new int[]{6,15,14,7},4,
									new AnimatedSprite.IAnimationListener() {
										@Override
										public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
											reset();
										}
									});
						} else {
							frog.setDeath(true);
						}
					}
				}, p1, p2, m3, p4, p5);
		this.registerEntityModifier(sm);
		
	}
	
	/**
	 * Overrides Entity.reset without calling super; it only hides the entity and the eagle sprite
	 * and stops its updates.
	 */
	@Override
	public void reset() {
		this.setVisible(false);
		eagle.setVisible(false);
		this.setIgnoreUpdate(true);
	}
}
