// Stand-in for AndEngine (GLES1): makes texture regions as big as the asset images.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * Takes any string, while AndEngine throws for a base path that is not empty and does not end
	 * with '/'.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTexturePositionX,
			final int pTexturePositionY) {
		final BitmapFactory.Options size = placeAsset(pTextureAtlas, pContext, pAssetPath);
		return new TextureRegion(pTextureAtlas, pTexturePositionX, pTexturePositionY,
				size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pTextureAtlas,
			final Context pContext, final String pAssetPath, final int pTexturePositionX,
			final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options size = placeAsset(pTextureAtlas, pContext, pAssetPath);
		return new TiledTextureRegion(pTextureAtlas, pTexturePositionX, pTexturePositionY,
				size.outWidth, size.outHeight, pTileColumns, pTileRows);
	}

	/**
	 * Reads only the image's size and records the asset on the atlas.
	 */
	private static BitmapFactory.Options placeAsset(final BitmapTextureAtlas pTextureAtlas,
			final Context pContext, final String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = pContext.getAssets().open(path);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Here a missing or unreadable asset throws, while AndEngine's asset source logs the
			// failure and goes on.
			throw new RuntimeException(e);
		}
		pTextureAtlas.addSource(path);
		return options;
	}
}
