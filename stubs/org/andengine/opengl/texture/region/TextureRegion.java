// Stand-in for AndEngine's TextureRegion: a rectangle of a texture.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private float mTextureX, mTextureY, mTextureWidth, mTextureHeight;

	/**
	 * No texture or UVs are held, so the setters only store values, whereas AndEngine's
	 * TextureRegion recomputes its UVs on each change.
	 */
	public TextureRegion(float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight) {
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
	}

	public TextureRegion deepCopy() {
		return new TextureRegion(mTextureX, mTextureY, mTextureWidth, mTextureHeight);
	}

	public void setTextureX(float pTextureX) {
		mTextureX = pTextureX;
	}

	public void setTextureY(float pTextureY) {
		mTextureY = pTextureY;
	}

	public void setTextureWidth(float pTextureWidth) {
		mTextureWidth = pTextureWidth;
	}

	public void setTextureHeight(float pTextureHeight) {
		mTextureHeight = pTextureHeight;
	}

	public void setTextureSize(float pTextureWidth, float pTextureHeight) {
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
	}

	@Override
	public float getWidth() {
		return mTextureWidth;
	}

	@Override
	public float getHeight() {
		return mTextureHeight;
	}
}
