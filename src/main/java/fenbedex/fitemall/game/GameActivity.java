/*
 * Reads the saved best counts and the level JSON, loads the resources of all three screens up
 * front, and prepares an interstitial ad that shows itself as soon as a load finishes.
 * onCreateScene has SceneManager build the category scene and gives the engine that same scene, so
 * the back key, which is always consumed here, reaches whichever scene SceneManager holds as
 * current. selectedCategoryKey and selectedLevelKey are state shared by the scenes: CategoryScene
 * writes them, and GameOverScene reads them to reload or advance the level.
 */
package fenbedex.fitemall.game;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import java.io.IOException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fenbedex.fitemall.game.util.Constants;
import fenbedex.fitemall.game.util.Util;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The start: loads the resources and the level data, opens on the categories, and hands the back
 * key to the current scene.
 */
public class GameActivity extends SimpleBaseGameActivity {

	/** The ad SDK's documented test unit for interstitials. */
	private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

	/** Saved best counts: "category_<n>" holds a set of "level-moves" entries. */
	public SharedPreferences settings;
	/** The level data: [{"name", "levels": [{"move", "data"}]}]. */
	public JSONArray categories;
	/**
	 * Index into categories; selectedLevelKey below indexes that category's "levels" array, and
	 * Next in GameOverScene loads it plus one.
	 */
	public int selectedCategoryKey;
	public int selectedLevelKey;

	private InterstitialAd mInterstitialAd;

	@Override
	public EngineOptions onCreateEngineOptions() {
		Camera camera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() throws IOException {
		settings = getPreferences(MODE_PRIVATE);
		try {
			// The JSON error is wrapped so that a malformed levels.json fails the way a missing
			// one does, through the one checked exception this method declares.
			categories = new JSONArray(Util.loadJSONFromAsset("levels.json", this));
		} catch (JSONException e) {
			throw new IOException(e);
		}

		// All three loads run here, before onCreateScene, because the category scene's constructor
		// already reads bgRegion, logoRegion, btnBigRegion and mFont from ResourceManager.
		ResourceManager.getInstance().prepare(this);
		ResourceManager.getInstance().loadCategoryResources();
		ResourceManager.getInstance().loadLevelResources();
		ResourceManager.getInstance().loadGameResources();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
		// Nothing is loaded here, so an ad appears only after requestNewInterstitial, which then
		// loads and shows it in one go.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
			}
		});
	}

	@Override
	protected Scene onCreateScene() {
		// setScene builds the category scene, which starts its own fade-in in createScene.
		SceneManager.getInstance().setScene(SceneManager.SceneType.SCENE_CATEGORY);
		return SceneManager.getInstance().getCurrentScene();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true keeps the activity's default back handling from running, so only
			// CategoryScene, which calls finish(), closes the game.
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void requestNewInterstitial() {
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ResourceManager.getInstance().unloadCategoryResources();
		ResourceManager.getInstance().unloadLevelResources();
		ResourceManager.getInstance().unloadGameResources();
	}
}
