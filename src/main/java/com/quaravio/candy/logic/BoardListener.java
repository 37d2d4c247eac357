package com.quaravio.candy.logic;

/**
 * Board event listener
 */
public interface BoardListener {

    /**
     * @param active If the board is animating
     */
    void setAnimating(boolean active);

    /**
     * @return If the board is idle
     */
    boolean isIdle();
}
