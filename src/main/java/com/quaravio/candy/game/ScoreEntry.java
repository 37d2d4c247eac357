/*
 * Serializable record of one high-score row, with rank, score, time and name, built by ScoreStore
 * from the table or filled by callers before insertion.
 */
package com.quaravio.candy.game;

import java.io.Serializable;

public class ScoreEntry implements Serializable {
	
	private int score;
	private long time;
	private int rank;
	private String name;
	
	public ScoreEntry(){
		
	}
	
	/**
	 * Rank can be set only here; there is no setter for it.
	 */
	public ScoreEntry(int rank,int score, long time, String name){	
		this.rank = rank;
		this.score = score;
		this.time = time;
		this.name = name;
	}
	
	public int getRank(){
		return rank;	
	}
	
	public void setScore(int value){
		
		score = value;
	}
	
	public void setTime(long value){
		
		time = value;
	}

	public void setName(String value){
		
		name = value;
	}


	public int getScore(){
		
		return score;
	}
	
	public long getTime(){
		
		return time;
	}
	
	public String getName(){
		
		return name;
	}

}
