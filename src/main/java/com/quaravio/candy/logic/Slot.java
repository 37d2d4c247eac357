/*
 * Wraps one candy in a match line and shrinks its size by 6 pixels a frame until both sides are
 * zero, then marks it settled.
 */
package com.quaravio.candy.logic;

import com.quaravio.candy.game.Candy;

import java.io.Serializable;

public class Slot implements Serializable {

    private int speed;
    public Candy candy;
    public boolean settled;

    public Slot(Candy candy) {
        this.candy = candy;
        settled = false;
        speed = 6;
    }

    public void shrink() {
        candy.getSize().shrink(speed);
    }

    public void setSettled(boolean v) {
        settled = v;
    }

    public void checkSettled() {
        if (candy.getSize().isEmpty()) {
            settled = true;
        }
    }
}
