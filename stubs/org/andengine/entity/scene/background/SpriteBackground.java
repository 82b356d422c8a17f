// Stand-in for AndEngine's SpriteBackground: a sprite behind the scene, which nothing draws here.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	public SpriteBackground(Sprite pSprite) {
	}
}
