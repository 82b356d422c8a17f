// Stand-in for AndEngine's TextureOptions: filtering and wrap modes, which nothing draws with here.
package org.andengine.opengl.texture;

public enum TextureOptions {
	NEAREST, BILINEAR, REPEATING_NEAREST, REPEATING_BILINEAR, BILINEAR_PREMULTIPLYALPHA
}
