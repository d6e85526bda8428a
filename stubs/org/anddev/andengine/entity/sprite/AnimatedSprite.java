// Stand-in for AndEngine (GLES1): a sprite stepping through the tiles of a tiled region.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A loop count of n plays the frames n + 1 times (0 plays once); a negative one loops for ever.
 * When the frames end the last one stays shown and the listener is told.
 */
public class AnimatedSprite extends BaseSprite {
	public interface IAnimationListener {
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private static final int LOOP_CONTINUOUSLY = -1;

	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private long mCycleDuration;
	private int mLoopCount;
	private float mProgress;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(),
				pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) super.getTextureRegion();
	}

	/**
	 * The index is kept on the sprite here, unlike AndEngine, where a tiled sprite keeps it in its
	 * TiledTextureRegion, so sprites sharing one region share their tile.
	 */
	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void animate(final long pFrameDuration) {
		this.animate(pFrameDuration, LOOP_CONTINUOUSLY, null);
	}

	public void animate(final long pFrameDuration, final boolean pLoop,
			final IAnimationListener pAnimationListener) {
		this.animate(pFrameDuration, pLoop ? LOOP_CONTINUOUSLY : 0, pAnimationListener);
	}

	public void animate(final long pFrameDuration, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		final int tileCount = this.getTextureRegion().getTileCount();
		final long[] frameDurations = new long[tileCount];
		Arrays.fill(frameDurations, pFrameDuration);
		this.animate(frameDurations, 0, tileCount - 1, pLoopCount, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex,
			final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex,
				pLoop ? LOOP_CONTINUOUSLY : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex,
			final int pLastTileIndex, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		// One tile makes a one-frame animation here, unlike AndEngine, which throws
		// IllegalArgumentException when fewer than two tiles are given.
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		this.animate(pFrameDurations, frames, pLoopCount, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		// There is no check that the durations match the frames here, unlike AndEngine, which
		// throws IllegalArgumentException when their lengths differ.
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mCycleDuration = 0;
		for (long duration : pFrameDurations) {
			this.mCycleDuration += duration;
		}
		this.mLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mProgress = 0;
		this.mCurrentTileIndex = pFrames[0];
		this.mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		this.mProgress += pSecondsElapsed * 1000;
		if (this.mLoopCount < 0) {
			this.mProgress %= this.mCycleDuration;
		} else if (this.mProgress >= this.mCycleDuration * (this.mLoopCount + 1)) {
			this.mAnimationRunning = false;
			this.mCurrentTileIndex = this.mFrames[this.mFrames.length - 1];
			if (this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationEnd(this);
			}
			return;
		}
		float inCycle = this.mProgress % this.mCycleDuration;
		int frame = 0;
		while (frame < this.mFrames.length - 1 && inCycle >= this.mFrameDurations[frame]) {
			inCycle -= this.mFrameDurations[frame];
			frame++;
		}
		this.mCurrentTileIndex = this.mFrames[frame];
	}
}
