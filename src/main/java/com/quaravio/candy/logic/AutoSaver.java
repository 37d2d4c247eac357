package com.quaravio.candy.logic;

import android.os.Handler;

import com.quaravio.candy.game.GameState;
import com.quaravio.candy.state.ElapsedTimer;

import java.io.Serializable;

/**
 * Grants a hint and sends message 12 to the handler when none has been held for 30 seconds.
 */
public class AutoSaver implements Serializable, Runnable {
    /**
     * Measures the idle span; restarted for a new board or a spent hint and after each hint attempt.
     */
    private ElapsedTimer timer;
    protected Handler handler;
    public boolean running;
    protected GameState game;

    public AutoSaver() {
    }

    public AutoSaver(Handler handler) {
        this.handler = handler;
        game = GameState.getInstance();
        timer = new ElapsedTimer();
        running = true;
    }

    private void tryGrantHint() {
        if (handler != null) {
            // Grants one only while none is held, so a held hint is never topped up.
            if (game.getHintCount() == 0) {
                game.addHint();
                handler.sendEmptyMessage(12);
            }
        }
    }

    public void restartTimer() {
        timer.restart();
    }

    @Override
    public void run() {
        // Polls about once a second; a locked game ends the loop for good, since running is never
        // set back to true here.
        while (running) {
            if (game.locked) {
                running = false;
                continue;
            }
            if (game.getHintCount() > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // idleReset marks a new board or a spent hint, so the 30 second idle span starts
                // counting from here, once each.
                if (game.idleReset) {
                    restartTimer();
                    game.idleReset = false;
                    continue;
                } else {
                    // Past 30 seconds the loop does not sleep, so the hint check below runs at
                    // once.
                    if (timer.getElapsedTime() < 30000) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (timer.getElapsedTime() >= 30000) {
                tryGrantHint();
                timer.restart();
            }
        }
    }
}
