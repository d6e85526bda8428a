/*
 * Draws a whole number as a row of digit sprites cut from one bitmap atlas, where the digit d uses
 * the atlas column at pX + d * width. setValue and addValue run the same steps: praserValue finds
 * size and one column per character, sprites are added or removed to match, every texture is moved
 * to its column, and the row is laid out and attached only when the digit count changed.
 * onManagedUpdate drives the gradual count that addValueT starts, and two methods scale the whole
 * entity.
 */
package com.lanlenor.tapthefrog;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class ObjEntinity extends Entity {
	/**
	 * constant
	 */
	private static int MAX_ELEMENT = 10;
	public static int TYPE_LEFT = 0;
	public static int TYPE_CENTER = 1;
	public static int TYPE_RIGHT = 2;
	public static boolean DIRECT_HORIZOLTAL = true;
	public static boolean DIRECT_VERTICAL = false;
	public static boolean SIGN_NEGATIVE = false;
	public static boolean SIGN_POSSITVIE = true;

	/**
	 * control number
	 */
	private ArrayList<Sprite> list = new ArrayList<Sprite>();
	/**
	 * One atlas column per character of the value, in the same order as list, so index i of both
	 * lists describes the same sprite.
	 */
	private ArrayList<Integer> listValue = new ArrayList<Integer>();
	private int size = 1;
	/**
	 * Digit count at the last layout; comparing it with size decides how many sprites to add or
	 * remove and whether to lay the row out again.
	 */
	private int lastSize = 0;
	private long value = -1;
	private int constantX, constantY;
	private int type;
	private boolean direct;
	private boolean avaiable;
	private BitmapTextureAtlas bmAtlas;
	private int pX, pY, width, height;
	private Sprite signSprite;
	private Entity begineEntity, endEntity;
	private long targetValue;
	/**
	 * Only tested against zero: any nonzero value marks a running count, and onManagedUpdate sets
	 * it back to 0 when the count ends.
	 */
	private int time;

	public ObjEntinity(BitmapTextureAtlas bmAtlas, int constantX,
			int constantY, int type, boolean direct, boolean sign, int pX,
			int pY, int width, int height) {
		this.setPosition(constantX, constantY);
		this.type = type;
		this.direct = direct;
		this.bmAtlas = bmAtlas;
		this.pX = pX;
		this.pY = pY;
		this.width = width;
		this.height = height;
		this.avaiable = true;

		if (sign) {
			signSprite = new Sprite(constantX, constantY, new TextureRegion(
					bmAtlas, pX * 10, 0, width, height));
			attachChild(signSprite);
		}

		// With size starting at 1 and lastSize at 0, this first call creates, positions and
		// attaches one sprite showing 0.
		setValue(0);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// A nonzero time means addValueT started a count. The value climbs at most 5 per frame and
		// the count stops once it equals targetValue.
		if (time != 0) {
			this.addValue(Math.min(5, targetValue - value));
			if (value == targetValue) {
				time = 0;
			}
		}
	}

	/**
	 * Removes as many sprites as the digit count dropped, as setValue does.
	 */
	public void addValue(long add) {
		if (avaiable) {
			value += add;
			praserValue();
			if (size > lastSize) {
				createSprite();
			} else if (size < lastSize) {
				for (int i = 0; i < lastSize - size; i++)
					removeSprite();
			}
			// Runs after the list has been resized, so list and listValue have the same length
			// when it indexes both.
			updateTextureRegion();
			if (size != lastSize) {
				arrangeSprite();
				lastSize = size;
			}
		}
	}

	/**
	 * Example: value 0 and addValueT(12, 1) shows 5, 10 and 12 over three frames; a target below
	 * the value is reached in one frame, because the min then picks the negative gap.
	 */
	public void addValueT(int add, int time) {
		targetValue = value + add;
		this.time = time;
	}

	/**
	 * size is the digit count: 123/10=12, 123/100=1, 123/1000=0 gives 3; 0 gives 1. Characters are
	 * mapped to digits by subtracting '0'; the minus maps to its column, 11.
	 */
	private void praserValue() {
		for (int i = 1; i <= MAX_ELEMENT; i++) {
			if ((value / (int) Math.pow(10, i)) == 0) {
				size = i;
				break;
			}
		}

		// A negative value takes one extra slot, for its minus; the sign sprite sits on it.
		if (value < 0) {
			size++;
		}

		listValue.clear();
		char[] chars = Long.toString(value).toCharArray();

		for (int i = 0; i < chars.length; i++) {
			listValue.add(chars[i] == '-' ? 11 : chars[i] - '0');
		}
	}

	private void createSprite() {
		for (int i = 0; i < (size - lastSize); i++) {
			list.add(new Sprite(constantX, constantY, new TextureRegion(bmAtlas,
					pX, pY, width, height)));
		}
	}

	private void removeSprite() {
		this.detachChild(list.get(list.size() - 1));
		list.remove(list.size() - 1);
	}

	private void updateTextureRegion() {
		if (signSprite != null) {
			if (value >= 0) {
				// The sign sprite uses atlas column 10 for a value of zero or more and column 11
				// for a negative one.
				signSprite.getTextureRegion().setTexturePosition(pX + (width * 10), pY);
			} else {
				signSprite.getTextureRegion().setTexturePosition(pX + (width * 11), pY);
			}
		}

		// Example: digit 3 with pX 0 and width 20 puts the texture at x 60.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).getTextureRegion().setTexturePosition((pX+listValue.get(i)*width), pY);
		}
	}

	private void arrangeSprite() {
		if (direct) {
			if (type == TYPE_LEFT) {
				list.get(0).setPosition(constantX, constantY);
			} else if (type == TYPE_CENTER) {
				// Example: three sprites 20 wide put the first at constantX - 30, which centres
				// the 60-wide row; TYPE_RIGHT ends the row at constantX.
				list.get(0).setPosition(constantX - (list.size() * width / 2),
						constantY);
			} else if (type == TYPE_RIGHT) {
				list.get(0).setPosition(constantX - (list.size() * width),
						constantY);
			}

			for (int i = 1; i < list.size(); i++) {
				list.get(i).setPosition(list.get(i - 1).getX() + width,
						list.get(i - 1).getY());
			}
		} else {
			if (type == TYPE_LEFT) {

			} else if (type == TYPE_CENTER) {

			}
		}
		
		// For a value of zero or more, the sign sprite goes one width left of the first digit.
		if (signSprite != null) {
			if (value >= 0) {
				signSprite.setPosition(list.get(0).getX() - width, list.get(0).getY());
			} else {
				signSprite.setPosition(list.get(0).getX(), list.get(0).getY());
			}
		}
		

		for (int i = 0; i < list.size(); i++) {
			if(!list.get(i).hasParent())
				this.attachChild(list.get(i));
		}
	}

	/**
	 * The next setValue or addValue rewrites every texture position, which undoes this change.
	 */
	public void changeTextureRegionPosition(int index, int pX, int pY) {
		list.get(index).getTextureRegion().setTexturePosition(pX, pY);
	}

	public void setValue(long value) {
		if (avaiable) {
			this.value = value;
			praserValue();
			if (size > lastSize) {
				createSprite();
			} else if (size < lastSize) {
				for (int i = 0; i < lastSize - size; i++)
					removeSprite();
			}

			updateTextureRegion();
			if (size != lastSize) {
				arrangeSprite();
				lastSize = size;
			}
		}
	}

	public long getValue() {
		return value;
	}

	public void setAvaiable(boolean avaiable) {
		this.avaiable = avaiable;
	}

	public boolean isAvaiable() {
		return avaiable;
	}

	public void setBegineEntity(Entity begineEntity) {
		this.begineEntity = begineEntity;
	}

	public Entity getBegineEntity() {
		return begineEntity;
	}

	public void setEndEntity(Entity endEntity) {
		this.endEntity = endEntity;
	}

	public Entity getEndEntity() {
		return endEntity;
	}

	/**
	 * Adds a modifier that scales forever from the from-scale to the to-scale and back, about a
	 * point half the height below (constantX, constantY), alongside any modifiers already
	 * registered.
	 */
	public void startLoopScale(float duration, float frX, float toX, float frY,
			float toY) {
		LoopEntityModifier l = new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleAtModifier(duration, frX, toX,
				 frY, toY, constantX,
				constantY+height/2), new ScaleAtModifier(duration, toX, frX,
						 toY, frY, constantX,
						constantY+height/2)));
		this.registerEntityModifier(l);
	}

	/**
	 * Clears any running modifiers, including a loop from startLoopScale, then scales out and back
	 * once and hides the entity when the sequence ends.
	 */
	public void startScale(float duration, float frX, float toX, float frY,
			float toY) {
		float centerX = 0;
		float centerY = 0;
		
		SequenceEntityModifier e = new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier, IEntity pEntity) {
						ObjEntinity.this.setVisible(false);
					}
				}, 
				new ScaleAtModifier(duration, frX, toX, frY, toY, centerX,
						centerY+height/2), new ScaleAtModifier(duration, toX, frX, toY,
						frY, constantX, 
						centerY+height/2));
		
		this.clearEntityModifiers();
		this.registerEntityModifier(e);
	}
}
