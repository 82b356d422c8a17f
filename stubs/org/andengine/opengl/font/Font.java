// Stand-in for AndEngine's Font: measures text with the font file's own metrics at the font's
// size, through the JVM's font scaler, as nothing is drawn here.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

public class Font {
	private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);

	private final java.awt.Font mFont;

	Font(java.awt.Font pFont) {
		mFont = pFont;
	}

	public void load() {
	}

	public void unload() {
	}

	public float getTextWidth(CharSequence pText) {
		return (float) mFont.getStringBounds(pText.toString(), RENDER_CONTEXT).getWidth();
	}

	public float getLineHeight() {
		LineMetrics metrics = mFont.getLineMetrics("", RENDER_CONTEXT);
		return metrics.getAscent() + metrics.getDescent();
	}
}
