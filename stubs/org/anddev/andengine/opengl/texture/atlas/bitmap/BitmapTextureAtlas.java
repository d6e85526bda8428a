// Stand-in for AndEngine (GLES1): a texture atlas; it keeps the asset paths placed on it.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private final TextureOptions mTextureOptions;
	private final ArrayList<String> mSources = new ArrayList<String>();
	private volatile boolean mLoadedToHardware;

	public BitmapTextureAtlas(final int pWidth, final int pHeight,
			final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	public void setLoadedToHardware(final boolean pLoadedToHardware) {
		this.mLoadedToHardware = pLoadedToHardware;
	}

	/**
	 * Keeps only the path; unlike AndEngine, there is no check that the image fits inside the
	 * atlas.
	 */
	void addSource(final String pAssetPath) {
		this.mSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		this.mSources.clear();
	}
}
