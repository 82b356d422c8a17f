// Stand-in for AndEngine's Color: red, green, blue and alpha from 0 to 1.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	/**
	 * These fields are final here, whereas AndEngine's Color has setters that change it in place.
	 */
	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public int getARGBPackedInt() {
		return Math.round(mAlpha * 255) << 24 | Math.round(mRed * 255) << 16
				| Math.round(mGreen * 255) << 8 | Math.round(mBlue * 255);
	}
}
