/*
 * Moves one candy toward a target in fixed per-frame steps on x and y, and marks arrival when both
 * coordinates match exactly. AnimationRunner steps, activates and checks each slide every frame.
 */
package com.quaravio.candy.logic;

import com.quaravio.candy.game.Candy;
import com.quaravio.candy.game.Position;

import java.io.Serializable;

public class Slide implements Serializable {
    public int dx;
    public int dy;
    private Position target;
    private Candy candy;
    boolean arrived;

    /**
     * Direction is first set as 8 or -8 per axis, then multiplied by the whole number of 40-pixel
     * cells to travel. A drop from y = 60 to y = 140 gives dy = 2 * 8 = 16 and lands after 5
     * steps.
     */
    public Slide(Candy candy, Position target) {

        final int v = 8;
        final int maxDistance = 40;

        this.candy = candy;
        this.target = target;
        arrived = false;

        if (target.x == candy.getPosition().x) {
            dx = 0;
        } else {
            dx = target.x > candy.getPosition().x ? v : -v;
        }
        if (target.y == candy.getPosition().y) {
            dy = 0;
        } else {
            dy = target.y > candy.getPosition().y ? v : -v;
        }

        // step scales with the whole number of cells to travel
        dx = (int) (Math.abs(target.x - candy.getPosition().x) / maxDistance) * dx;
        dy = (int) (Math.abs(target.y - candy.getPosition().y) / maxDistance) * dy;
    }

    /**
     * Arrival needs an exact match on both axes. Steps of 8 per cell over 40-pixel cells land on
     * the target after 5 frames.
     */
    public void checkArrival() {
        if (candy.getPosition().x == target.x) {
            if (candy.getPosition().y == target.y) {
                arrived = true;
            }
        }
    }

    public void setTarget(Position pos) {
        this.target = pos;
    }

    public void applyStep() {
        Position pos = candy.getPosition();
        pos.shiftX(dx);
        pos.shiftY(dy);
    }

    /**
     * Flips both step signs and clears arrival, leaving the target unchanged.
     */
    public void reverse() {
        dx = 0 - dx;
        dy = 0 - dy;
        arrived = false;
    }

    public Position getTarget() {
        return target;
    }

    public Candy getCandy() {
        return candy;
    }

    /**
     * Candies built inactive start at negative y. Once a step brings y to 5 or more, the candy is
     * set active.
     */
    public void activateIfOnBoard() {
        float y = candy.getPosition().y;
        boolean active = candy.isActive();
        if (y >= 5 && active == false) {
            candy.setActive(true);
        }
    }

}
