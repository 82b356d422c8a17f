package fenbedex.fitemall.game;

import fenbedex.fitemall.game.extras.SpriteButton;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;

/**
 * Level-complete dialog: the moves made, and buttons to play the next level or this one again.
 */
public class GameOverScene extends Window {

	private GameScene mGameScene;
	private Text txt;
	private SpriteButton nextBtn;

	public GameOverScene(final GameScene mScene) {
		super(mScene);
		mGameScene = mScene;

		Sprite middle = this.getMiddle();

		// The height is set once the buttons are placed, so the group can be centred vertically.
		Rectangle rec = new Rectangle(0, 0, middle.getWidth(), 0,
				mScene.mVertexBufferObjectManager);
		rec.setColor(Color.TRANSPARENT);

		// Filled in by show(), when the move count is known.
		txt = new Text(0, 0, mScene.mResourceManager.mFont, "", 30,
				mScene.mVertexBufferObjectManager);
		txt.setColor(Color.BLACK);
		rec.attachChild(txt);

		// The same images as GameScene's Restart and LevelScene's Next.
		TextureRegion restart = mScene.mResourceManager.buttons.deepCopy();
		restart.setTextureX(264);
		restart.setTextureY(0);
		restart.setTextureWidth(188);
		restart.setTextureHeight(77);
		SpriteButton restartBtn = new SpriteButton(restart,
				mScene.mResourceManager.mFont, "Restart",
				mScene.mVertexBufferObjectManager);
		restartBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				mScene.clearChildScene();
				mScene.loadGame(mScene.mActivity.selectedCategoryKey,
						mScene.mActivity.selectedLevelKey);
			}
		});
		restartBtn.setPosition((middle.getWidth() / 2) - restartBtn.getWidth() - PADDING,
				txt.getY() + txt.getHeight() + 40);
		rec.attachChild(restartBtn);
		registerTouchArea(restartBtn);

		TextureRegion next = mScene.mResourceManager.buttons.deepCopy();
		next.setTextureY(116);
		next.setTextureWidth(208);
		next.setTextureHeight(87);
		nextBtn = new SpriteButton(next, mScene.mResourceManager.mFont,
				"Next »", mScene.mVertexBufferObjectManager);
		nextBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				mScene.clearChildScene();
				mScene.loadGame(mScene.mActivity.selectedCategoryKey,
						mScene.mActivity.selectedLevelKey + 1);
			}
		});
		nextBtn.setPosition((middle.getWidth() / 2) + PADDING, txt.getY()
				+ txt.getHeight() + 40);
		rec.attachChild(nextBtn);
		registerTouchArea(nextBtn);

		rec.setHeight(nextBtn.getY() + nextBtn.getHeight());
		rec.setY((middle.getHeight() / 2) - (rec.getHeight() / 2));
		this.add(rec);
	}

	/**
	 * Shows the moves of the game just won. On the category's last level there is no next one, so
	 * Next is faded and disabled.
	 */
	@Override
	public void show() {
		int moveCount = mGameScene.moveCount;
		txt.setText("Solved in " + moveCount + (moveCount == 1 ? " move" : " moves"));
		txt.setX((getMiddle().getWidth() / 2) - (txt.getWidth() / 2));

		int levelCount = mGameScene.mActivity.categories
				.optJSONObject(mGameScene.mActivity.selectedCategoryKey)
				.optJSONArray("levels").length();
		if (mGameScene.mActivity.selectedLevelKey + 1 >= levelCount) {
			nextBtn.setAlpha(0.5f);
			nextBtn.setEnabled(false);
		} else {
			nextBtn.setAlpha(1f);
			nextBtn.setEnabled(true);
		}

		super.show();
	}
}
