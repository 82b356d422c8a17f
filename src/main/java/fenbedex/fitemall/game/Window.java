/*
 * A modal overlay scene: a half-transparent black layer over the whole camera, plus a centred
 * panel stacked from top, middle and bottom sprites. Content goes onto the middle sprite through
 * add. setMiddleHeight stretches that piece, restacks the bottom and recentres the panel. show
 * attaches the overlay as a child scene of the owning BaseScene, and hide clears it.
 */
package fenbedex.fitemall.game;

import fenbedex.fitemall.game.util.Constants;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;

public class Window extends CameraScene{

    public static final float PADDING  = 20f;

    BaseScene mScene;

    Rectangle container;
    Sprite winTop;
    Sprite winMiddle;
    Sprite winBottom;

    public Window(BaseScene scene) {
        super(scene.mCamera);
        this.setBackgroundEnabled(false);
        this.setTouchAreaBindingOnActionDownEnabled(true);

        Rectangle  dimBackground = new Rectangle(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, scene.mVertexBufferObjectManager);
        dimBackground.setColor(Color.BLACK);
        this.attachChild(dimBackground);
        dimBackground.setAlpha(.5f);

        mScene = scene;

        // The panel width is the top sprite's width; its height is 0 until the three pieces are
        // stacked.
        container = new Rectangle(0, 0, mScene.mResourceManager.winTop.getWidth(), 0, mScene.mVertexBufferObjectManager);
        container.setColor(Color.TRANSPARENT);

        winTop = new Sprite(0,0,mScene.mResourceManager.winTop, mScene.mVertexBufferObjectManager);
        container.attachChild(winTop);

        TextureRegion center = mScene.mResourceManager.winMiddle.deepCopy();
        winMiddle = new Sprite(0,winTop.getHeight(), center, mScene.mVertexBufferObjectManager);
        container.attachChild(winMiddle);

        winBottom = new Sprite(0, winMiddle.getY() + winMiddle.getHeight(), mScene.mResourceManager.winBottom, mScene.mVertexBufferObjectManager);
        container.attachChild(winBottom);

        // The panel height is the sum of the three piece heights, and the position centres it on
        // the camera.
        container.setHeight(winBottom.getY() + winBottom.getHeight());
        container.setPosition( Constants.CAMERA_WIDTH / 2 - container.getWidth() / 2 , Constants.CAMERA_HEIGHT / 2 - container.getHeight() / 2);

        this.attachChild(container);
    }

    public Sprite getMiddle () {
        return winMiddle;
    }

    public void add (Entity e) {
        winMiddle.attachChild(e);
    }

    public void show () {
        // With these flags, the parent scene keeps drawing underneath but stops updating and
        // receiving touches while the window shows.
        mScene.setChildScene(this,false, true, true);
    }

    public void hide () {
        mScene.clearChildScene();
    }

    /**
     * Call after changing the middle content's height; the bottom piece and the panel's centring
     * are both derived from it.
     */
    public void setMiddleHeight (float height) {
        winMiddle.setHeight(height);

        winBottom.setY(winMiddle.getY() + winMiddle.getHeight());

        container.setHeight(winBottom.getY() + winBottom.getHeight());
        container.setPosition( Constants.CAMERA_WIDTH / 2 - container.getWidth() / 2 , Constants.CAMERA_HEIGHT / 2 - container.getHeight() / 2);
    }
}
