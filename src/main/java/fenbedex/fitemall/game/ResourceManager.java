/*
 * Holds every texture atlas, region and font the game draws with, in one shared instance whose
 * public fields the scenes read directly. prepare must store the activity before any load method
 * runs, since each load method reaches the texture, font and asset managers through it. Resources
 * come in three load and unload pairs, for the category, level and game screens. Each unload
 * method calls unload on fields its partner assigned, so running it first fails on null fields.
 * loadCategoryResources also sets the asset base paths that the other two load methods rely on.
 */
package fenbedex.fitemall.game;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;

public class ResourceManager {

	public BitmapTextureAtlas buttonsAtlas;
	public BitmapTextureAtlas btnAtlas;
	public BitmapTextureAtlas bgAtlas;
	public BitmapTextureAtlas mBtnAtlas;

	public Font mFont;
	public Font mFontBig;

	public TextureRegion buttons;
	public TextureRegion logoRegion;
	public TextureRegion bgRegion;
	public TextureRegion btnBigRegion;
	public TextureRegion mBtnRegion;

	/**
	 * The single instance is created eagerly when the class loads.
	 */
	private static final ResourceManager INSTANCE = new ResourceManager();
	public GameActivity mActivity;
	public BitmapTextureAtlas cellAtlas;
	public BitmapTextureAtlas winAtlas;
	public BitmapTextureAtlas winMiddleAtlas;

	public TextureRegion h2;
	public TextureRegion h3;
	public TextureRegion v2;
	public TextureRegion v3;
	public TextureRegion paddle;
	public BitmapTextureAtlas boardAtlas;
	public TextureRegion boardBorderRegion;

	public TextureRegion winTop;
	public TextureRegion winBottom;
	public TextureRegion winMiddle;

	public BitmapTextureAtlas mPanelAtlas;
	public TextureRegion panelRegion;
	public TextureRegion panel1Region;
	public TextureRegion levelItemRegion;

	private ResourceManager() {
	}

	public static ResourceManager getInstance() {
		return INSTANCE;
	}

	public void prepare(GameActivity activity) {
		// INSTANCE is this same object, so this sets the activity for every caller of getInstance.
		INSTANCE.mActivity = activity;
	}

	public void loadCategoryResources() {
		// Both base paths are static library settings, so every later createFromAsset call in this
		// class resolves under these folders.
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each font gets its own 256x256 atlas and is antialiased and white: size 40 here and size
		// 60 for mFontBig.
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mFont = FontFactory.createFromAsset(mActivity.getFontManager(), mFontTexture, mActivity.getAssets(), "BebasNeue.otf", 40, true, Color.WHITE.getARGBPackedInt());
		mFont.load();
		BitmapTextureAtlas mFontBigTexture = new BitmapTextureAtlas(mActivity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mFontBig = FontFactory.createFromAsset(mActivity.getFontManager(), mFontBigTexture, mActivity.getAssets(), "BebasNeue.otf", 60, true, Color.WHITE.getARGBPackedInt());
		mFontBig.load();

        // Repeating wrap lets a region sized past the image tile it, as LevelScene does when it
        // resizes a copy of bgRegion to the camera size.
        bgAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 720, 1280, TextureOptions.REPEATING_BILINEAR);
		bgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgAtlas, mActivity, "bg.png", 0, 0);
		bgAtlas.load();

		buttonsAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		// The buttons sheet holds several button images that LevelScene cuts out by fixed offsets
		// from deep copies of this region.
		buttons = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buttonsAtlas, mActivity, "buttons.png", 0, 0);
		buttonsAtlas.load();

		// Three images are packed down one atlas at y offsets 0, 112 and 292, so each must fit
		// above the next offset and within 545x700.
		btnAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 545, 700, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		btnBigRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btnAtlas, mActivity, "btn_big.png", 0, 0);
		logoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btnAtlas, mActivity, "logo.png", 0, 112);
		panel1Region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btnAtlas, mActivity, "panel1.png", 0, 292);
		btnAtlas.load();
	}

	public void unloadCategoryResources() {
		// This releases only what loadCategoryResources loaded.
		mFont.unload();
		mFontBig.unload();

		bgAtlas.unload();
		buttonsAtlas.unload();
		btnAtlas.unload();
	}

	public void loadLevelResources() {
		// The panel image sits at y=0 and the level tile at y=660 of one atlas.
		mPanelAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 660, 846, TextureOptions.NEAREST);
		panelRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPanelAtlas, mActivity, "panel.png", 0, 0);
		levelItemRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPanelAtlas, mActivity, "level_item.png", 0, 660);
		mPanelAtlas.load();
	}

	public void unloadLevelResources() {
		// This is valid only after loadLevelResources has assigned mPanelAtlas.
		mPanelAtlas.unload();
	}

	public void loadGameResources() {
		// Five cell images are stacked in one 512x848 atlas at y offsets 0, 106, 212, 424 and 742.
		cellAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 512, 848, TextureOptions.NEAREST);
		h2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cellAtlas, mActivity, "2h.png", 0, 0);
		h3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cellAtlas, mActivity, "3h.png", 0, 106);
		v2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cellAtlas, mActivity, "2v.png", 0, 212);
		v3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cellAtlas, mActivity, "3v.png", 0, 424);
		paddle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cellAtlas, mActivity, "paddle.png", 0, 742);
		cellAtlas.load();

		boardAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 720, 1280, TextureOptions.BILINEAR);
		boardBorderRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boardAtlas, mActivity, "gamebg.png", 0, 0);
		boardAtlas.load();

		// The top and bottom pieces share one atlas, while the middle piece gets its own repeating
		// atlas so a region larger than the image tiles it.
		winAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 634, 68, TextureOptions.NEAREST);
		winTop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(winAtlas, mActivity, "win_top.png", 0, 0);
		winBottom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(winAtlas, mActivity, "win_bottom.png", 0, 34);
		winAtlas.load();
		winMiddleAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 634, 366, TextureOptions.REPEATING_NEAREST);
		winMiddle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(winMiddleAtlas, mActivity, "win_middle.png", 0, 0);
		winMiddleAtlas.load();

		mBtnAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 1, 1, TextureOptions.NEAREST);
		mBtnRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBtnAtlas, mActivity, "btn.png", 0, 0);
		mBtnAtlas.load();
	}

	public void unloadGameResources() {
		// Each game atlas loaded in loadGameResources is unloaded here.
		cellAtlas.unload();
		boardAtlas.unload();
		winAtlas.unload();
		winMiddleAtlas.unload();
		mBtnAtlas.unload();
	}
}
