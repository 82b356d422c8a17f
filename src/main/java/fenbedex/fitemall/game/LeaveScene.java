/*
 * Confirmation window asking whether to leave the current game. Yes clears the child scene, plays
 * the game scene's hide transition and then switches to the level screen. No only clears the child
 * scene, so play goes on. The text and both buttons sit in a transparent container that is sized
 * to its content and centred vertically in the window's middle sprite.
 */
package fenbedex.fitemall.game;

import fenbedex.fitemall.game.extras.SpriteButton;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;

public class LeaveScene extends Window {

	public LeaveScene(final GameScene mScene) {
		super(mScene);

		Sprite middle = this.getMiddle();

		// Starts with zero height; the real height is set once the buttons are placed.
		Rectangle rec = new Rectangle(0, 0, middle.getWidth(), 0,
				mScene.mVertexBufferObjectManager);
		rec.setColor(Color.TRANSPARENT);

		Text txt = new Text(0, 0, mScene.mResourceManager.mFont,
				"Are you sure to leave?", mScene.mVertexBufferObjectManager);
		txt.setX((middle.getWidth() / 2) - (txt.getWidth() / 2));
		txt.setColor(Color.BLACK);
		rec.attachChild(txt);

		TextureRegion yes = mScene.mResourceManager.buttons.deepCopy();
		yes.setTextureX(230);
		yes.setTextureY(330);
		yes.setTextureWidth(208);
		yes.setTextureHeight(87);
		SpriteButton yesBtn = new SpriteButton(yes,
				mScene.mResourceManager.mFont, "Yes",
				mScene.mVertexBufferObjectManager);
		yesBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				mScene.clearChildScene();
				mScene.onBeforeHidden(new BaseScene.OnShowListener() {

					@Override
					public void onFinished() {
						mScene.mSceneManager.setScene(SceneManager.SceneType.SCENE_LEVEL);
					}
				});
			}
		});

		// The two buttons sit either side of the centre line, each PADDING away from it, 40 px
		// below the text.
		yesBtn.setPosition((middle.getWidth() / 2) - yesBtn.getWidth() - PADDING,
				txt.getY() + txt.getHeight() + 40);
		rec.attachChild(yesBtn);
		registerTouchArea(yesBtn);

		TextureRegion no = mScene.mResourceManager.buttons.deepCopy();
		no.setTextureX(264);
		no.setTextureY(422);
		no.setTextureWidth(208);
		no.setTextureHeight(87);
		SpriteButton noBtn = new SpriteButton(no, mScene.mResourceManager.mFont,
				"No", mScene.mVertexBufferObjectManager);
		noBtn.setOnClickListener(new ButtonSprite.OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				mScene.clearChildScene();
			}
		});
		noBtn.setPosition((middle.getWidth() / 2) + PADDING, txt.getY()
				+ txt.getHeight() + 40);
		rec.attachChild(noBtn);
		registerTouchArea(noBtn);

		// The height reaches the bottom of the buttons, so the text and buttons are centred as one
		// group.
		rec.setHeight(noBtn.getY() + noBtn.getHeight());
		rec.setY((middle.getHeight() / 2) - (rec.getHeight() / 2));
		this.add(rec);
	}
}
