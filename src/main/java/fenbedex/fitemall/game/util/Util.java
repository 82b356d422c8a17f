/*
 * Two static helpers: one reads a whole asset file as UTF-8 text, the other logs an int grid row
 * by row.
 */
package fenbedex.fitemall.game.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class Util {
    public static String loadJSONFromAsset(String fileName, Context context) throws IOException {
        AssetManager manager = context.getAssets();
        InputStream is = manager.open(fileName);

        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();

        return new String(buffer, "UTF-8");
    }

    /**
     * Builds one string, starting with ".\n", with each row on its own line and values separated
     * by spaces. For example, {{1,0},{0,1}} logs ".\n1 0 \n0 1 \n".
     */
    public static void debugGrid (int[][] grid) {
        String g = ".\n";

        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[i].length; j++) {
                g += grid[i][j] + " ";
            }
            g += "\n";
        }

        Log.i("fenbedex", g);
    }
}
