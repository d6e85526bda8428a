// Stand-in for AndEngine (GLES1): ticks the scene on the main looper and passes touches to it.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Nothing is drawn: unlike AndEngine, there is no GL surface or renderer here, only timed updates
 * and touches.
 */
public class Engine implements View.OnTouchListener {
	private static final long TICK_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			Engine.this.onTick();
		}
	};
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/**
	 * Runs the runnable at the start of the next tick; callable from any thread.
	 */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mRunnables) {
			this.mRunnables.add(pRunnable);
		}
	}

	/**
	 * Ticks run on the main looper every 16 ms rather than on AndEngine's separate update thread,
	 * so scene updates, runnables and UI code all share one thread here.
	 */
	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	private void onTick() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTick) / 1000f;
		this.mLastTick = now;
		this.onUpdate(secondsElapsed);
		if (this.mRunning) {
			this.mHandler.removeCallbacks(this.mTick);
			this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
		}
	}

	private void onUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (this.mRunnables) {
			runnables = this.mRunnables.toArray(new Runnable[this.mRunnables.size()]);
			this.mRunnables.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Scales the view's pixels to camera units and hands the touch to the scene.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if (this.mScene == null) {
			return false;
		}
		final Camera camera = this.mEngineOptions.getCamera();
		final float x = camera.getMinX() + pEvent.getX() * camera.getWidth() / pView.getWidth();
		final float y = camera.getMinY() + pEvent.getY() * camera.getHeight() / pView.getHeight();
		this.mScene.onSceneTouchEvent(new TouchEvent(x, y, pEvent.getAction()));
		return true;
	}
}
