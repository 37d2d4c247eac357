/*
 * Width and height of a drawn candy, shrunk in equal steps and clamped at zero.
 */
package com.quaravio.candy.game;

import java.io.Serializable;

public class Extent implements Serializable {
    public float width;

    public float height;

    public Extent(float w, float h) {
        width = w;
        height = h;
    }

    /**
     * Both sides lose d and stop at 0. From 32, five calls of 6 leave 2 and the sixth leaves 0.
     */
    public void shrink(int d) {
        width -= d;
        height -= d;
        if (width < 0) {
            width = 0;
        }
        if (height < 0) {
            height = 0;
        }
    }

    public boolean isEmpty() {
        return width <= 0 && height <= 0;
    }
}
