// Stand-in for AndEngine (GLES1): moves an entity along a path of points at an even speed.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class PathModifier extends DurationEntityModifier {
	public static class Path {
		private final float[] mCoordinatesX, mCoordinatesY;

		public Path(final float[] pCoordinatesX, final float[] pCoordinatesY) {
			this.mCoordinatesX = pCoordinatesX;
			this.mCoordinatesY = pCoordinatesY;
		}

		private float getSegmentLength(final int pIndex) {
			final float dx = this.mCoordinatesX[pIndex + 1] - this.mCoordinatesX[pIndex];
			final float dy = this.mCoordinatesY[pIndex + 1] - this.mCoordinatesY[pIndex];
			return (float) Math.sqrt(dx * dx + dy * dy);
		}
	}

	private final Path mPath;
	private float mLength;

	public PathModifier(final float pDuration, final Path pPath) {
		super(pDuration, null);
		this.mPath = pPath;
		// There is no check for at least two points here, unlike AndEngine's PathModifier, which
		// throws IllegalArgumentException for a shorter path.
		for (int i = 0; i < pPath.mCoordinatesX.length - 1; i++) {
			this.mLength += pPath.getSegmentLength(i);
		}
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
		final float[] xs = this.mPath.mCoordinatesX;
		final float[] ys = this.mPath.mCoordinatesY;
		final int last = xs.length - 1;
		if (pPercentageDone >= 1) {
			pItem.setPosition(xs[last], ys[last]);
			return;
		}
		float distance = this.mLength * pPercentageDone;
		int i = 0;
		while (i < last - 1 && distance > this.mPath.getSegmentLength(i)) {
			distance -= this.mPath.getSegmentLength(i);
			i++;
		}
		final float segment = this.mPath.getSegmentLength(i);
		final float part = segment == 0 ? 0 : Math.min(1, distance / segment);
		pItem.setPosition(xs[i] + (xs[i + 1] - xs[i]) * part, ys[i] + (ys[i + 1] - ys[i]) * part);
	}
}
