/*
 * Models the player frog: three leaves along the bottom of the screen, the frog standing on one of
 * them, a tongue fired toward a touched point, a row of HP icons, and score and gold counters with
 * short popup effects. The constructor builds the leaves and the frog sprites. initTongue, initHP,
 * initScore and initEffect must then all run before attachtoScene, which hands every sprite to the
 * scene and would otherwise meet nulls. A tap on a neighbouring Leaf plays a jump, while
 * touchEvent aims from the jaw, swaps in the mouth and jaw frames and starts the tongue. The outer
 * flags isJumpDuration, isLockTongue, isBeingHit, isCatched and update are shared with the inner
 * Leaf and Tongue classes and gate every new action, and the single angle field drives both the
 * frames and the tongue's geometry.
 */
package com.lanlenor.tapthefrog.frog;

import com.lanlenor.tapthefrog.MainActivity;
import com.lanlenor.tapthefrog.ObjEntinity;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Frog extends Entity {
	static final int DEFAULT_HP = 2;
	static final int NUMBER_LEAF = 3;
	static final int tonguePositionX[] = { 100, 100, 100 };
	static final int tonguePositionY[] = { -30, -30, -30 };
	static final int deltaX[] = {};
	static final int deltaY[] = {};
	Sprite coin;
	public Leaf[] leaf;
	public Tongue tongue;
	/**
	 * Ten icon sprites exist whatever the health, so health and numHP must stay within 0 to 10;
	 * only the first numHP icons are visible.
	 */
	private Sprite[] hp = new Sprite[10];
	public Entity hpEntity;
	public ObjEntinity score;
	private Sprite removeGold;
	private Sprite addGold;
	private Sprite addHP;
	private Sprite removeHP;
	/**
	 * Current HP, shown as visible icons; health holds the maximum it can be refilled to.
	 */
	private int numHP;
	private int gold;
	/**
	 * Aim angle in radians measured from straight up, positive toward the right; written by
	 * touchEvent and read by updateTexture and by Tongue for the tip position.
	 */
	private float angle;
	private boolean update = true;
	/**
	 * Changed only through setDeath; died is a separate flag, set when the HP-loss popup ends at
	 * zero HP.
	 */
	private boolean isDeath;
	private boolean isJumpDuration;
	private PhysicsHandler mPhysicsHandler;
	private boolean isBeingHit;
	private boolean isLockTongue;
	public int health;
	public int speed;
	public int currentLeaf;
	/**
	 * Points earned during the current tongue shot; shown by tempScore and added to score once the
	 * tongue has retracted.
	 */
	public int tempS;
	private boolean isCatched;
	public boolean died = false;
	public ObjEntinity goldNumber;
	public ObjEntinity tempScore;
	private TextureRegion hpRegion;

	private AnimatedSprite frog;
	private Sprite mouth;
	private Entity jawEntity;// holds the jaw and the tongue
	private Sprite jaw;
	private AnimatedSprite frog_Jump;// shown while jumping
	private AnimatedSprite beFighted;

	public Frog(float pCameraWidth, float pCameraHeight,
			TextureRegion leafRegion, TiledTextureRegion frogRegion,
			TextureRegion mouthRegion, TextureRegion jawRegion,
			TiledTextureRegion frog_jumpRegion,
			TiledTextureRegion frog_beFightedRegion, int health, int speed) {
		// The leaves must exist first, because every sprite below is placed from
		// leaf[currentLeaf].
		initLeaf(pCameraWidth, pCameraHeight, leafRegion);		
		
		this.hpEntity = new Entity();
		this.hpEntity.setPosition(0, 0);

		this.health = health;
		this.speed = speed;
		// Starts on the middle leaf, index 1 of 0 to 2.
		this.currentLeaf = 1;
		
		frog = new AnimatedSprite(leaf[currentLeaf].centerX
				- frogRegion.getWidth() / 2, leaf[currentLeaf].centerY
				- frogRegion.getTileHeight(), frogRegion);
		// Idle loop: frame 0 for 3000 ms, then frame 1 for 150 ms, repeating.
		frog.animate(new long[] { 3000, 150 }, 0, 1, true);
		

		mouth = new Sprite(leaf[currentLeaf].centerX - jawRegion.getWidth()
				/ 2, leaf[currentLeaf].centerY - mouthRegion.getHeight(),
				mouthRegion);
		mouth.setVisible(false);

		jawEntity = new Entity();
		jawEntity.setPosition(leaf[currentLeaf].centerX - jawRegion.getWidth()
				/ 2, leaf[currentLeaf].centerY - jawRegion.getHeight());
		jaw = new Sprite(0f, 0f, jawRegion);
		jaw.setVisible(false);

		// The region width divided by 14 is half of one tile when the strip holds the seven frames
		// 0 to 6 that the jump animation plays, which centres the sprite on the leaf.
		frog_Jump = new AnimatedSprite(leaf[currentLeaf].centerX
				- frog_jumpRegion.getWidth() / 14, leaf[currentLeaf].centerY
				- frog_jumpRegion.getTileHeight(), frog_jumpRegion);
		frog_Jump.setVisible(false);
		this.mPhysicsHandler = new PhysicsHandler(frog_Jump);
		frog_Jump.registerUpdateHandler(mPhysicsHandler);

		beFighted = new AnimatedSprite(
				leaf[currentLeaf].centerX
						- frog_beFightedRegion.getWidth() / 10,
				leaf[currentLeaf].centerY - frog_beFightedRegion.getHeight(),
				frog_beFightedRegion);
		beFighted.setVisible(false);
		// Kept out of updates while hidden; beFighted and beStolen switch updates on only for the
		// length of the hit animation.
		beFighted.setIgnoreUpdate(true);
	}

	public void initTongue(TextureRegion tongueStemRegion,
			TextureRegion tongueBodyRegion, TextureRegion tongueTopRegion,
			int max) {
		// The tongue base sits at the horizontal middle of the jaw and 60 px down, in jawEntity's
		// coordinates, because attachToJaw makes the tongue sprites children of jawEntity; the jaw
		// must already exist, so this runs after the constructor.
		tongue = new Tongue(this.jaw.getTextureRegion().getWidth() / 2, 60,
				tongueStemRegion, tongueBodyRegion, tongueTopRegion);
		tongue.setMaxLength(max);
	}

	public void initLeaf(float pCameraWidth, float pCameraHeight,
			TextureRegion leafRegion) {
		leaf = new Leaf[NUMBER_LEAF];
		for (int i = 0; i < NUMBER_LEAF; i++) {
			// Each leaf is offset by half the camera width minus half a leaf, so leaf 0 starts at
			// x 0; with an 800 px camera and 200 px leaves they sit at 0, 300 and 600, all flush
			// with the bottom edge.
			leaf[i] = new Leaf((pCameraWidth / 2 - leafRegion.getWidth() / 2)
					* i, pCameraHeight - leafRegion.getHeight(), leafRegion, i);
		}
	}

	public void initHP(TextureRegion hpRegion, int numHp) {
		this.hpRegion = hpRegion;
		this.numHP = numHp;
		for (int i = 0; i < 10; i++) {
			// All ten icons are laid out left to right in hpEntity's local space, so moving
			// hpEntity moves the whole row.
			this.hp[i] = new Sprite(hpRegion.getWidth() * i, 0, hpRegion);
			this.hpEntity.attachChild(hp[i]);
			if (i >= this.numHP)
				this.hp[i].setVisible(false);
		}
		// Centres the visible icons on x 400: with 30 px icons and 3 HP the row starts at 400 - 45
		// = 355.
		this.hpEntity.setPosition(400 - (hpRegion.getWidth() * numHp) / 2, 0);
	}

	public void resetHp(int numHp) {
		// Redraws from the stored numHP field, so setHp followed by this call refreshes the icons.
		for (int i = 0; i < 10; i++) {
			if (i >= this.numHP) {
				this.hp[i].setVisible(false);
			} else {
				this.hp[i].setVisible(true);
			}
		}
		this.hpEntity
				.setPosition(400 - (this.numHP * hpRegion.getWidth()) / 2, 0);
	}

	public void initScore(BitmapTextureAtlas scoreBm,
			BitmapTextureAtlas scoreBm1, BitmapTextureAtlas scoreBm2,
			TextureRegion coinRegion, float cameraWidth) {
		this.score = new ObjEntinity(scoreBm, 0, 50, ObjEntinity.TYPE_LEFT,
				ObjEntinity.DIRECT_HORIZOLTAL, false, 0, 0, 24, 40);
		this.score.setVisible(true);
		this.goldNumber = new ObjEntinity(scoreBm2, (int) cameraWidth - 45, 0,
				ObjEntinity.TYPE_RIGHT, ObjEntinity.DIRECT_HORIZOLTAL, false,
				0, 0, 24, 40);
		
		this.coin = new Sprite(760f, 0f, coinRegion);

		this.tempScore = new ObjEntinity(scoreBm1, 0, 0,
				ObjEntinity.TYPE_CENTER, ObjEntinity.DIRECT_HORIZOLTAL, true,
				0, 0, 20, 28);
		this.tempScore.setVisible(false);
	}

	public void initEffect(TextureRegion addHPRegion,
			TextureRegion removeHPRegion, TextureRegion addGoldRegion,
			TextureRegion removeGoldRegion) {
		addHP = new Sprite(0, 0, addHPRegion);
		removeHP = new Sprite(100, 0, removeHPRegion);
		addGold = new Sprite(200, 0, addGoldRegion);
		removeGold = new Sprite(300, 0, removeGoldRegion);
		addHP.setVisible(false);
		addGold.setVisible(false);
		removeHP.setVisible(false);
		removeGold.setVisible(false);
	}

	public void attachtoScene(Scene scene) {
		scene.attachChild(this.hpEntity);
		scene.attachChild(this.score);
		scene.attachChild(this.tempScore);
		scene.attachChild(this.goldNumber);
		scene.attachChild(coin);
		for (int i = 0; i < NUMBER_LEAF; i++) {
			scene.attachChild(leaf[i]);
			scene.registerTouchArea(leaf[i]);
		}
		scene.attachChild(frog);
		scene.attachChild(this.frog_Jump);
		scene.attachChild(this.beFighted);
		scene.attachChild(mouth);
		// The Tongue entity is attached to the scene so that its onManagedUpdate runs each frame.
		// attachToJaw puts its sprites under jawEntity, which is attached after the mouth and so
		// draws over it.
		scene.attachChild(tongue);
		tongue.attachToJaw();
		scene.attachChild(jawEntity);
		scene.attachChild(this.addGold);
		scene.attachChild(this.addHP);
		scene.attachChild(this.removeGold);
		scene.attachChild(this.removeHP);
	}

	/**
	 * Gains are capped at health. A loss lowers numHP unconditionally and hides the icon at the
	 * new count, so callers keep numHP above 0 before a loss.
	 */
	public void updateHP(boolean gain) {
		if (gain) {
			if (this.numHP < this.health) {
				this.numHP++;
				// After the increment the new icon is at index numHP - 1; after a loss below, the
				// hidden one is at index numHP.
				this.hp[this.numHP - 1].setVisible(true);
			}
		} else {
			this.numHP--;
			this.hp[this.numHP].setVisible(false);
		}
		this.hpEntity
				.setPosition(400 - (this.numHP * hpRegion.getWidth()) / 2, 0);
	}

	public void touchEvent(float x, float y) {
		// A jump, a hit, a running tongue, a catch or a cleared update flag each cause the touch
		// to be discarded.
		if (!isJumpDuration && update && !isBeingHit && !isLockTongue && !isCatched) {
			// atan2 of the horizontal offset over the upward offset from the tongue base measures
			// the angle from vertical: a touch straight above gives 0, one level with the base to
			// the right gives PI/2, and one to the left gives -PI/2.
			this.angle = (float) Math.atan2(x - jawEntity.getX() - tongue.xStem,
					jawEntity.getY() + tongue.yStem - y);

			// Frames and tongue height are set before the tongue starts, since the length computed
			// in registerEntityModifier reads yStem.
			updateTexture();
			this.tongue.registerEntityModifier(x, y);
		}
	}

	public boolean checkUpdateGold() {
		// True while either gold popup is still showing, that is, within the 0.6 s of its scale
		// effect.
		return removeGold.isVisible() || addGold.isVisible();
	}

	// the height of the tongue base depends on the aiming angle
	private void updateTonguePosition() {
		// Nine bands mirrored about straight up: -50 and +50 degrees both put the base at 65,
		// while anything within 30 degrees of vertical or beyond 75 degrees uses 50.
		if (Math.toDegrees(angle) < -75 ) {
			this.tongue.updatePosition(50);
		}
		else if (Math.toDegrees(angle) < -60
				&& Math.toDegrees(angle) >= -75) {
			this.tongue.updatePosition(60);
		}
		else if (Math.toDegrees(angle) < -45
				&& Math.toDegrees(angle) >= -60) {
			this.tongue.updatePosition(65);
		}
		else if ((Math.toDegrees(angle) < -30 && Math.toDegrees(angle) >= -45)) {
			this.tongue.updatePosition(55);
		}
		else if ((Math.toDegrees(angle) < 30 && Math.toDegrees(angle) >= -30)) {
			this.tongue.updatePosition(50);
		}
		else if (Math.toDegrees(angle) < 45 && Math.toDegrees(angle) >= 30) {
			this.tongue.updatePosition(55);
		}
		else if ((Math.toDegrees(angle) < 60 && Math.toDegrees(angle) >= 45)) {
			this.tongue.updatePosition(65);
		}
		else if (Math.toDegrees(angle) < 75 && Math.toDegrees(angle) >= 60) {
			this.tongue.updatePosition(60);
		}
		else if ((Math.toDegrees(angle) >= 75)) {
			this.tongue.updatePosition(50);
		}
	}

	public void updateTexture() {
		// Hides the idle frog and shows the mouth and jaw drawn for one of five angle bands, split
		// at ±22.5 and ±45 degrees.
		frog.setVisible(false);
		jaw.setVisible(true);
		mouth.setVisible(true);
		
		updateTonguePosition();
		if (angle < -Math.PI / 4) {
			mouth.setFlippedHorizontal(false);
			mouth.setPosition(
					leaf[currentLeaf].centerX - jaw.getTextureRegion().getWidth()
							/ 2,
					leaf[currentLeaf].centerY
							- mouth.getTextureRegion().getHeight());

			// setTexturePosition moves the cut inside the atlas for the region object itself, so
			// every sprite sharing that region shows the new frame.
			mouth.getTextureRegion().setTexturePosition(1150, 332);
			jaw.getTextureRegion().setTexturePosition(0, 393);
		}

		else if (angle >= -Math.PI / 4 && angle < -Math.PI / 8) {
			mouth.setFlippedHorizontal(false);
			mouth.setPosition(
					leaf[currentLeaf].centerX - jaw.getTextureRegion().getWidth()
							/ 2,
					leaf[currentLeaf].centerY
							- mouth.getTextureRegion().getHeight());
			mouth.getTextureRegion().setTexturePosition(1346, 332);
			jaw.getTextureRegion().setTexturePosition(228, 393);

		}

		else if (angle >= -Math.PI / 8 && angle < Math.PI / 8) {
			mouth.setFlippedHorizontal(false);

			mouth.setPosition(
					leaf[currentLeaf].centerX - jaw.getTextureRegion().getWidth()
							/ 2,
					leaf[currentLeaf].centerY
							- mouth.getTextureRegion().getHeight());
			mouth.getTextureRegion().setTexturePosition(1542, 332);
			jaw.getTextureRegion().setTexturePosition(456, 393);
		}

		else if (angle >= Math.PI / 8 && angle < (Math.PI / 4)) {
			// Right-hand bands reuse the left-hand mouth cuts mirrored, while the jaw has its own
			// cut for each of the five bands.
			mouth.setFlippedHorizontal(true);
			mouth.setPosition(leaf[currentLeaf].centerX
					+ jaw.getTextureRegion().getWidth() / 2 - 198,
					leaf[currentLeaf].centerY
					- mouth.getTextureRegion().getHeight());
			mouth.getTextureRegion().setTexturePosition(1346, 332);
			jaw.getTextureRegion().setTexturePosition(684, 393);
		}

		else if (angle >= Math.PI / 4) {
			mouth.setPosition(leaf[currentLeaf].centerX
					+ jaw.getTextureRegion().getWidth() / 2 - 196,
					leaf[currentLeaf].centerY
							- mouth.getTextureRegion().getHeight());
			mouth.setFlippedHorizontal(true);
			mouth.getTextureRegion().setTexturePosition(1150, 332);
			jaw.getTextureRegion().setTexturePosition(912, 393);
		}

	}

	private void resetTexture() {
		// Runs when the tongue has retracted, returning to the idle sprite.
		mouth.setVisible(false);
		jaw.setVisible(false);
		frog.setVisible(true);
	}

	public void updatePosition() {
		// Moves the idle, jaw and hit sprites onto the current leaf. The mouth is placed per shot
		// in updateTexture, and frog_Jump stays where its move ended.
		frog.setPosition(leaf[currentLeaf].centerX
				- frog.getTextureRegion().getWidth() / 2, leaf[currentLeaf].centerY
				- frog.getTextureRegion().getTileHeight());
		jawEntity.setPosition(leaf[currentLeaf].centerX
				- jaw.getTextureRegion().getWidth() / 2, leaf[currentLeaf].centerY
				- jaw.getTextureRegion().getHeight());
		beFighted.setPosition(leaf[currentLeaf].centerX
				- beFighted.getTextureRegion().getWidth() / 10, 
				leaf[currentLeaf].centerY
				- beFighted.getTextureRegion().getHeight());
	}

	public void beFighted() {
		// Ignored during a jump or while actions are disabled, since disableAction also sets
		// isJumpDuration.
		if(!isJumpDuration) {
		frog.setVisible(false);
		this.beFighted.setVisible(true);
		this.beFighted.setIgnoreUpdate(false);
		this.isBeingHit = true;
		// Plays the hit animation once at 80 ms per frame. HP falls only in its end callback, and
		// isBeingHit blocks touches and jumps until then.
		this.beFighted.animate(80, 1,
				new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationEnd(
							AnimatedSprite arg0) {
						beFighted.setVisible(false);
						beFighted.setIgnoreUpdate(true);
						frog.setVisible(true);
						updateHP(false);
						effectRemoveHP();
						score.setAvaiable(true);
						isBeingHit = false;
					}

				});
		score.setAvaiable(false);
		// The tongue sprites are hidden at once, but its modifier sequence keeps running, so
		// isLockTongue still clears when that sequence finishes.
		tongue.mSetVisible(false);		
		}
	}

	public void beStolen() {
		if(!isJumpDuration) {
		frog.setVisible(false);
		this.beFighted.setVisible(true);
		this.beFighted.setIgnoreUpdate(false);
		this.isBeingHit = true;
		this.beFighted.animate(80, 1,
				new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationEnd(
							AnimatedSprite arg0) {
						beFighted.setVisible(false);
						beFighted.setIgnoreUpdate(true);
						frog.setVisible(true);
						// Takes 20 gold, never going below 0: 35 becomes 15 and 12 becomes 0.
						if(gold>=20){
							gold=gold-20;
						}else{
							gold=0;
						}
						// Notifies the activity's handler with message code 6007 before the
						// counter is redrawn.
						MainActivity.mHandler
						.obtainMessage(6007)
								.sendToTarget();
						setGold(gold);
						score.setAvaiable(true);
						isBeingHit = false;
					}

				});
		score.setAvaiable(false);
		tongue.mSetVisible(false);		
		}
	}

	public Rectangle getBound() {
		// Allocates a new Rectangle on each call, one animation tile in size, at the idle sprite's
		// current position.
		return new Rectangle(frog.getX(), frog.getY(), frog
				.getTextureRegion().getTileWidth(), frog.getTextureRegion()
				.getTileHeight());
	}

	public void setCatched(boolean isCatched) {
		// Sets only the flag; the no-argument setCatched below hides the sprites without touching
		// it.
		this.isCatched = isCatched;
	}

	public boolean getCatched() {
		return this.isCatched;
	}

	public void setDeath(boolean isDeath) {
		this.isDeath = isDeath;
	}

	public boolean isDeath() {
		return this.isDeath;
	}

	/**
	 * With false, touchEvent and leaf taps are ignored.
	 */
	public void setUpdate(boolean update) {
		this.update = update;
	}

	public void addScore(int s) {
		// Accumulates into the pending total and replays the popup; the total reaches score only
		// when the tongue retracts.
		this.tempS += s;
		this.tempScore.setValue(tempS);
		this.tempScore.setVisible(true);
		this.tempScore.startScale(0.5f, 1f, 2.5f, 2.5f, 1f);
	}

	public void setTempScorePosition(float pX, float pY) {
		this.tempScore.setPosition(pX, pY);
	}

	public int getHP() {
		return this.numHP;
	}

	public int getScore() {
		return (int) this.score.getValue();
	}

	public void setScore(int value) {
		this.score.setValue(value);
	}

	public void resetScore() {
		// Clears both the shown score and any pending amount.
		this.score.setValue(0);
		this.tempS = 0;
	}

	public void disableAction() {
		// Setting isJumpDuration as well blocks hits and steals, not just touches and jumps.
		isLockTongue = true;
		isJumpDuration = true;
	}

	public void enableAction() {
		isLockTongue = false;
		isJumpDuration = false;
	}

	public void resetHP(Scene scene) {
		// Refills to the maximum and redraws the row.
		this.numHP = this.health;
		for (int i = 0; i < 10; i++) {
			if (i >= this.numHP) {
				this.hp[i].setVisible(false);
			} else {
				this.hp[i].setVisible(true);
			}
		}
		this.hpEntity
				.setPosition(400 - (this.numHP * hpRegion.getWidth()) / 2, 0);
	}

	public int getCurrentLeaf() {
		return this.currentLeaf;
	}

	public void setCatched() {
		// Hides the frog, mouth, jaw and tongue without setting isCatched; setCatched(boolean)
		// handles the flag.
		frog.setVisible(false);
		jaw.setVisible(false);
		mouth.setVisible(false);
		tongue.mSetVisible(false);
	}

	public void apple_click() {
		if (numHP < health) {
			updateHP(true);
		}
	}

	public void peach_click() {
		// The bound is fixed at the starting numHP, so the loop runs health - numHP times: from 1
		// HP of 4 it adds 3.
		for (int i = numHP; i < health; i++) {
			updateHP(true);
		}
	}

	public void clock_click() {
	}

	public void grape_click() {
		// Speed 5 gives 0.24 / 5 = 0.048 s per body length each way, shorter than the 0.12 s of
		// speed 2.
		this.tongue.setSpeed(5);
	}

	public void setGold(int gold) {
		this.gold = gold;

		this.goldNumber.setValue(gold);
	}

	public int countChar(int n) {
		// Counts decimal digits by repeated division: 0 gives 1, 305 gives 3, and -42 gives 2
		// because integer division truncates toward zero.
		int digits = 0;
		int pro = n;
		boolean more = true;
		while (more) {
			pro = pro / 10;
			digits++;
			if (pro == 0)
				more = false;
		}
		return digits;
	}

	public void setHp(int hp) {
		// Changes only the count; calling resetHp afterwards redraws the icons.
		this.numHP = hp;
	}

	public int getGold() {
		return gold;
	}

	public void resetFrog(Scene scene,int sp) {
		// Entity.reset acts on this Frog entity, whose sprites hang from the scene rather than
		// from it. HP, gold and the current leaf are left as they are, so resetHP is a separate
		// call.
		reset();
		resetScore();
		enableAction();
		this.died = false;
		this.speed = sp;
		// The tongue's speed field starts at 0, so each reset passes the new value on.
		this.tongue.setSpeed(speed);
	}

	public ObjEntinity getGoldNumber() {
		return goldNumber;
	}

	public void effectAddHP() {
		// Plays only while below the maximum, so it has to run before updateHP(true): with 3 of 4
		// HP, gaining first would reach 4 and skip the effect.
		if (this.numHP < this.health) {
			// Popups appear 50 px above the idle sprite's top-left corner.
			this.addHP.setPosition(frog.getX(), frog.getY() - 50);
			this.addHP.setVisible(true);

			// Scales up and then back down over two 0.3 s steps, then hides the popup.
			SequenceEntityModifier s = new SequenceEntityModifier(
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							addHP.setVisible(false);
						}

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {

						}
					}, new ScaleAtModifier(0.3f, 1, 2, 1, 2),
					new ScaleAtModifier(0.3f, 2, 1, 2, 1));
			this.addHP.registerEntityModifier(s);
		}
	}

	public void effectRemoveHP() {
		this.removeHP.setPosition(frog.getX(), frog.getY() - 50);
		this.removeHP.setVisible(true);

		SequenceEntityModifier s = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier, IEntity pEntity) {

						removeHP.setVisible(false);							
						// Death is flagged only after this 0.6 s popup ends, not at the moment HP
						// first reaches 0.
						if (getHP() == 0){
							died = true;
						}
					}

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}
				}, new ScaleAtModifier(0.3f, 1, 2, 1, 2),
				new ScaleAtModifier(0.3f, 2, 1, 2, 1));
		this.removeHP.registerEntityModifier(s);
	}

	public void effectAddGold() {
		this.addGold.setPosition(frog.getX(), frog.getY() - 50);
		this.addGold.setVisible(true);

		SequenceEntityModifier s = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier, IEntity pEntity) {
						addGold.setVisible(false);
					}

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}
				}, new ScaleAtModifier(0.3f, 1, 2, 1, 2),
				new ScaleAtModifier(0.3f, 2, 1, 2, 1));
		this.addGold.registerEntityModifier(s);

	}

	public void effectRemoveGold() {
		this.removeGold.setPosition(this.frog.getX(), this.frog.getY() - 50);
		this.removeGold.setVisible(true);

		SequenceEntityModifier s = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier, IEntity pEntity) {
						removeGold.setVisible(false);
					}

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}
				}, new ScaleAtModifier(0.3f, 1, 2, 1, 2),
				new ScaleAtModifier(0.3f, 2, 1, 2, 1));
		this.removeGold.registerEntityModifier(s);

	}

	/********************* leaf of frog ************************/
	public class Leaf extends Sprite {
		private int number;
		public float centerX, centerY;

		public Leaf(float pX, float pY, TextureRegion pTextureRegion, int number) {
			super(pX, pY, pTextureRegion);
			this.number = number;
			// The centre point is two thirds of the way down the leaf, not its middle; the frog
			// sprites stand with their bottom edge on it.
			this.centerX = pTextureRegion.getWidth() / 2 + pX;
			this.centerY = pTextureRegion.getHeight() * 2 / 3 + pY;
		}

		/********************* jump to this leaf ************************/

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if (!isJumpDuration && !isLockTongue && update && !isBeingHit && !isCatched) {

				// only a neighbouring leaf can be jumped to
				if (number == currentLeaf + 1
						|| number == currentLeaf - 1) {
					// face right when jumping to the right, left otherwise
					if (number == currentLeaf + 1) {
						frog_Jump.setFlippedHorizontal(false);
					}
					else if (number == currentLeaf - 1) {
						frog_Jump.setFlippedHorizontal(true);
					}
					// While jumping, currentLeaf holds 3, which is not a leaf index, so
					// leaf[currentLeaf] must not be read until the end callback restores the
					// target number; getCurrentLeaf also returns 3 during this time.
					currentLeaf=3;
					isJumpDuration = true;
					frog_Jump.setVisible(true);
					frog.setVisible(false);

					// After 0.25 s the jump sprite slides for 0.32 s to this leaf's centre (getX
					// here is the Leaf's own), followed by a further 0.3 s delay; the move ends at
					// 0.57 s, before the 690 ms animation finishes.
					SequenceEntityModifier s = new SequenceEntityModifier(
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

								}

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {


								}
							}, new DelayModifier(0.25f),
							new MoveXModifier(0.32f, frog_Jump.getX(), (getX()
									+ getTextureRegion().getWidth() / 2 - frog_Jump
									.getTextureRegion().getTileWidth() / 2),
									new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierFinished(
												IModifier<IEntity> arg0,
												IEntity arg1) {
										}

										@Override
										public void onModifierStarted(
												IModifier<IEntity> arg0,
												IEntity arg1) {

										}
									}),
							new DelayModifier(0.3f,
									new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierFinished(
												IModifier<IEntity> arg0,
												IEntity arg1) {

										}

										@Override
										public void onModifierStarted(
												IModifier<IEntity> arg0,
												IEntity arg1) {

										}
									}));
					


					mouth.setVisible(false);
					jaw.setVisible(false);

					// Frames 0 to 6 and then 0, 690 ms in all, played once; its end callback, not
					// the modifier, lands the frog.
					frog_Jump.animate(
							new long[] { 90, 80, 80, 80, 80, 80, 80, 120 },
							new int[] { 0, 1, 2, 3, 4, 5, 6, 0 }, 0,
							new AnimatedSprite.IAnimationListener() {

								@Override
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
									// Restoring the target index before updatePosition keeps
									// leaf[currentLeaf] valid.
									currentLeaf = number;									
									updatePosition();
									frog.setVisible(true);
									frog_Jump.setVisible(false);
									isJumpDuration = false;
								}
							});

					frog_Jump.registerEntityModifier(s);

				}
			}
			// The touch is consumed even when the jump is refused.
			return true;
		}
	}

	/************************ tongue **************************/

	public class Tongue extends Entity {
		/************** sprite of tongue *********************/
		private Sprite tongueStem;
		private Sprite tongueBody;
		private Sprite tongueTop;
		/************* coordinates *******************/
		public float xMax, yMax;
		private float xTop, yTop;
		/**
		 * Base point of the tongue in jawEntity space; xStem is fixed, while yStem follows
		 * updatePosition.
		 */
		float xStem, yStem;
		/* *************************************************** */
		private float speed;
		private float maxLength;
		private float length;
		private float timeDuration;
		public static final float M_SPEED = 0.12f;
		/**/
		public boolean visible;
		public boolean isMax;
		public boolean isEnd;

		public Tongue(float pX, float pY, TextureRegion tongueStemRegion,
				TextureRegion tongueBodyRegion, TextureRegion tongueTopRegion) {

			this.tongueStem = new Sprite(pX - tongueStemRegion.getWidth() / 2,
					pY - tongueStemRegion.getHeight(), tongueStemRegion);

			this.tongueBody = new Sprite(pX - tongueBodyRegion.getWidth() / 2,
					pY - tongueBodyRegion.getHeight(), tongueBodyRegion);

			this.tongueTop = new Sprite(pX - tongueTopRegion.getWidth() / 2, pY
					- tongueTopRegion.getHeight(), tongueTopRegion);

			// Scaling and rotating about the bottom middle makes the body grow from the base along
			// the aim angle; the tip rotates about its own centre.
			this.tongueBody.setScaleCenterY(this.tongueBody.getHeight());
			this.tongueBody.setRotationCenter(
					tongueBodyRegion.getWidth() / 2,
					tongueBodyRegion.getHeight());

			this.tongueStem
					.setRotationCenter(tongueStemRegion.getWidth() / 2,
							tongueStemRegion.getHeight());
			this.tongueTop.setRotationCenter(tongueTopRegion.getWidth() / 2,
					tongueTopRegion.getHeight() / 2);
			this.mSetVisible(false);
			this.xStem = pX;
			this.yStem = pY;

		}

		@Override
		public void onManagedUpdate(float pSecondsElapsed) {
			// Tip = base plus the scaled body height along the angle: at angle 0, a 20 px body
			// scaled 5 times puts the tip 100 px above the base.
			this.xTop = (float) (xStem + tongueBody.getHeightScaled()
					* Math.sin(angle));
			this.yTop = (float) (yStem - tongueBody.getHeightScaled()
					* Math.cos(angle));
			// isMax stays true only while the tip is still at the point recorded when the extension
			// finished.
			if (this.xTop != this.xMax || this.yTop != this.yMax)
				this.isMax = false;
			this.setPositionTop(xTop, yTop);
		}

		public void registerEntityModifier(float x, float y) {
			isLockTongue=true;
			// Length is in multiples of the body height: the squared distance from base to touch,
			// minus the tip height, square-rooted and divided by the body height. A touch 200 px
			// straight up with a 40 px tip and a 20 px body gives about 9.99.
			this.length = (float) Math.sqrt((x - jawEntity.getX() - xStem)
					* (x - jawEntity.getX() - xStem) + (y - jawEntity.getY() - yStem)
					* (y - jawEntity.getY() - yStem) - tongueTop.getHeight())
					/ tongueBody.getHeight();
			// Capped at maxLength in the same units: a 150 px maximum with a 20 px body caps it at
			// 7.5.
			length = Math.min(length, this.maxLength
					/ this.tongueBody.getHeight());
			// Each direction takes length × speed seconds: 7.5 at 0.12 gives 0.9 s out and 0.9 s
			// back.
			timeDuration = this.length * speed;

			this.setRotate((float) Math.toDegrees(angle));

			// Stretch out, shrink back, then wait 0.2 s. isLockTongue clears only after the wait,
			// so the next shot can start 0.2 s after retraction.
			SequenceEntityModifier s = new SequenceEntityModifier(
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pEntityModifier,
								IEntity pEntity) {
							isLockTongue = false;
						}

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							mSetVisible(true);
						}
					}, new ScaleModifier(timeDuration, 1, 1, 1, length,
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierFinished(
										IModifier<IEntity> arg0, IEntity arg1) {
									isMax = true;

									xMax = xTop;
									yMax = yTop;
								}

								@Override
								public void onModifierStarted(
										IModifier<IEntity> arg0, IEntity arg1) {
									isEnd = false;
								}
							}),
					new ScaleModifier(timeDuration, 1, 1, length, 1,
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierFinished(
										IModifier<IEntity> arg0, IEntity arg1) {
									// The end of retraction hides the tongue and restores the idle
									// frog before the pending score is banked.
									isMax = false;
									isEnd = true;
									mSetVisible(false);
									resetTexture();
									
									// move the pending score into the total
									if(tempS!=0) score.addValueT(tempS, 1);
									tempS=0;
									
								}

								@Override
								public void onModifierStarted(
										IModifier<IEntity> arg0, IEntity arg1) {
								}
							}),
					new DelayModifier(0.2f,
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierFinished(
										IModifier<IEntity> arg0,
										IEntity arg1) {
								}

								@Override
								public void onModifierStarted(
										IModifier<IEntity> arg0,
										IEntity arg1) {
								}
							}));

			// Registered on the body only; stem and tip follow through the shared rotation and
			// onManagedUpdate.
			this.tongueBody.registerEntityModifier(s);

		}

		private void mSetVisible(boolean bool) {
			this.visible = bool;
			this.tongueBody.setVisible(bool);
			this.tongueStem.setVisible(bool);
			this.tongueTop.setVisible(bool);
		}

		public void setRotate(float angle) {
			this.tongueBody.setRotation(angle);
			this.tongueStem.setRotation(angle);
			this.tongueTop.setRotation(angle);
		}

		public void attachToJaw() {
			jawEntity.attachChild(tongueBody);
			jawEntity.attachChild(tongueStem);
			jawEntity.attachChild(tongueTop);

			jawEntity.attachChild(jaw);
		}

		public int getXTop() {
			// Scene coordinates of the point half a tip height further along the aim than the tip
			// centre, truncated to int.
			return (int)(xTop + tongueTop.getHeight() / 2 * Math.sin(angle) + jawEntity
					.getX());
		}

		public int getYTop() {
			return (int)(yTop - tongueTop.getHeight() / 2 * Math.cos(angle)
					+ jawEntity.getY());
		}

		public int getXCheck1() {
			// Points offset by half the tip width along (cos, -sin) of the angle and its opposite,
			// in scene coordinates; at angle 0 they are the tip's right and left edges at its
			// centre height.
			return (int)(xTop + tongueTop.getWidth() / 2
					* Math.cos(angle) + jawEntity.getX());
		}
		public int getXCheck2() {
			return (int)(xTop - tongueTop.getWidth() / 2
					* Math.cos(angle) + jawEntity.getX());
		}
		public int getYCheck1() {
			return (int)(yTop - tongueTop.getWidth() / 2
					* Math.sin(angle) + jawEntity.getY());
		}
		public int getYCheck2() {
			return (int)(yTop + tongueTop.getWidth() / 2
					* Math.sin(angle) + jawEntity.getY());
		}
		
		public float getAngle() {
			return angle;
		}

		private void setPositionTop(float x, float y) {
			// Centres the tip sprite on the given point.
			this.tongueTop.setPosition(x - this.tongueTop.getWidth() / 2, y
					- this.tongueTop.getHeight() / 2);
		}

		/**
		 * keeps x and moves the base of the tongue to height y
		 * */
		public void updatePosition(float y) {

			// Puts the bottom of the body and stem at y. The tip is not moved here, since
			// onManagedUpdate recomputes it from yStem on the next frame.
			this.tongueBody.setPosition(this.tongueBody.getX(), y
					- this.tongueBody.getTextureRegion().getHeight());
			this.tongueStem.setPosition(this.tongueBody.getX(), y
					- this.tongueBody.getTextureRegion().getHeight());
			this.yStem = y;
		}

		public void updateDelta() {

		}

		public void setMaxLength(float max) {
			maxLength = max;
		}

		public void setSpeed(int s) {
			// Seconds per body length: 0.24 divided by s, so 2 gives 0.12 and 4 gives 0.06.
			speed = ((0.24f) / (s));
		}

	}
}
