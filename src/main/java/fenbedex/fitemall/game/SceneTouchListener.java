/*
 * Drags the selected block of a sliding-block board along its one axis, then snaps it to a cell
 * when the touch ends. While a finger is down or moving, the code scans the shared occupancy grid
 * outward from the block's ends to find its free span, and clamps the touch position into that
 * span. On release it rounds the position to a cell, clears the grid at the old cells, fills the
 * new ones, and counts a changed cell as a move. When the player's block reaches the far edge, a
 * short slide-out runs before the game-over handler. All state (selection, grid, move count,
 * game-over flag) lives on the GameScene passed in.
 */
package fenbedex.fitemall.game;

import fenbedex.fitemall.game.util.CellItem;
import fenbedex.fitemall.game.util.CellType;
import fenbedex.fitemall.game.util.Constants;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseLinear;

public class SceneTouchListener implements  IOnSceneTouchListener {
    private GameScene mScene;

    public SceneTouchListener(GameScene mainScene) {
        mScene = mainScene;
    }

    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent pSceneTouchEvent) {
        // Once gameOver is set, every touch is consumed and ignored, so the winning block cannot
        // be dragged or snapped again while it slides off the board.
        if (mScene.gameOver) {
            return true;
        }

        // Down and move events both reposition the block; every other action, such as up or
        // cancel, is treated as a release and snaps it.
        if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
            if (mScene.selected != null) {
                // The selected sprite carries its CellItem as user data. For a vertical block x is
                // the row and y the column, which is why vertical movement pairs item.x with Y
                // coordinates.
                CellItem item = (CellItem) mScene.selected.getUserData();
                if (item.type == CellType.VERTICAL) {

                    // Find position
                    float minY = Constants.CELL_SIZE * item.x;
                    // maxY starts at the bottom edge of the block where it now sits, so the
                    // block's own cells always count as free.
                    float maxY = Constants.CELL_SIZE * item.x + mScene.selected.getHeight();

                    // Walk up from the row above the block until an occupied cell is reached. minY
                    // becomes the top of the farthest free row, or stays at the top of the block's
                    // own row if the cell directly above is taken.
                    for (int i = item.x - 1; i >= 0; i--) {
                        if (mScene.grid[i][item.y] == 1) {
                            break;
                        }
                        minY = Constants.CELL_SIZE * i;
                    }

                    // Scans downward from the first row below the block, and each free row extends
                    // maxY to that row's bottom edge; the board is taken as 6 rows. Example: a
                    // size-2 block at row 1, rows 3 and 4 free, row 5 taken gives maxY = 106*4 +
                    // 106 = 530.
                    for (int i = item.x + item.size; i < 6; i++) {
                        if (mScene.grid[i][item.y] == 1) {
                            break;
                        }
                        maxY = (Constants.CELL_SIZE * i) + Constants.CELL_SIZE;
                    }

                    // The candidate top is the touch Y minus the board's Y and mScene.diff, in
                    // board-local pixels. It is used as is when both top and bottom fit in [minY,
                    // maxY]; otherwise it is clamped to the limit it overshoots. Example: minY 0,
                    // maxY 530, height 212, candidate 350 gives a bottom of 562 > 530, so the top
                    // becomes 318.
                    if ((pSceneTouchEvent.getY() - mScene.boardBorder.getY() - mScene.diff >= minY) &&
                            (pSceneTouchEvent.getY() - mScene.boardBorder.getY() - mScene.diff + mScene.selected.getHeight() <= maxY)) {
                        mScene.selected.setY(pSceneTouchEvent.getY() - mScene.boardBorder.getY() - mScene.diff);
                    } else if (pSceneTouchEvent.getY() - mScene.boardBorder.getY() - mScene.diff < minY) {
                        mScene.selected.setY(minY);
                    } else if (pSceneTouchEvent.getY() - mScene.boardBorder.getY() - mScene.diff + mScene.selected.getHeight() > maxY) {
                        mScene.selected.setY(maxY - mScene.selected.getHeight());
                    }

                } else if (item.type == CellType.HORIZONTAL) {

                    // Find position
                    float minX = Constants.CELL_SIZE * item.y;
                    float maxX = Constants.CELL_SIZE * item.y + mScene.selected.getWidth();

                    // Mirrors the vertical case: item.y is the column and the scan runs left along
                    // row item.x.
                    for (int i = item.y - 1; i >= 0; i--) {
                        if (mScene.grid[item.x][i] == 1) {
                            break;
                        }
                        minX = Constants.CELL_SIZE * i;
                    }

                    // Scans rightward, again taking the board as 6 columns wide; each free column
                    // extends maxX to its right edge.
                    for (int i = item.y + item.size; i < 6; i++) {
                        if (mScene.grid[item.x][i] == 1) {
                            break;
                        }
                        maxX = (Constants.CELL_SIZE * i) + Constants.CELL_SIZE;
                    }

                    if ((pSceneTouchEvent.getX() - mScene.boardBorder.getX() - mScene.diff >= minX) &&
                            (pSceneTouchEvent.getX() - mScene.boardBorder.getX() - mScene.diff + mScene.selected.getWidth() <= maxX)) {
                        mScene.selected.setX(pSceneTouchEvent.getX() - mScene.boardBorder.getX() - mScene.diff);
                    } else if (pSceneTouchEvent.getX() - mScene.boardBorder.getX() - mScene.diff < minX) {
                        mScene.selected.setX(minX);
                    } else if (pSceneTouchEvent.getX() - mScene.boardBorder.getX() - mScene.diff + mScene.selected.getWidth() > maxX) {
                        mScene.selected.setX(maxX - mScene.selected.getWidth());
                    }
                }
            }
        } else {
            if (mScene.selected != null) {
                CellItem item = (CellItem) mScene.selected.getUserData();
                if (item.type == CellType.VERTICAL) {

                    // Adjust position and check if player win
                    int n = Math.round(mScene.selected.getY() / Constants.CELL_SIZE);

                    // Only a changed row counts as a move; dropping the block back into its own
                    // row costs nothing.
                    if (item.x != n) {
                        mScene.moveCount++;
                        mScene.setMoveText();
                    }

                    // Old cells are cleared before new ones are set so that cells shared by a
                    // short shift stay occupied. For example, row 1 to row 2 for a size-2 block
                    // shares row 2. Only sizes 2 and 3 are marked: two cells always, a third when
                    // size is 3.
                    mScene.grid[item.x][item.y] = 0;
                    mScene.grid[item.x + 1][item.y] = 0;
                    if (item.size == 3) mScene.grid[item.x + 2][item.y] = 0;

                    item.setX(n);
                    mScene.grid[item.x][item.y] = 1;
                    mScene.grid[item.x + 1][item.y] = 1;
                    if (item.size == 3) mScene.grid[item.x + 2][item.y] = 1;

                    // Snaps the sprite to the exact pixel top of its row.
                    mScene.selected.setY(Constants.CELL_SIZE * n);

                    // The player's block wins when its last cell is on the last row: row 6 - size,
                    // e.g. row 4 for a size-2 block.
                    if (item.isPlayer && item.x == (6 - item.size)) {
                        mScene.gameOver = true;

                        // gameOver is set first so touches are ignored during the 0.2 s slide from
                        // the current Y to the board's bottom edge. The selection is cleared and
                        // onGameOver called only when the slide finishes.
                        mScene.selected.registerEntityModifier(new MoveYModifier(0.2f, mScene.selected.getY(), mScene.boardBorder.getY() +
                                mScene.boardBorder.getHeight(), EaseLinear.getInstance()) {
                            @Override
                            protected void onModifierFinished(IEntity pItem) {
                                super.onModifierFinished(pItem);
                                mScene.selected = null;
                                mScene.onGameOver();
                            }
                        });
                    } else {
                        mScene.selected = null;
                    }

                } else if (item.type == CellType.HORIZONTAL) {

                    // Adjust position and check if player win
                    int n = Math.round(mScene.selected.getX() / Constants.CELL_SIZE);

                    // Same move counting as the vertical case, by column.
                    if (item.y != n) {
                        mScene.moveCount++;
                        mScene.setMoveText();
                    }

                    // Cleared before being set again, for the same reason as with vertical blocks.
                    mScene.grid[item.x][item.y] = 0;
                    mScene.grid[item.x][item.y + 1] = 0;
                    if (item.size == 3) mScene.grid[item.x][item.y + 2] = 0;

                    item.setY(n);
                    mScene.grid[item.x][item.y] = 1;
                    mScene.grid[item.x][item.y + 1] = 1;
                    if (item.size == 3) mScene.grid[item.x][item.y + 2] = 1;

                    mScene.selected.setX(Constants.CELL_SIZE * n);

                    // The player's block wins at column 6 - size, sliding out past the board's
                    // right edge.
                    if (item.isPlayer && item.y == (6 - item.size)) {
                        mScene.gameOver = true;

                        mScene.selected.registerEntityModifier(new MoveXModifier(0.2f, mScene.selected.getX(), mScene.boardBorder.getX() +
                                mScene.boardBorder.getWidth(), EaseLinear.getInstance()) {
                            @Override
                            protected void onModifierFinished(IEntity pItem) {
                                super.onModifierFinished(pItem);
                                mScene.selected = null;
                                mScene.onGameOver();
                            }
                        });
                    } else {
                        mScene.selected = null;
                    }
                }

                // Checked on every release, so the restart button becomes visible and usable as
                // soon as any move has been made.
                if (mScene.moveCount > 0) {
                    mScene.restartBtn.setAlpha(1.0f);
                    mScene.restartBtn.setEnabled(true);
                }
            }
        }
        // Always returns true, so every scene touch is consumed here.
        return true;
    }
}
