/*
 * Measures wall-clock milliseconds since a start mark; restart sets the mark to now, and resume
 * backdates it by a saved duration so counting continues from there.
 */
package com.quaravio.candy.state;

import java.io.Serializable;

public class ElapsedTimer implements Serializable {

	private long startTime;
	private long elapsed;

	public ElapsedTimer() {
		restart();
	}

	public void restart() {
		startTime = System.currentTimeMillis();
		elapsed = 0;
	}
	
	public void resume(long elapsedTime) {
		startTime = System.currentTimeMillis() - elapsedTime;
	}
	
	public long getElapsedTime(){
		elapsed = System.currentTimeMillis() - startTime;
		return elapsed;
	}
}
