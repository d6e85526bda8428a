// Stand-in for AndEngine (GLES1): something that changes an item over time.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/**
	 * Advances by up to the given seconds and returns the seconds it used.
	 */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();

	public void reset();
}
