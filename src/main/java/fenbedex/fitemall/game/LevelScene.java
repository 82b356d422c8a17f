/*
 * Builds the level-picker screen for the selected category. It lays out a horizontal strip of
 * pages, each holding up to twelve level tiles in rows of four, and the player pages through them
 * by swiping or with the Previous and Next buttons. The current page lives in the shared field
 * selected. Every paging path clamps it, animates the container to selected times the camera width
 * and then calls updatePageCountText to refresh the counter and button states. createScene must
 * build container, panels, pageCountText and both paging buttons before setDefaultPage runs,
 * because those paths read them. Tapping a tile stores its index in the activity and opens the
 * game scene.
 */
package fenbedex.fitemall.game;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import fenbedex.fitemall.game.extras.SpriteButton;
import fenbedex.fitemall.game.util.Constants;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.color.ColorUtils;
import org.andengine.util.modifier.ease.EaseLinear;
import org.json.JSONArray;

public class LevelScene extends BaseScene {

	private static final int BTN_COUNT_PER_LINE = 4;
	/**
	 * Three rows of four gives twelve tiles per page. Row breaks are worked out from the level
	 * index, and they line up with page breaks only because twelve is a multiple of four.
	 */
	private static final int BTN_COUNT_PER_PAGE = BTN_COUNT_PER_LINE * 3;

	/**
	 * Parent of every page panel; scrolling moves only its X, where 0 shows the first page and -k
	 * times CAMERA_WIDTH shows page k+1.
	 */
	private Rectangle container;
	private Rectangle[] panels;

	/**
	 * Offset captured at touch-down so that, while dragging, container X equals finger X minus
	 * diffX and the strip stays under the finger.
	 */
	private float diffX = 0f;

	private float downPos = 0f;
	/**
	 * Set once a drag passes 10 pixels, so releasing a swipe over a tile does not also open that
	 * level.
	 */
	private boolean isMove = false;
	/**
	 * selected is 0 on the first page and counts down from there (-1 is the second page), clamped
	 * to the range -(panels.length - 1) to 0.
	 */
	private int selected, totalPages;
	private Text pageCountText;
	private SpriteButton nextButton, prevButton;

	@Override
	public void createScene() {
		selected = 0;
		Map<String, Integer> mLevels = new HashMap<>();
		// Each saved entry has the form "index-value", and the part before the dash is the level
		// index used below to dim tiles. An entry without a dash, or with a non-numeric second
		// part, throws here, outside the try block below.
		Set<String> levels = mActivity.settings.getStringSet("category_" + mActivity.selectedCategoryKey, new HashSet<String>());
		for (String levelStr : levels) {
			String[] levelArr = levelStr.split("-");
			mLevels.put(levelArr[0], Integer.parseInt(levelArr[1]));
		}

		// Resizing a deep copy leaves the shared bgRegion untouched for other scenes.
		TextureRegion mBgTextureRegion = mResourceManager.bgRegion.deepCopy();
		mBgTextureRegion.setTextureSize(Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		final Sprite bgSprite = new Sprite(0, 0, mBgTextureRegion, mVertexBufferObjectManager);
		this.setBackground(new SpriteBackground(bgSprite));

		Sprite logoSprite = new Sprite(0, 40, mResourceManager.logoRegion, mVertexBufferObjectManager);
		this.attachChild(logoSprite);
		// Centring happens after creation because it needs the sprite's own width.
		logoSprite.setX((Constants.CAMERA_WIDTH / 2) - (logoSprite.getWidth() / 2));

		setTouchAreaBindingOnActionDownEnabled(true);
		setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				if (pSceneTouchEvent.isActionDown()) {
					downPos = pSceneTouchEvent.getX();
					// Example: on page two the container sits at -CAMERA_WIDTH, and a press at
					// x=300 gives diffX = CAMERA_WIDTH + 300. Moving to x=250 then sets X to
					// -CAMERA_WIDTH - 50, a 50-pixel shift with the finger.
					diffX = Math.abs(container.getX()) + pSceneTouchEvent.getX();
				}
				if (pSceneTouchEvent.isActionMove()) {
					// A dead zone of 10 pixels either way keeps taps from counting as drags.
					if ((downPos > pSceneTouchEvent.getX() && (downPos - pSceneTouchEvent.getX()) > 10)
							|| (downPos < pSceneTouchEvent.getX() && (pSceneTouchEvent.getX() - downPos) > 10)) {
						isMove = true;
						// Dragging only applies while the strip still spans the screen's
						// horizontal centre. Once it leaves that span, further moves are ignored
						// until release, so it cannot be pulled off screen.
						if (container.getX() < (Constants.CAMERA_WIDTH / 2) && (container.getX() + container.getWidth()) > (Constants.CAMERA_WIDTH / 2)) container.setX(pSceneTouchEvent.getX() - diffX);
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
					isMove = false;
					float fullwidth = Constants.CAMERA_WIDTH;
					// Only a swipe longer than a quarter of the screen width changes page. A
					// shorter one leaves selected as it is, and the animation below snaps back to
					// the same page.
					if (downPos > pSceneTouchEvent.getX() && (downPos - pSceneTouchEvent.getX()) > fullwidth / 4) {
						selected--;
					} else if (downPos < pSceneTouchEvent.getX() && ((pSceneTouchEvent.getX() - downPos) > fullwidth / 4)) {
						selected++;
					}
					// The clamp keeps selected within the pages that exist, whichever way the
					// swipe went.
					if (selected > 0) selected = 0;
					if (selected < (-panels.length + 1)) selected = -panels.length + 1;
					float amountToScroll = (selected) * fullwidth;
					container.registerEntityModifier(new MoveXModifier(0.3f, container.getX(), amountToScroll, EaseLinear.getInstance()));
					updatePageCountText();
				}
				// Returning false leaves the event unconsumed by this listener.
				return false;
			}
		});

		try {
			JSONArray categoryLevels = mActivity.categories.getJSONObject(mActivity.selectedCategoryKey).getJSONArray("levels");

			container = new Rectangle(0, 0, 0, 0, mVertexBufferObjectManager);
			container.setColor(Color.TRANSPARENT);
			attachChild(container);
			registerTouchArea(container);

			// Example: 25 levels give 25/12 ≈ 2.08, which rounds up to 3 pages.
			double pageCount = categoryLevels.length() / (double) BTN_COUNT_PER_PAGE;
			float levelWidth = 0, levelHeight = 0, currentX = levelWidth, currentY = levelHeight;
			Rectangle panel = null;
			totalPages = (int) Math.ceil(pageCount);
			panels = new Rectangle[totalPages];
			int index = 0;
			for (int i = 0; i < categoryLevels.length(); i++) {
				// Every twelfth level starts a new panel, placed one camera width to the right of
				// the last.
				if (i % BTN_COUNT_PER_PAGE == 0) {

					panel = new Rectangle(levelWidth, 0, Constants.CAMERA_WIDTH, 0, mVertexBufferObjectManager);
					panel.setColor(Color.TRANSPARENT);

					container.attachChild(panel);
					panels[index] = panel;
					levelWidth += Constants.CAMERA_WIDTH;
					index++;

					Sprite panelSprite = new Sprite(Constants.PADDING, Constants.PADDING, mResourceManager.panelRegion, mVertexBufferObjectManager);
					panel.attachChild(panelSprite);
					panel.setHeight(panelSprite.getHeight() + 60);

					// Each page starts its first row at a 60-pixel inset from the panel's top-left
					// corner.
					currentX = currentY = 60;
				}

				final int key = i;
				Rectangle item = new Rectangle(currentX, currentY, 135, 186, mVertexBufferObjectManager) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (pSceneTouchEvent.isActionUp() && !isMove) {
							// The 0-based level index set through setUserData below.
							int levelKey = (int) getUserData();
							mActivity.selectedLevelKey = levelKey;

							onBeforeHidden(new OnShowListener() {

								@Override
								public void onFinished() {
									mSceneManager.setScene(SceneManager.SceneType.SCENE_GAME);
								}
							});
						}
						return false;
					}
				};
				// The user data carries the 0-based index that the touch handler reads back.
				item.setUserData(key);
				item.setColor(Color.TRANSPARENT);
				registerTouchArea(item);

				Sprite itemSprite = new Sprite(0, 0, mResourceManager.levelItemRegion, mVertexBufferObjectManager);
				item.attachChild(itemSprite);
				// A level whose index is a key in the saved map is drawn at 70% opacity, and so is
				// its label below.
				if (mLevels.containsKey(String.valueOf(key))) {
					itemSprite.setAlpha(0.7f);
				}

				// Labels are 1-based, so index 0 shows "1".
				Text text = new Text(0, 0, mResourceManager.mFont, String.valueOf(key + 1), new TextOptions(HorizontalAlign.CENTER), mVertexBufferObjectManager);
				text.setColor(Constants.LEVEL_ITEM);
				text.setPosition((item.getWidth() / 2) - (text.getWidth() / 2), item.getHeight() / 2 - text.getHeight() / 2);
				if (mLevels.containsKey(String.valueOf(key))) {
					text.setAlpha(0.7f);
				}
				item.attachChild(text);

				panel.attachChild(item);
				// The next tile sits 20 pixels to the right. Example: index 5 (page one, row two,
				// column two) lands at x=215 and y=266.
				currentX = item.getX() + item.getWidth() + 20;
				currentY = item.getY();

				// After every fourth tile the row moves down by the tile height plus 20, and X
				// resets to the inset.
				if ((key + 1) % BTN_COUNT_PER_LINE == 0) {
					currentY = item.getY() + item.getHeight() + 20;
					currentX = 60;
				}
			}

			// If the category has no levels, panels is empty and this index throws, which lands in
			// the catch below.
			Rectangle firstPanel = panels[0];
			Rectangle lastPanel = panels[panels.length - 1];
			// The width comes to totalPages times CAMERA_WIDTH, since panels are laid edge to edge
			// from 0.
			container.setWidth(lastPanel.getX() + lastPanel.getWidth());
			container.setHeight(firstPanel.getHeight());
			container.setY((Constants.CAMERA_HEIGHT / 2) - (container.getHeight() / 2) + 10);

			// The text is created with room for at most 20 characters, enough for "n / total".
			pageCountText = new Text(0, 0, mResourceManager.mFont, "", 20, mVertexBufferObjectManager);
			attachChild(pageCountText);
			pageCountText.setColor(ColorUtils.convertARGBPackedIntToColor(0xFF9B602F));
			pageCountText.setY(container.getY() + container.getHeight() + 20);

			// All three buttons are slices of one sheet at fixed offsets: Previous at y=0 and 258
			// wide, Next at y=116 and Back at y=228, both 208 wide, all 87 tall.
			TextureRegion spriteButtonTextureRegion = mResourceManager.buttons.deepCopy();
			spriteButtonTextureRegion.setTextureY(0);
			spriteButtonTextureRegion.setTextureWidth(258);
			spriteButtonTextureRegion.setTextureHeight(87);

			prevButton = new SpriteButton(spriteButtonTextureRegion, mResourceManager.mFont, "« Previous", mVertexBufferObjectManager);
			prevButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Previous moves selected toward 0, the first page.
					selected++;
					if (selected > 0) selected = 0;
					if (selected < (-panels.length + 1)) selected = -panels.length + 1;
					float amountToScroll = (selected) * Constants.CAMERA_WIDTH;
					container.registerEntityModifier(new MoveXModifier(0.3f, container.getX(), amountToScroll, EaseLinear.getInstance()));
					updatePageCountText();
				}
			});
			prevButton.setPosition(Constants.PADDING, container.getY() + container.getHeight());
			attachChild(prevButton);
			registerTouchArea(prevButton);

			spriteButtonTextureRegion = mResourceManager.buttons.deepCopy();
			spriteButtonTextureRegion.setTextureY(116);
			spriteButtonTextureRegion.setTextureWidth(208);
			spriteButtonTextureRegion.setTextureHeight(87);

			nextButton = new SpriteButton(spriteButtonTextureRegion, mResourceManager.mFont, "Next »", mVertexBufferObjectManager);
			nextButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Next moves selected further negative, toward the last page.
					selected--;
					if (selected > 0) selected = 0;
					if (selected < (-panels.length + 1)) selected = -panels.length + 1;
					float amountToScroll = (selected) * Constants.CAMERA_WIDTH;
					container.registerEntityModifier(new MoveXModifier(0.3f, container.getX(), amountToScroll, EaseLinear.getInstance()));
					updatePageCountText();
				}
			});
			nextButton.setPosition(Constants.CAMERA_WIDTH - nextButton.getWidth() - Constants.PADDING, container.getY() + container.getHeight());
			attachChild(nextButton);
			registerTouchArea(nextButton);

			spriteButtonTextureRegion = mResourceManager.buttons.deepCopy();
			spriteButtonTextureRegion.setTextureY(228);
			spriteButtonTextureRegion.setTextureWidth(208);
			spriteButtonTextureRegion.setTextureHeight(87);

			SpriteButton backButton = new SpriteButton(spriteButtonTextureRegion, mResourceManager.mFont, "« Back", mVertexBufferObjectManager);
			backButton.setOnClickListener(new ButtonSprite.OnClickListener() {

				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					onBeforeHidden(new OnShowListener() {

						@Override
						public void onFinished() {
							mSceneManager.setScene(SceneManager.SceneType.SCENE_CATEGORY);
						}
					});
				}
			});
			// The Back button sits just under the logo at the left margin.
			backButton.setPosition(Constants.PADDING, logoSprite.getY() + logoSprite.getHeight() + 10);
			attachChild(backButton);
			registerTouchArea(backButton);

			// This runs last because it reads container, pageCountText and both paging buttons.
			setDefaultPage();
		} catch (Exception e) {
			// The drag listener above needs the container, pages and page text that setup left out.
			setOnSceneTouchListener(null);
		}

		// onBeforeShow runs whether or not setup succeeded.
		onBeforeShow();
	}

	private void setDefaultPage() {
		int num = mActivity.selectedLevelKey + 1;
		double pageCount = (double) num / BTN_COUNT_PER_PAGE;
		// Example: selectedLevelKey 12 gives num 13, and 13/12 rounds up to 2 pages, so selected
		// is -1 and the scene opens on page two.
		selected = -((int) Math.ceil(pageCount) - 1);
		float amountToScroll = (selected) * Constants.CAMERA_WIDTH;
		container.setX(amountToScroll);
		updatePageCountText();
	}

	private void updatePageCountText() {
		pageCountText.setText(String.valueOf(Math.abs(selected) + 1) + " / " + String.valueOf(totalPages));
		pageCountText.setX((Constants.CAMERA_WIDTH / 2) - (pageCountText.getWidth() / 2));
		// The first page disables Previous.
		if (Math.abs(selected) + 1 == 1) {
			prevButton.setAlpha(0.5f);
			prevButton.setEnabled(false);
		} else {

			prevButton.setAlpha(1f);
			prevButton.setEnabled(true);
		}

		// The last page disables Next; with a single page, both buttons end up disabled.
		if (Math.abs(selected) + 1 == totalPages) {
			nextButton.setAlpha(0.5f);
			nextButton.setEnabled(false);
		} else {

			nextButton.setAlpha(1f);
			nextButton.setEnabled(true);
		}

	}

	@Override
	public void onBackKeyPressed() {
		// The hardware back key does the same as the on-screen Back button.
		onBeforeHidden(new OnShowListener() {

			@Override
			public void onFinished() {
				mSceneManager.setScene(SceneManager.SceneType.SCENE_CATEGORY);
			}
		});
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LEVEL;
	}

	@Override
	public void disposeScene() {
	}
}
