/*
 * Static helpers for straight-line distance between two points and for zero-padded number text.
 */
package com.quaravio.candy.game;

import java.io.Serializable;

public class MathUtils implements Serializable{

    /**
     * Euclidean Distance
     */
    public static float distance(PointF p0, PointF p1) {
        float dx = Math.abs(p0.x - p1.x);
        float dy = Math.abs(p0.y - p1.y);
        double distance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
        return (float) distance;
    }

    /**
     * Zero-pads x to the given width
     */
    public static String formatPadded(int width, int x) {
        // Builds a pattern such as %1$05d for width 5, so 42 becomes 00042. A longer number is not
        // cut.
        return String.format("%1$0" + width + "d", x);
    }
}
