/*
 * Keeps the score, combo multiplier and level for one game. Callers raise or reset the combo, and
 * applyMatches adds points for each matched line, scaled by the current combo, then reports
 * whether the level went up.
 */
package com.quaravio.candy.state;

import com.quaravio.candy.logic.CandyLine;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreTracker implements Serializable {

	private int combo;
	private int score;
	private int level;
	
	public int getTargetScore() {
		return 1000;
	}
	
	public ScoreTracker() {
		reset();
	}

	public void reset() {
		combo = 0;
		this.score = 0;
		this.level = 1;
	}
	
	public boolean applyMatches(ArrayList matches){
		int size = matches.size();
		for (int i = 0; i < size; i++) {
			int count = ((CandyLine)matches.get(i)).count();
			// A 4-candy line at combo 2 earns ((4 - 3) * 10 + 20) * 2 = 60, and any line at combo
			// 0 earns nothing.
			score += ((count - 3) * 10 + 20) * combo;
		}
		// the level is no longer updated once it is 3
		if(level != 3){
			int previousLevel = level;
			// Level is recomputed from the total, e.g. a score of 2500 gives 2500 / 1000 + 1 = 3.
			level = score / getTargetScore() + 1;
			return level > previousLevel;
		}else{
			return false;
		}
	}

	public int getScore() {
		return score;
	}
	
	public void incrementCombo() {
		combo++;
	}
	
	public void resetCombo() {
		combo = 0;
	}
}
