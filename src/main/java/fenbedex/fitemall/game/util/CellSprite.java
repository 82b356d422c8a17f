/*
 * A Sprite subclass whose only constructor passes position, explicit size, texture region and
 * buffer manager straight to Sprite.
 */
package fenbedex.fitemall.game.util;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CellSprite extends Sprite {

    public CellSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
    }
}
