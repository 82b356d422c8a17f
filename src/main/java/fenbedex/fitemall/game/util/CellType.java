/*
 * The two axes a block can slide along: VERTICAL moves by rows, HORIZONTAL by columns.
 */
package fenbedex.fitemall.game.util;

public enum CellType {
    VERTICAL,
    HORIZONTAL
}
