/*
 * Plays GameActivity end to end under Robolectric: each test builds a new activity, then sends
 * MotionEvents to the engine's view and back-key events, and after each gesture it moves the main
 * looper on by a second so that fades and scene switches finish. Entities are found by the text
 * they show anywhere in the scene tree, and blocks by their top-left corner in board coordinates.
 * The tests rely on levels.json: "Beginner" has a second picker page that holds level 13, and its
 * first level's grid is the string checked below; "Expert" has three levels.
 */
package fenbedex.fitemall.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Collections;

import fenbedex.fitemall.game.extras.SpriteButton;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the game through GameActivity as a user would: touches on its view, the back key, time. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private GameActivity activity;

	@Before
	public void start() {
		// setup() runs the activity through create, start and resume, so onCreateResources and
		// onCreateScene have both run.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle();
	}

	@Test
	public void startShowsTheCategories() {
		assertEquals(SceneManager.SceneType.SCENE_CATEGORY, SceneManager.getInstance().getCurrentSceneType());
		assertNotNull(find(scene(), "Beginner"));
		assertNotNull(find(scene(), "Expert"));
	}

	@Test
	public void categoryOpensItsLevelsAndBackCloses() {
		tap(find(scene(), "Expert"));
		assertEquals(SceneManager.SceneType.SCENE_LEVEL, SceneManager.getInstance().getCurrentSceneType());
		assertNotNull(find(scene(), "1 / 1"));
		assertNotNull(find(scene(), "3"));
		assertNull(find(scene(), "4"));

		// The Back button returns to the categories, where the back key calls finish().
		tap(find(scene(), "« Back"));
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void levelPickerPagesAndOpens() throws Exception {
		// The entry "2-5" is level index 2, labelled "3", with 5 moves; its label is drawn at 0.7
		// while the unsaved "2" stays at 1.
		activity.settings.edit().putStringSet("category_0", Collections.singleton("2-5")).commit();
		tap(find(scene(), "Beginner"));
		assertNotNull(find(scene(), "1 / 2"));
		assertEquals(0.7f, find(scene(), "3").getAlpha(), 0);
		assertEquals(1f, find(scene(), "2").getAlpha(), 0);
		SpriteButton previous = (SpriteButton) find(scene(), "« Previous").getParent();
		assertFalse(previous.isEnabled());
		assertEquals(0.5f, previous.getChildByIndex(0).getAlpha(), 0);
		// Previous is disabled on the first page, so this tap leaves the page as it was.
		tap(previous);
		assertNotNull(find(scene(), "1 / 2"));

		tap(find(scene(), "Next »"));
		assertNotNull(find(scene(), "2 / 2"));
		assertFalse(((SpriteButton) find(scene(), "Next »").getParent()).isEnabled());
		// A 300 px swipe to the right goes back a page, and one to the left goes forward.
		drag(200, 700, 500, 700);
		assertNotNull(find(scene(), "1 / 2"));
		drag(500, 700, 200, 700);
		assertNotNull(find(scene(), "2 / 2"));

		// A touch that moves 10 px or less is a tap on the level under it.
		Text item = find(scene(), "13");
		drag(item.getSceneX(), item.getSceneY(), item.getSceneX() + 8, item.getSceneY());
		assertEquals(SceneManager.SceneType.SCENE_GAME, SceneManager.getInstance().getCurrentSceneType());
		// No best is saved for level 13, so "-" is shown; 8 comes from that level's data.
		assertNotNull(find(scene(), "Best: - / 8"));
		back();
		// The picker reopens on page 2 because selectedLevelKey still holds level 13's index.
		assertNotNull(find(scene(), "2 / 2"));

		tap(find(scene(), "« Back"));
		assertEquals(SceneManager.SceneType.SCENE_CATEGORY, SceneManager.getInstance().getCurrentSceneType());

		// A category without levels opens a picker that a swipe does not break.
		activity.categories.getJSONObject(1).put("levels", new JSONArray());
		tap(find(scene(), "Expert"));
		drag(500, 700, 200, 700);
		back();
		assertEquals(SceneManager.SceneType.SCENE_CATEGORY, SceneManager.getInstance().getCurrentSceneType());
	}

	@Test
	public void boardDragsStopSnapCountAndRestart() {
		GameScene game = openFirstLevel();
		// A 6 by 6 board in row-major order where '.' is empty; cell i is row i / 6, column i % 6,
		// so i = 7 is row 1, column 1, a 'C' and thus 1 in grid.
		String data = "EEHHH..CCCDDAA....IIIJ.BGGGJFB...JF.";
		for (int i = 0; i < 36; i++) {
			assertEquals(data.charAt(i) == '.' ? 0 : 1, GameScene.grid[i / 6][i % 6]);
		}
		SpriteButton restart = (SpriteButton) find(game, "Restart").getParent();
		// Restart stays disabled until the first move.
		assertFalse(restart.isEnabled());
		assertEquals(0.5f, restart.getChildByIndex(0).getAlpha(), 0);

		// F, upright in column 4, is dragged four rows up and stops below D in row 1.
		Entity f = block(game, 4, 4);
		// Up a row and back in one gesture, F ends in its own row: no move.
		dragAndBack(cellX(4), cellY(4), cellX(4), cellY(3));
		// Cells are 106 px, so row 4 is y = 424 on the board.
		assertEquals(4 * 106, f.getY(), 0);
		drag(cellX(4), cellY(4), cellX(4), cellY(0));
		// F now fills rows 2 and 3, and the whole four-row drag counts as a single move.
		assertEquals(2 * 106, f.getY(), 0);
		assertEquals("1", moves(game));
		// Less than half a cell snaps back and is no move.
		drag(cellX(4), cellY(2), cellX(4), cellY(2) + 40);
		assertEquals(2 * 106, f.getY(), 0);
		assertEquals("1", moves(game));
		// H, lying in row 0, stops at the board's edge.
		Entity h = block(game, 0, 2);
		// H is grabbed by its middle cell, column 3.
		dragAndBack(cellX(3), cellY(0), cellX(4), cellY(0));
		assertEquals(2 * 106, h.getX(), 0);
		// Column 5 is the only free cell, so a 300 px drag moves H one column, to x = 318.
		drag(cellX(3), cellY(0), cellX(3) + 300, cellY(0));
		assertEquals(3 * 106, h.getX(), 0);
		assertEquals("2", moves(game));

		assertTrue(restart.isEnabled());
		// Restart reloads the level, so F is back in row 4, the count is 0 and Restart is disabled
		// again.
		tap(restart);
		assertEquals("0", moves(game));
		assertNotNull(block(game, 4, 4));
		assertFalse(restart.isEnabled());
	}

	@Test
	public void winSavesTheBestAndOffersNextAndReplay() {
		GameScene game = openFirstLevel();
		// A lies in row 2, columns 0 and 1, and columns 2 to 5 are empty, so one drag slides it to
		// the right edge and solves the level.
		drag(cellX(0), cellY(2), cellX(4), cellY(2));
		assertTrue(game.getChildScene() instanceof GameOverScene);
		assertNotNull(find(game.getChildScene(), "Solved in 1 move"));
		// "0-1": level index 0 solved in 1 move.
		assertEquals(Collections.singleton("0-1"), activity.settings.getStringSet("category_0", null));

		tap(find(game.getChildScene(), "Restart"));
		assertFalse(game.hasChildScene());
		assertNotNull(find(game, "Best: 1 / 1"));
		assertEquals("0", moves(game));

		// A worse result is not saved.
		drag(cellX(0), cellY(2), cellX(1), cellY(2));
		drag(cellX(1), cellY(2), cellX(4), cellY(2));
		assertNotNull(find(game.getChildScene(), "Solved in 2 moves"));
		assertEquals(Collections.singleton("0-1"), activity.settings.getStringSet("category_0", null));

		tap(find(game.getChildScene(), "Next »"));
		assertFalse(game.hasChildScene());
		// Next loads level index 1, whose data gives a move count of 2.
		assertNotNull(find(game, "Best: - / 2"));
		assertEquals("0", moves(game));
	}

	@Test
	public void lastLevelOffersNoNext() {
		tap(find(scene(), "Expert"));
		tap(find(scene(), "3"));
		GameScene game = (GameScene) scene();
		// Level 3 is Expert's last, so 2 + 1 >= 3 and show() disables Next.
		game.onGameOver();
		SpriteButton next = (SpriteButton) find(game.getChildScene(), "Next »").getParent();
		assertFalse(next.isEnabled());
		assertEquals(0.5f, next.getChildByIndex(0).getAlpha(), 0);
	}

	@Test
	public void leaveAsksOnceAMoveIsMade() {
		openFirstLevel();
		// With no move made, back leaves at once without asking.
		back();
		assertEquals(SceneManager.SceneType.SCENE_LEVEL, SceneManager.getInstance().getCurrentSceneType());

		GameScene game = openFirstLevel();
		drag(cellX(4), cellY(4), cellX(4), cellY(3));
		back();
		assertNotNull(find(game.getChildScene(), "Are you sure to leave?"));
		tap(find(game.getChildScene(), "No"));
		assertFalse(game.hasChildScene());
		assertEquals("1", moves(game));
		back();
		// The first back opens the dialog again, and the second closes it, leaving the game on
		// screen.
		back();
		assertFalse(game.hasChildScene());
		assertSame(game, scene());

		back();
		tap(find(game.getChildScene(), "Yes"));
		assertEquals(SceneManager.SceneType.SCENE_LEVEL, SceneManager.getInstance().getCurrentSceneType());
	}

	@Test
	public void interstitialRequestShowsAnAd() {
		activity.requestNewInterstitial();
		idle();
		// The stub posts the load to the main looper; the listener then calls show(), which logs
		// one line under "Ads".
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
	}

	/** Level 1 of "Beginner", from the category screen. */
	private GameScene openFirstLevel() {
		if (SceneManager.getInstance().getCurrentSceneType() == SceneManager.SceneType.SCENE_CATEGORY) {
			tap(find(scene(), "Beginner"));
		}
		tap(find(scene(), "1"));
		return (GameScene) scene();
	}

	/** The middle of a board cell, in camera points: the board lies at 42, 322. */
	private static float cellX(int column) {
		// For example, column 4 gives 42 + 424 + 53 = 519.
		return 42 + column * 106 + 53;
	}

	private static float cellY(int row) {
		return 322 + row * 106 + 53;
	}

	private static Entity block(GameScene game, int row, int column) {
		Entity board = game.boardBorder.getChildByIndex(0);
		for (int i = 0; i < board.getChildCount(); i++) {
			Entity block = board.getChildByIndex(i);
			// Exact equality works because blocks rest on whole multiples of 106 once a drag has
			// snapped.
			if (block.getX() == column * 106 && block.getY() == row * 106) return block;
		}
		return null;
	}

	/** The count under the "Move" title. */
	private static String moves(GameScene game) {
		Entity panel = find(game, "Move").getParent();
		// Index 0 of the panel is the "Move" title, index 1 the count.
		return ((Text) panel.getChildByIndex(1)).getText().toString();
	}

	private void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Camera points are scaled to view pixels on the assumption of a 720 by 1280 camera; the
		// engine scales them back.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 720f, y * view.getHeight() / 1280f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A gesture from one camera point to another in ten moves, then time for what it starts. */
	private void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 10; i++) {
			// Ten even steps: a drag from 200 to 500 moves 30 px at each.
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
		idle();
	}

	/** A gesture to a camera point and back, lifted where it began. */
	private void dragAndBack(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		// The touch returns to where it began before it is lifted, so the net movement is zero.
		touch(MotionEvent.ACTION_MOVE, fromX, fromY);
		touch(MotionEvent.ACTION_UP, fromX, fromY);
		idle();
	}

	/** A tap on the middle of the entity, or of the button a label lies on. */
	private void tap(Entity entity) {
		// A label sits on its SpriteButton, and the button is what is registered as a touch area.
		Entity target = entity.getParent() instanceof SpriteButton ? entity.getParent() : entity;
		float x = target.getSceneX() + target.getWidth() / 2, y = target.getSceneY() + target.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle();
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private void idle() {
		// One second covers the 0.3 s fades and lets the engine stub run about 50 frames of 0.02
		// s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	/** The text that reads exactly so in the entity's tree, or null. */
	private static Text find(Entity entity, String text) {
		// Depth first, the first exact match wins, so repeated texts resolve to the earliest in
		// the tree.
		if (entity instanceof Text && ((Text) entity).getText().toString().equals(text)) return (Text) entity;
		for (int i = 0; i < entity.getChildCount(); i++) {
			Text found = find(entity.getChildByIndex(i), text);
			if (found != null) return found;
		}
		return null;
	}
}
