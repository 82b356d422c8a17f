package fenbedex.fitemall.game;

import fenbedex.fitemall.game.util.Constants;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Base of the three screens. It hands every scene the shared objects, builds the scene through
 * createScene, and fades the screen in when shown and out before a switch.
 */
public abstract class BaseScene extends Scene {

	public interface OnShowListener {
		void onFinished();
	}

	/** The same 0.3 s as the level picker's page slide. */
	private static final float FADE_DURATION = 0.3f;

	protected GameActivity mActivity;
	protected Engine mEngine;
	protected Camera mCamera;
	protected VertexBufferObjectManager mVertexBufferObjectManager;
	protected ResourceManager mResourceManager;
	protected SceneManager mSceneManager;

	/** A black layer over the whole screen whose alpha makes the fade. It takes no touches. */
	private final Rectangle mCurtain;

	public BaseScene() {
		mResourceManager = ResourceManager.getInstance();
		mSceneManager = SceneManager.getInstance();
		mActivity = mResourceManager.mActivity;
		mEngine = mActivity.getEngine();
		mCamera = mEngine.getCamera();
		mVertexBufferObjectManager = mActivity.getVertexBufferObjectManager();

		mCurtain = new Rectangle(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, mVertexBufferObjectManager);
		mCurtain.setColor(Color.BLACK);

		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();

	public void onBeforeShow() {
		fade(1, 0, null);
	}

	/**
	 * The fade runs in this scene's update, which a modal child scene blocks, so a dialog must be
	 * cleared first.
	 */
	public void onBeforeHidden(OnShowListener listener) {
		fade(0, 1, listener);
	}

	private void fade(float fromAlpha, float toAlpha, final OnShowListener listener) {
		// Attached again as the last child, so that it lies over everything the scene holds.
		mCurtain.detachSelf();
		attachChild(mCurtain);
		mCurtain.registerEntityModifier(new AlphaModifier(FADE_DURATION, fromAlpha, toAlpha) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				if (listener != null) listener.onFinished();
			}
		});
	}
}
