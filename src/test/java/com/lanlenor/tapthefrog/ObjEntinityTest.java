package com.lanlenor.tapthefrog;

import static org.junit.Assert.assertEquals;

import com.lanlenor.tapthefrog.frog.Frog;
import java.util.List;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjEntinityTest {
	/** The play scene's numbers: one tile a digit at x = digit * width, laid out left, right or centred. */
	@Test
	@SuppressWarnings("unchecked")
	public void digitTiles() throws Exception {
		MainActivity play = Host.level(R.id.spring, R.id.level_button1);
		for (int i = 0; i < 30 && play.sceneManager.scene == null; i++)
			Host.run(100);
		Frog frog = play.sceneManager.scene.frog;
		// tiles as textureX@x; the score is 24 wide, left-aligned
		frog.score.setValue(1250);
		assertEquals("24@0 48@24 120@48 0@72", tiles(frog.score));
		frog.score.setValue(7);
		assertEquals("168@0", tiles(frog.score));
		// a count-up climbs 5 a frame to its end, growing a tile
		frog.score.setValue(95);
		frog.score.addValueT(10, 1);
		frog.score.onUpdate(0.016f);
		assertEquals("24@0 0@24 0@48", tiles(frog.score));
		frog.score.onUpdate(0.016f);
		frog.score.onUpdate(0.016f);
		assertEquals(105, frog.score.getValue());
		assertEquals("24@0 0@24 120@48", tiles(frog.score));
		// a count not a multiple of five ends on its target
		frog.score.addValueT(2, 1);
		for (int i = 0; i < 3; i++)
			frog.score.onUpdate(0.016f);
		assertEquals(107, frog.score.getValue());
		// losing two digits at once drops two tiles
		frog.score.addValue(-100);
		assertEquals("168@0", tiles(frog.score));
		// a negative value shows its minus (column 11) in a slot of its own
		frog.score.setValue(-45);
		assertEquals("264@0 96@24 120@48", tiles(frog.score));
		// gold ends at its anchor
		frog.goldNumber.setValue(305);
		assertEquals("72@-72 0@-48 120@-24", tiles(frog.goldNumber));
		// the caught points (20 wide) centre on their anchor after the plus sign (column 10)
		frog.tempScore.setValue(40);
		assertEquals("200@-40 80@-20 0@0", tiles(frog.tempScore));
		// a sign on an atlas row below the top stays on the digits' line
		ObjEntinity row = new ObjEntinity(new BitmapTextureAtlas(256, 64, TextureOptions.DEFAULT), 0, 0,
				ObjEntinity.TYPE_LEFT, ObjEntinity.DIRECT_HORIZOLTAL, true, 0, 28, 20, 28);
		row.setValue(5);
		assertEquals(0, (int) ((List<Entity>) Host.field(Entity.class, "mChildren", row)).get(0).getY());
	}

	/** Read from the stand-in's fields, as it has no getters for them. */
	@SuppressWarnings("unchecked")
	private static String tiles(ObjEntinity number) throws Exception {
		StringBuilder s = new StringBuilder();
		for (Entity e : (List<Entity>) Host.field(Entity.class, "mChildren", number))
			s.append(' ').append(Host.field(TextureRegion.class, "mTexturePositionX", ((Sprite) e).getTextureRegion())).append('@').append((int) e.getX());
		return s.toString().trim();
	}
}
