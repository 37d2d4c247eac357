/*
 * Converts a swipe's start and end points into a direction code for the axis with the larger
 * movement.
 */
package com.quaravio.candy.view;

import com.quaravio.candy.game.PointF;

import java.io.Serializable;

public class SwipeDirection implements Serializable {
	
	// 0 = left, 1 = up, 2 = right, 3 = down
	public static int getDirection(PointF touchDown, PointF touchUp) {

		float horzDiff = touchUp.x - touchDown.x;
		float vertDiff = touchUp.y - touchDown.y;

		// Ties go to the vertical axis, e.g. a swipe of (+5, +5) returns 3.
		if (Math.abs(horzDiff) > Math.abs(vertDiff)) {
			if (horzDiff > 0) {
				return 2;
			} else {
				return 0;
			}
		} else {
			if (vertDiff > 0) {
				return 3;
			} else {
				return 1;
			}
		}
	}
}
