/*
 * Builds the first screen: a background stretched to the camera, the logo centred near the top,
 * and one centred button per entry of the activity's categories array, stacked downward. A click
 * stores the category in the activity, fades out, and only then asks the scene manager for the
 * level screen.
 */
package fenbedex.fitemall.game;

import fenbedex.fitemall.game.extras.SpriteButton;
import fenbedex.fitemall.game.util.Constants;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * First screen: one button per category of the level data, stacked below the logo.
 */
public class CategoryScene extends BaseScene {

	@Override
	public void createScene() {
		// Copied before resizing, so the shared bgRegion keeps its size.
		TextureRegion mBgTextureRegion = mResourceManager.bgRegion.deepCopy();
		mBgTextureRegion.setTextureSize(Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		this.setBackground(new SpriteBackground(new Sprite(0, 0, mBgTextureRegion, mVertexBufferObjectManager)));

		Sprite logoSprite = new Sprite(0, 40, mResourceManager.logoRegion, mVertexBufferObjectManager);
		this.attachChild(logoSprite);
		logoSprite.setX((Constants.CAMERA_WIDTH / 2) - (logoSprite.getWidth() / 2));

		// The first button sits 60 below the logo's bottom, and each next one 20 below the
		// previous: a logo at 40 that is 100 tall puts it at 200, and 80-tall buttons follow at
		// 300.
		float currentY = logoSprite.getY() + logoSprite.getHeight() + 60;
		for (int i = 0; i < mActivity.categories.length(); i++) {
			// A final copy, so each listener keeps its own index.
			final int key = i;
			SpriteButton categoryButton = new SpriteButton(mResourceManager.btnBigRegion, mResourceManager.mFont,
					mActivity.categories.optJSONObject(i).optString("name"), mVertexBufferObjectManager);
			categoryButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// The picker opens on the page of selectedLevelKey, so a new category starts
					// on its first page.
					mActivity.selectedCategoryKey = key;
					mActivity.selectedLevelKey = 0;

					// The switch waits until the fade-out finishes.
					onBeforeHidden(new OnShowListener() {

						@Override
						public void onFinished() {
							mSceneManager.setScene(SceneManager.SceneType.SCENE_LEVEL);
						}
					});
				}
			});
			categoryButton.setPosition((Constants.CAMERA_WIDTH / 2) - (categoryButton.getWidth() / 2), currentY);
			attachChild(categoryButton);
			registerTouchArea(categoryButton);

			currentY += categoryButton.getHeight() + 20;
		}

		// Called last, so the curtain lies over the logo and buttons.
		onBeforeShow();
	}

	/**
	 * The categories are the first screen, so back closes the game.
	 */
	@Override
	public void onBackKeyPressed() {
		mActivity.finish();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_CATEGORY;
	}

	@Override
	public void disposeScene() {
	}
}
