/*
 * Shared sizes and colours: a 720x1280 camera target, 106-pixel board cells for converting cell
 * indices to pixels, and colours given as packed ARGB.
 */
package fenbedex.fitemall.game.util;

import org.andengine.util.color.Color;
import org.andengine.util.color.ColorUtils;

public class Constants {
    // Target Resolution
    public static int CAMERA_HEIGHT = 1280;
    public static int CAMERA_WIDTH = 720;

    public static final int CELL_SIZE = 106;
    public static final float PADDING = 30f;

    public static final Color BTN_COLOR = ColorUtils.convertARGBPackedIntToColor(0xFF5B381C);
    public static final Color LEVEL_ITEM = ColorUtils.convertARGBPackedIntToColor(0xFFD7B37B);
}
