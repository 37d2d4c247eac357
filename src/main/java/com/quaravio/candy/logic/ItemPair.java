/*
 * Holds two candies with a depth counter that never goes below zero and a phase counter that
 * drives a repeating true/false cycle.
 */
package com.quaravio.candy.logic;

import com.quaravio.candy.game.Candy;

import java.io.Serializable;

public class ItemPair implements Serializable {
    private Candy[] pair = new Candy[2];
    private int depth;
    private int phase;

    public Candy getItem(int index) {
        return pair[index];
    }

    public void clear() {
        depth = 0;
        pair[0] = null;
        pair[1] = null;
    }

    public void setPair(Candy candy0, Candy candy1) {
        pair[0] = candy0;
        pair[1] = candy1;
        phase = 0;
    }

    public int size() {
        return pair.length;
    }

    /**
     * Returns true for 10 calls, then false for 5, in a cycle of 15: phases 0-9 give steps 0 and
     * 1, and phases 10-14 give step 2. setPair restarts the cycle; clear does not.
     */
    public boolean advancePhase() {
        int step = (phase++ / 5) % 3;

        return step != 2;
    }

    public int getDepth() {
        return depth;
    }

    public void push() {
        depth++;
    }

    /**
     * A pop at 0 goes to -1 and straight back to 0.
     */
    public void pop() {
        depth--;
        if (depth < 0) {
            depth++;
        }
    }
}
