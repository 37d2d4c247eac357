/*
 * Pixel point for a candy, derived from grid cells 40 pixels wide, with the point offset by 20
 * into its cell.
 */
package com.quaravio.candy.game;

import java.io.Serializable;

/**
 * 位置
 */
public class Position extends PointF implements Serializable {
    private static final int MAX_GRID_INDEX = 8;

    /**
     * Column 2, row 1 gives x = 100, y = 60.
     */
    public Position(int column, int row) {
        x = column * 40 + 20;
        y = row * 40 + 20;
    }

    public Position(Position p) {
        x = p.x;
        y = p.y;
    }

    public Position(PointF p) {
        x = p.x;
        y = p.y;
    }

    public void negateY() {
        y = 0 - y;
    }

    public void shiftX(int dx) {
        x += dx;
    }

    /**
     * Divides by 40, truncates and clamps to 0..8, so x = 100 gives 2. getRow does the same, so y
     * = -60 gives -1, which is raised to row 0.
     */
    public int getColumn() {
        int col = (int) (x / 40.0F);
        col = (col <= MAX_GRID_INDEX) ? col : MAX_GRID_INDEX;
        col = col >= 0 ? col : 0;
        return col;
    }

    public void shiftY(int dy) {
        y += dy;
    }

    public int getRow() {
        int row = (int) (y / 40.0F);
        row = (row <= MAX_GRID_INDEX) ? row : MAX_GRID_INDEX;
        row = row >= 0 ? row : 0;
        return row;
    }

    public void shiftRows(int nRows) {
        y += 40 * nRows;
    }
}
