// Stand-in for AndEngine's ColorUtils.
package org.andengine.util.color;

public class ColorUtils {
	public static Color convertARGBPackedIntToColor(int pARGBPackedInt) {
		return new Color((pARGBPackedInt >> 16 & 0xFF) / 255f, (pARGBPackedInt >> 8 & 0xFF) / 255f,
				(pARGBPackedInt & 0xFF) / 255f, (pARGBPackedInt >>> 24) / 255f);
	}
}
