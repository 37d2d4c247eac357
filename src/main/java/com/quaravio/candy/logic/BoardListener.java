package com.quaravio.candy.logic;

/**
 * Board event listener
 */
public interface BoardListener {

    /**
     * @param idle If the board is idle
     */
    void setIdle(boolean idle);

    /**
     * @return If the board is idle
     */
    boolean isIdle();
}
