/*
 * Holds one block's state: its grid cell, orientation, length in cells and whether it is the
 * player's block. x is the row and y the column, as the touch code indexes grid[x][y].
 */
package fenbedex.fitemall.game.util;

public class CellItem {
    public int x;
    public int y;
    public CellType type;
    public int size;
    public boolean isPlayer;

    public CellItem (int x, int y, CellType type, int size, boolean isPlayer) {
        this.x = x;
        this.y = y;
        this.type = type;
        this.size = size;
        this.isPlayer = isPlayer;
    }

    public void setX (int x) {
        this.x = x;
    }

    public void setY (int y) {
        this.y = y;
    }
}
