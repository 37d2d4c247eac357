/*
 * Per-candy markers for bomb, special and cleared states plus a combo count, all false or zero
 * when built. The class offers only setters and getters, with no checks on values.
 */
package com.quaravio.candy.game;

import java.io.Serializable;

public class StateFlags implements Serializable {
    private boolean bomb;
    private int combo;
    private boolean cleared;
    private boolean special;

    public StateFlags() {
        bomb = false;
        combo = 0;
        cleared = false;
        special = false;
    }

    public void setCombo(int n) {
        combo = n;
    }

    public void setSpecial(boolean value) {
        special = value;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setBomb(boolean value) {
        bomb = value;
    }

    public boolean isBomb() {
        return bomb;
    }

    public int getCombo() {
        return combo;
    }

    public void setCleared(boolean value) {
        cleared = value;
    }

    public boolean isCleared() {
        return cleared;
    }

}
