/*
 * Holds one board piece: an integer type, a pixel position, a drawn size, a set of state flags,
 * and matched, falling and active markers that other code reads and writes. Stage starts at 0.
 */
package com.quaravio.candy.game;

import java.io.Serializable;

public class Candy implements Serializable {
    private int type;
    private Position position;
    private boolean active;
    private int stage;
    private StateFlags flags;
    private boolean matched;
    private boolean falling;
    private Extent size;

    public Candy(int type, int col, int row, boolean active) {
        this.type = type;
        this.active = active;
        stage = 0;
        matched = false;
        flags = new StateFlags();
        falling = false;
        position = new Position(col, row);
        // Starts at 32 by 32. Each Slot shrink takes 6 off both sides until both reach 0.
        size = new Extent(32, 32);
        // An inactive candy starts above the board. Column 2, row 1 gives y = 60, which is negated
        // to -60, and Slide.activateIfOnBoard sets the candy active once y reaches 5.
        if (active == false) {
            position.negateY();
        }
    }

    public int getStage() {
        return stage;
    }

    public void setActive(boolean value) {
        active = value;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getType() {
        return type;
    }

    public void setMatched(boolean value) {
        matched = value;
    }

    public void setType(int newType) {
        type = newType;
    }

    public Position getPosition() {
        return position;
    }

    public void setFalling(boolean value) {
        falling = value;
    }

    public boolean isActive() {
        return active;
    }

    public Extent getSize() {
        return size;
    }

    public boolean isMatched() {
        return matched;
    }

    public StateFlags getFlags() {
        return flags;
    }

    public boolean isFalling() {
        return falling;
    }
}
