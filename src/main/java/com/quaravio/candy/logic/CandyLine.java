/*
 * Collects candies into a line of Slot wrappers that shrink together. The line is settled only
 * when every slot is.
 */
package com.quaravio.candy.logic;

import com.quaravio.candy.game.Candy;

import java.io.Serializable;
import java.util.ArrayList;

public class CandyLine implements Serializable {
    private ArrayList slots;

    public CandyLine() {
        slots = new ArrayList();
    }

    public int count() {
        return slots.size();
    }

    public Candy getCandy(int index) {
        Slot slot = (Slot) slots.get(index);
        return slot.candy;
    }

    /**
     * Each added candy gets stage 1 and its own Slot. Adding the same candy twice gives two slots
     * shrinking one shared Extent.
     */
    public void addCandy(Candy candy) {
        candy.setStage(1);
        Slot slot = new Slot(candy);
        slots.add(slot);
    }

    public Slot getSlot(int i) {
        return (Slot) slots.get(i);
    }

    /**
     * An empty line counts as settled.
     */
    public boolean isSettled() {
        int n = slots.size();
        for (int i = 0; i < n; ++i) {
            Slot slot = getSlot(i);
            if (slot.settled == false) {
                return false;
            }
        }
        return true;
    }
}
