/*
 * Runs one turn's animation on a worker thread: it plays the swap, then repeats match, shrink,
 * removal and drop passes while the game finds matches, and swaps back if none were found. Each
 * frame changes candy positions or sizes, then sends a handler message and blocks until the
 * listener reports idle, so updating and drawing alternate. Before each pass the slide or line
 * lists are refilled from the game.
 */
package com.quaravio.candy.logic;

import android.os.Handler;

import com.quaravio.candy.game.GameState;

import java.io.Serializable;
import java.util.ArrayList;

public class AnimationRunner implements Serializable, Runnable {
    ArrayList moves = new ArrayList();
    ArrayList extraMoves = new ArrayList();
    ArrayList lines = new ArrayList();
    Handler handler;
    BoardListener listener;
    GameState game;
    /**
     * Set true once run finds a match. Only the constructor sets it false.
     */
    boolean moved;

    public AnimationRunner(Handler handler, BoardListener listener, GameState game) {
        this.handler = handler;
        this.game = game;
        this.listener = listener;
        moved = false;
    }

    /**
     * Steps every unarrived slide, swaps and drops together, once per frame. It stops after a
     * frame in which every slide had already arrived, so that last frame only redraws.
     */
    private void animateMoves(int delay) {
        refreshMoves();
        refreshExtraMoves();

        ArrayList full = new ArrayList();
        full.addAll(moves);
        full.addAll(extraMoves);

        int nCandies = full.size();
        while (true) {
            int nFinished = 0;
            for (int i = 0; i < nCandies; ++i) {
                Slide slide = (Slide) full.get(i);
                if (slide.arrived == false) {
                    slide.applyStep();
                    slide.activateIfOnBoard();
                    slide.checkArrival();
                } else {
                    ++nFinished;
                }
            }
            // Redraws before the exit check, so the final positions are shown.
            notifyAndWait(1);
            if (nFinished == nCandies) {
                break;
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the idle flag, posts the message, then blocks this thread until the listener
     * reports idle, keeping frames in step with the UI.
     */
    private void notifyAndWait(int message) {
        listener.setIdle(false);
        handler.sendEmptyMessage(message);
        while (listener.isIdle() == false) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shrinks every unsettled slot each frame, about 30 ms apart, until every line is settled.
     */
    private void animateLines() {
        refreshLines();
        int nLines = lines.size();
        while (true) {
            int nFinished = 0;
            for (int i = 0; i < nLines; ++i) {
                CandyLine line = (CandyLine) lines.get(i);
                // A line is finished only when all its slots are settled. A 32-pixel candy settles
                // on its sixth shrink.
                if (line.isSettled() == false) {
                    int nCandies = line.count();
                    for (int j = 0; j < nCandies; ++j) {
                        Slot slot = line.getSlot(j);
                        if (slot.settled == false) {
                            slot.shrink();
                            slot.checkSettled();
                        }
                    }
                } else {
                    ++nFinished;
                }
            }
            notifyAndWait(1);
            if (nLines == nFinished) {
                break;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops step every 40 ms and swaps every 30 ms.
     */
    private void animateSlow() {
        animateMoves(40);
    }

    private void animateFast() {
        animateMoves(30);
    }

    /**
     * Each refresh copies the game's current list references, so a pass steps the same slide or
     * line objects the game holds.
     */
    public void refreshMoves() {
        moves.clear();
        moves.addAll(game.getSwaps());
    }

    public void refreshLines() {
        lines.clear();
        lines.addAll(game.getMatches());
    }

    public void refreshExtraMoves() {
        extraMoves.clear();
        extraMoves.addAll(game.getPendingDrops());
    }

    @Override
    public void run() {
        // Holding the handler's monitor makes another runner on the same handler wait until this
        // run ends. The game's monitor is held across all board changes.
        synchronized (handler) {
            notifyAndWait(3);
            synchronized (game) {
                animateFast();
                // applySwaps follows every move animation and comes before the next findMatches
                // call.
                game.applySwaps();
                while (game.findMatches()) {
                    game.incrementCombo();
                    moved = true;
                    game.collectSpecials();
                    notifyAndWait(5);
                    // Message 10 is sent without waiting for idle, so it is handled alongside the
                    // shrink frames.
                    if (game.hasBlast()) {
                        handler.sendEmptyMessage(10);
                    }
                    animateLines();
                    game.removeMarkedCandies();
                    if (game.awardMatches()) {
                        game.addCandyType();
                        handler.sendEmptyMessage(7);
                    }
                    notifyAndWait(2);
                    game.computeDrops();
                    animateSlow();
                    game.applySwaps();
                    notifyAndWait(1);
                }
                // If no match was found in this run, swapBack is called and the fast move pass and
                // commit run again.
                if (moved == false) {
                    game.swapBack();
                    animateFast();
                    game.applySwaps();
                    notifyAndWait(1);
                }
                game.resetCombo();
                // Waits for the view to free the board before taking it; hasNoMove frees it.
                while (game.isBoardFree() == false) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                game.setBoardFree(false);

                // Messages 13, 1 and 4 (game over) are sent only when no move is left.
                if (game.hasNoMove()) {
                    notifyAndWait(13);
                    notifyAndWait(1);
                    handler.sendEmptyMessage(4);
                }
                notifyAndWait(1);
            }
            // Message 13 is sent after the game's monitor is released, while the handler's monitor
            // is still held.
            notifyAndWait(13);
        }
    }
}
