package com.lanlenor.tapthefrog.insect;

import com.lanlenor.tapthefrog.frog.Frog;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Spider extends VerticalInsect {

	private Line thread;

	public Spider(TiledTextureRegion pTiledTextureRegion,
			TiledTextureRegion catchedRegion, Frog frog) {
		super(pTiledTextureRegion, catchedRegion, frog);
		
	}
	
	@Override
	public void initPosition(int lane, int cursor, Rectangle areaActive) {
		super.initPosition(lane, cursor, areaActive);
		// The line is created here, so initPosition must run before attachToScene or thread is null.
		thread = new Line(getX() + mWidth / 2, getY(),
				getX() + mWidth / 2, getY() + 1);
		thread.setColor(0.5f, 0.5f, 0.5f);
		// The thread's width scales with the active area. For example, 480 wide gives 3.2.
		thread.setLineWidth(areaActive.getWidth() / 150);

	}
	@Override
	public void attachToScene(Entity scene) {
		// The thread is attached before the spider, so it is drawn beneath it.
		scene.attachChild(thread);
		super.attachToScene(scene);
	}

	@Override
	public void onManageOrbit() {
		super.onManageOrbit();
		// the thread hangs from the top of the screen down to the spider
		thread.setPosition(getX() + mWidth / 2, 0,
				getX() + mWidth / 2, getY() + 10);
	}
	
	@Override
	protected void fightingFrog() {
		super.fightingFrog();
	}

}
