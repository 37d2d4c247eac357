/*
 * Serializable float coordinate pair; trySwap turns one into a cell through Position.
 */
package com.quaravio.candy.game;

import java.io.Serializable;

public class PointF implements Serializable {
	
	public float x;
	public float y;
}
