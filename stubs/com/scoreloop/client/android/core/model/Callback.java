package com.scoreloop.client.android.core.model;

/**
 * Stand-in for the leaderboard client's session callback (outside code that can't be had here); a
 * Session only holds one.
 */
public interface Callback {
}
