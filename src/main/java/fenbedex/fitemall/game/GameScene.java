/*
 * Runs one level of a 6x6 sliding-block puzzle: it builds the board and score panels, parses a
 * level's character string into horizontal and vertical block sprites, and records which grid
 * cells they cover. createScene must run first, because initGame needs the board and restart
 * button that createSprites makes. Touching a block stores it in the static selected and diff
 * fields, and the scene touch listener is given this scene. The moveCount and gameOver fields are
 * public and drive onGameOver and onBackKeyPressed. Best move counts per level are kept in
 * SharedPreferences as "level-moves" strings and cached in info.
 */
package fenbedex.fitemall.game;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import fenbedex.fitemall.game.extras.SpriteButton;
import fenbedex.fitemall.game.util.CellItem;
import fenbedex.fitemall.game.util.CellSprite;
import fenbedex.fitemall.game.util.CellType;
import fenbedex.fitemall.game.util.Constants;

import org.andengine.engine.Engine;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;
import org.json.JSONArray;
import org.json.JSONObject;

public class GameScene extends BaseScene {
	private Rectangle board;
	public Rectangle boardBorder;

	/**
	 * Level key (as a string) mapped to the best saved move count for the current category.
	 */
	private Map<String, Integer> info;
	private Text moveTitle, moveText, categoryName, levelName, bestText;
	public ButtonSprite restartBtn;

	public int moveCount;

	public boolean gameOver;

	public float diff;

	private LeaveScene leaveScene;
	private GameOverScene gameOverScene; // משימה בסוף המשחק

	private String categoryNameText;
	private int leastMoveCount;

	/**
	 * Occupancy of the 6x6 board: 1 where a block covers the cell, 0 where it is free; rebuilt by
	 * each initGame.
	 */
	public static int[][] grid;
	/**
	 * The block being dragged; a touch-down only claims it while it is null, so one block moves at
	 * a time.
	 */
	public static CellSprite selected;

	public void createScene() {
		setBackground(new SpriteBackground(new Sprite(0, 0,
				mResourceManager.boardBorderRegion, mVertexBufferObjectManager)));

		info = new HashMap<String, Integer>();

		// Entries look like "3-12", meaning level index 3 was solved in 12 moves; the default
		// empty set leaves info empty.
		Set<String> categoryInfo = mActivity.settings.getStringSet(
				"category_" + String.valueOf(mActivity.selectedCategoryKey),
				new HashSet<String>());

		for (String f : categoryInfo) {
			String[] splitVal = f.split("-");
			info.put(splitVal[0], Integer.valueOf(splitVal[1]));
		}

		// Sprites must exist before initGame, which disables restartBtn and clears board.
		createSprites();

		gameOverScene = new GameOverScene(GameScene.this);
		leaveScene = new LeaveScene(GameScene.this);

		initGame();

		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setOnSceneTouchListener(new SceneTouchListener(GameScene.this));

		onBeforeShow();
	}

	private void createSprites() {
		// The 720 px border frame is centred vertically; the 636 px board inside it is inset 42 px
		// on each side, and 42 + 636 + 42 = 720.
		boardBorder = new Rectangle(0, 0, 720, 720, mVertexBufferObjectManager);
		this.attachChild(boardBorder);
		boardBorder.setColor(Color.TRANSPARENT);
		boardBorder.setY((Constants.CAMERA_HEIGHT / 2)
				- (boardBorder.getHeight() / 2));

		board = new Rectangle(42, 42, 636, 636, mVertexBufferObjectManager);
		board.setColor(Color.TRANSPARENT);
		boardBorder.attachChild(board);

		Sprite movePanel = new Sprite(Constants.PADDING, Constants.PADDING, mResourceManager.panel1Region,
				mVertexBufferObjectManager);
		this.attachChild(movePanel);

		moveTitle = new Text(0, 30, mResourceManager.mFont, "Move",
				mVertexBufferObjectManager);
		moveTitle.setX((movePanel.getWidth() / 2) - (moveTitle.getWidth() / 2));
		movePanel.attachChild(moveTitle);

		moveText = new Text(0, 0, mResourceManager.mFontBig, "", 20,
				mVertexBufferObjectManager);
		moveText.setY(moveTitle.getY() + moveTitle.getHeight() + 5);
		movePanel.attachChild(moveText);

		bestText = new Text(0, moveText.getY() + moveText.getHeightScaled() + 5,
				mResourceManager.mFont, "", 30, mVertexBufferObjectManager);
		movePanel.attachChild(bestText);

		Sprite categoryPanel = new Sprite(0, Constants.PADDING,
				mResourceManager.panel1Region, mVertexBufferObjectManager);
		this.attachChild(categoryPanel);
		categoryPanel.setX(Constants.CAMERA_WIDTH - categoryPanel.getWidth()
				- Constants.PADDING);

		categoryName = new Text(0, 70, mResourceManager.mFont, "", 30,
				mVertexBufferObjectManager);
		categoryPanel.attachChild(categoryName);

		levelName = new Text(0, categoryName.getY() + categoryName.getHeight()
				+ 5, mResourceManager.mFont, "", 10,
				mVertexBufferObjectManager);
		categoryPanel.attachChild(levelName);

		TextureRegion restart = mResourceManager.buttons.deepCopy();
		restart.setTextureX(264);
		restart.setTextureY(0);
		restart.setTextureWidth(188);
		restart.setTextureHeight(77);
		restartBtn = new SpriteButton(restart, mResourceManager.mFont,
				"Restart", mVertexBufferObjectManager);
		restartBtn.setOnClickListener(new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The button is dimmed and disabled at once so repeated taps cannot restart the
				// same level again while it reloads.
				pButtonSprite.setAlpha(0.5f);
				pButtonSprite.setEnabled(false);
				loadGame(mActivity.selectedCategoryKey,
						mActivity.selectedLevelKey);
			}
		});
		// Right-aligned under the board, 10 px below the border's bottom edge.
		restartBtn.setPosition(Constants.CAMERA_WIDTH - restartBtn.getWidth()
				- Constants.PADDING, boardBorder.getY() + boardBorder.getHeight() + 10);
		this.attachChild(restartBtn);
		registerTouchArea(restartBtn);

	}

	public void loadGame(int category, int level) {
		mActivity.selectedCategoryKey = category;
		mActivity.selectedLevelKey = level;

		initGame();
	}

	/**
	 * Resets per-game state, removes the previous level's block sprites, clears the occupancy
	 * grid, then loads and labels the selected level.
	 */
	private void initGame() {
		
		moveCount = 0;
		gameOver = false;
		selected = null;
		diff = 0;
		restartBtn.setAlpha(0.5f);
		restartBtn.setEnabled(false);

		int childCount = board.getChildCount();
		if (childCount > 0) {
			// Sprites are detached under the engine lock so the update and draw thread never sees
			// the board halfway through removal.
			Engine.EngineLock engineLock = mEngine.getEngineLock();
			engineLock.lock();

			// Children are copied out first because detaching while walking by index would shift
			// the indices and skip sprites.
			CellSprite[] childArr = new CellSprite[childCount];
			for (int i = 0; i < childCount; i++) {
				childArr[i] = (CellSprite) board.getChildByIndex(i);
			}

			for (CellSprite sprite : childArr) {
				unregisterTouchArea(sprite);
				sprite.detachSelf();
				sprite.dispose();
			}

			engineLock.unlock();
		}

		grid = new int[6][6];
		for (int i = 0; i < grid.length; i++)
			for (int j = 0; j < grid[i].length; j++)
				grid[i][j] = 0;

		loadLevel();

		this.setMoveText();
		this.setLevelText();
	}

	private void loadLevel() {
		try {
			JSONObject category = mActivity.categories
					.getJSONObject(mActivity.selectedCategoryKey);
			JSONArray levels = category.getJSONArray("levels");
			JSONObject level = levels.getJSONObject(mActivity.selectedLevelKey);

			categoryNameText = category.getString("name");
			leastMoveCount = level.getInt("move");
			String dataStr = level.getString("data");

			String minMoveText = "Best: ";
			if (info.containsKey(String.valueOf(mActivity.selectedLevelKey)))
				minMoveText += String.valueOf(info.get(String
						.valueOf(mActivity.selectedLevelKey)));
			else
				minMoveText += "-";

			minMoveText += " / " + String.valueOf(leastMoveCount);
			bestText.setText(minMoveText);

			bestText.setX((((Sprite) bestText.getParent()).getWidth() / 2)
					- (bestText.getWidth() / 2));

			// The string is read one character per cell, row by row, six per row; "." means empty
			// and "A" marks the player block.
			int charPos = 0;
			int i = 0;
			int j = 0;

			String[][] data = new String[6][6];

			while (charPos < dataStr.length()) {
				String blockType = dataStr.substring(charPos, charPos + 1);
				data[i][j] = blockType;

				j++;
				if (j == 6) {
					j = 0;
					i++;
				}
				charPos++;
			}

			CellType orientation = null;
			int cellSize;

			for (i = 0; i < 6; i++) {
				for (j = 0; j < 6; j++) {
					// A block starts at the first cell of its letter; its remaining cells are
					// overwritten with "." so they are not read as new blocks. The same-letter
					// cell to the right is checked before the one below, so a horizontal match
					// wins. For example, a row "BBB..." gives one horizontal block of size 3 at
					// column 0.
					if (!data[i][j].equals(".")) {
						String blockType = data[i][j];
						cellSize = 2;

						// Horizontal Check
						if (j < 5 && data[i][j + 1].equals(blockType)) {
							orientation = CellType.HORIZONTAL;

							cellSize = 3;
							if (j >= 4 || !data[i][j + 2].equals(blockType))
								cellSize = 2;
							else
								data[i][j + 2] = ".";

							data[i][j + 1] = ".";
						}
						// Vertical Check
						else if (i < 5 && data[i + 1][j].equals(blockType)) {
							orientation = CellType.VERTICAL;

							cellSize = 3;
							if (i >= 4 || !data[i + 2][j].equals(blockType))
								cellSize = 2;
							else
								data[i + 2][j] = ".";

							data[i + 1][j] = ".";
						}

						if (blockType.equals("A"))
							createItem(i, j, cellSize, orientation, true);
						else
							createItem(i, j, cellSize, orientation);
					}
				}
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Marks the covered grid cells and builds the sprite. Cells are CELL_SIZE = 636 / 6 = 106 px,
	 * so a horizontal block of size 3 at column 2 is 318x106 px at x = 212.
	 */
	private void createItem(int row, int col, int size, CellType orientation,
			boolean isPlayer) {
		// Vertical blocks span size rows in one column and horizontal blocks span size columns in
		// one row; the matching grid cells are set to 1.
		float width = 0, height = 0;

		CellItem cellItem;

		if (orientation == CellType.VERTICAL) {
			width = Constants.CELL_SIZE;
			height = Constants.CELL_SIZE * size;
			grid[row][col] = 1;
			grid[row + 1][col] = 1;
			if (size == 3) {
				grid[row + 2][col] = 1;
			}

			cellItem = new CellItem(row, col, CellType.VERTICAL, size, isPlayer);
		} else {
			width = Constants.CELL_SIZE * size;
			height = Constants.CELL_SIZE;
			grid[row][col] = 1;
			grid[row][col + 1] = 1;
			if (size == 3) {
				grid[row][col + 2] = 1;
			}

			cellItem = new CellItem(row, col, CellType.HORIZONTAL, size, isPlayer);
		}

		TextureRegion tRegion = null;

		// The player block uses its own texture whatever its orientation; other blocks choose a
		// texture by orientation and size.
		if (isPlayer)
			tRegion = mResourceManager.paddle;
		else if (cellItem.type == CellType.HORIZONTAL) {
			if (cellItem.size == 2)
				tRegion = mResourceManager.h2;
			if (cellItem.size == 3)
				tRegion = mResourceManager.h3;

		} else {

			if (cellItem.size == 2)
				tRegion = mResourceManager.v2;
			if (cellItem.size == 3)
				tRegion = mResourceManager.v3;

		}

		CellSprite newCell = new CellSprite(col * Constants.CELL_SIZE, row * Constants.CELL_SIZE,
				width, height, tRegion, mVertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// diff stores the board offset plus the touch point along the axis the block can
				// move, x for horizontal and y for vertical.
				if (pSceneTouchEvent.isActionDown() && selected == null
						&& !gameOver) {
					selected = this;
					if (((CellItem) this.getUserData()).type == CellType.HORIZONTAL) {
						diff = board.getX() + pTouchAreaLocalX;
					} else {
						diff = board.getY() + pTouchAreaLocalY;
					}

				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

		};

		// The CellItem is attached as user data so touch code can read the block's row, column,
		// type and size back from the sprite.
		newCell.setUserData(cellItem);
		this.registerTouchArea(newCell);
		board.attachChild(newCell);

	}

	private void createItem(int row, int col, int size, CellType orientation) {
		createItem(row, col, size, orientation, false);
	}

	public void setMoveText() {
		moveText.setText(String.valueOf(moveCount));
		// Scaling from the top-left corner keeps the scaled width centring below correct.
		moveText.setScaleCenter(0, 0);
		moveText
				.setX((((Sprite) moveText.getParent()).getWidth() / 2)
						- (moveText.getWidthScaled() / 2));
	}

	private void setLevelText() {
		categoryName.setText(categoryNameText);
		categoryName.setX((((Sprite) categoryName.getParent()).getWidth() / 2)
				- (categoryName.getWidth() / 2));

		// Level keys are zero-based, so key 0 is shown as "1".
		String levelNameText = String.valueOf(mActivity.selectedLevelKey + 1);
		levelName.setText(levelNameText);
		levelName.setX((((Sprite) categoryName.getParent()).getWidth() / 2)
				- (levelName.getWidth() / 2));
	}

	/**
	 * Stores the move count as the level's best only when no result is saved or the new count is
	 * lower. For example, with "3-12" saved, finishing in 10 moves replaces it with "3-10", while
	 * finishing in 14 keeps "3-12".
	 */
	public void onGameOver() {

		Set<String> categoryInfo = mActivity.settings.getStringSet(
				"category_" + String.valueOf(mActivity.selectedCategoryKey),
				new HashSet<String>());

		String levelKey = String.valueOf(mActivity.selectedLevelKey);

		boolean isSavedItem = false;
		Integer minMove = Integer.valueOf(0);
		String savedItem = null;

		for (String f : categoryInfo) {
			String[] splitVal = f.split("-");
			if (splitVal[0].equals(levelKey)) {
				isSavedItem = true;
				minMove = Integer.valueOf(splitVal[1]);
				savedItem = f;
				break;
			}
		}

		if (!isSavedItem || moveCount < minMove) {

			// The editor receives a new set instance, not the one obtained from the preferences,
			// which is not to be changed.
			Set<String> newCategoryInfo = new HashSet<String>(categoryInfo);

			if (savedItem != null)
				newCategoryInfo.remove(savedItem);

			newCategoryInfo.add(String.valueOf(mActivity.selectedLevelKey)
					+ "-" + String.valueOf(moveCount));

			SharedPreferences.Editor editor = mActivity.settings.edit();
			editor.putStringSet("category_"
					+ String.valueOf(mActivity.selectedCategoryKey),
					newCategoryInfo);

			editor.commit();
			info.put(levelKey, moveCount);
		}

		gameOverScene.show();

		Random rand = new Random();
		// nextInt(3) + 1 gives 1, 2 or 3, so about one game over in three requests an
		// interstitial, on the UI thread.
		int scenario = rand.nextInt(3) + 1;

		if (scenario == 3) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mActivity.requestNewInterstitial();
				}

			});
		}

	}

	public void onBackKeyPressed() {
		// With the game finished or no move made, back leaves straight to the level screen;
		// otherwise it toggles the leave confirmation.
		if (gameOver || moveCount <= 0) {
			if (hasChildScene())
				clearChildScene();

			this.onBeforeHidden(new OnShowListener() {

				@Override
				public void onFinished() {
					mSceneManager.setScene(SceneManager.SceneType.SCENE_LEVEL);
				}
			});
		} else {
			if (hasChildScene() && this.getChildScene() == this.leaveScene) {
				leaveScene.hide();
			} else
				leaveScene.show();
		}
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {

	}

}
