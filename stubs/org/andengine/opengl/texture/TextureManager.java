// Stand-in for AndEngine's TextureManager; nothing is uploaded here.
package org.andengine.opengl.texture;

public class TextureManager {
}
