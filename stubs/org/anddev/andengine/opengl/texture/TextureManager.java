// Stand-in for AndEngine (GLES1): marks atlases as loaded; there is no GL here.
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	public void loadTexture(final BitmapTextureAtlas pTextureAtlas) {
		pTextureAtlas.setLoadedToHardware(true);
	}

	public void loadTextures(final BitmapTextureAtlas... pTextureAtlases) {
		for (BitmapTextureAtlas atlas : pTextureAtlases) {
			this.loadTexture(atlas);
		}
	}
}
