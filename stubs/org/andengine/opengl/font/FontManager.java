// Stand-in for AndEngine's FontManager; the fonts need no managing here.
package org.andengine.opengl.font;

public class FontManager {
}
