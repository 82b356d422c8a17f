/*
 * Switches the engine between the game, category and level screens, building a new scene object on
 * every switch. setScene(SceneType) picks the matching factory method. The private overload hands
 * the result to the activity's engine and records it as the current scene and type, so those
 * getters return null until the first switch.
 */
package fenbedex.fitemall.game;

public class SceneManager {
    /* 游戏界面的类型 */
    public enum SceneType {
        SCENE_GAME,
        SCENE_CATEGORY,
        SCENE_LEVEL
    }

    private BaseScene mCurrentScene;
    private BaseScene mGameScene;
    private BaseScene mCategoryScene;
    private BaseScene mLevelScene;

    private SceneType mCurrentSceneType;

    private static final SceneManager INSTANCE = new SceneManager();

    private SceneManager() {
    }

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public void setScene(SceneType sceneType) {

        switch (sceneType) {
        case SCENE_GAME:
            setScene(createGameScene());
            break;
        case SCENE_CATEGORY:
        	setScene(createCategoryScene());
            break;
        case SCENE_LEVEL:
        	setScene(createLevelScene());
            break;
        default:
            break;
        }
    }

    private void setScene(BaseScene scene) {

        // The engine is reached through the activity stored in ResourceManager, so
        // ResourceManager.prepare must run before any switch.
        ResourceManager.getInstance().mActivity.getEngine().setScene(scene);

        mCurrentScene = scene;
        mCurrentSceneType = scene.getSceneType();
    }

    public SceneType getCurrentSceneType() {
        return mCurrentSceneType;
    }
    public BaseScene getCurrentScene() {
        return mCurrentScene;
    }

    public BaseScene createGameScene() {
        // Every call replaces the stored reference with a fresh scene rather than reusing the
        // previous one.
        mGameScene = new GameScene();
        return mGameScene;
    }
    
    public BaseScene createCategoryScene() {
    	mCategoryScene = new CategoryScene();
        return mCategoryScene;
    }
    
    public BaseScene createLevelScene() {
    	mLevelScene = new LevelScene();
        return mLevelScene;
    }
    
    public void clearChildScene() {
        mCurrentScene.clearChildScene();
    }
}
