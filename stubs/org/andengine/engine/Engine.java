// Stand-in for AndEngine's Engine: holds the camera and the current scene, ticks the scene on the
// main looper at a steady frame step while started, and hands it the view's touches scaled to the
// camera. Nothing is drawn.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine implements View.OnTouchListener, Runnable {
	/** Seconds per frame; the looper is posted the same step in milliseconds. */
	private static final float FRAME_STEP = 0.02f;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final EngineLock mEngineLock = new EngineLock();
	private final Camera mCamera;
	private Scene mScene;
	private boolean mRunning;

	public static class EngineLock extends ReentrantLock {
	}

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return mCamera;
	}

	public EngineLock getEngineLock() {
		return mEngineLock;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mHandler.postDelayed(this, (long) (FRAME_STEP * 1000));
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (mScene != null) mScene.onUpdate(FRAME_STEP);
		if (mRunning) mHandler.postDelayed(this, (long) (FRAME_STEP * 1000));
	}

	@Override
	public boolean onTouch(View pView, MotionEvent pEvent) {
		if (mScene != null) {
			mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(),
					pEvent.getX() * mCamera.getWidth() / pView.getWidth(),
					pEvent.getY() * mCamera.getHeight() / pView.getHeight()));
		}
		return true;
	}
}
