/*
 * Holds the one live match-three game: an 8x8 grid of candies indexed [column][row], a spare grid
 * of replacement candies, and the lists of slides, matched lines and bombs that outside code reads
 * through the getters. trySwap and computeDrops fill the slide lists, and applySwaps writes those
 * slides back into the grid. findMatches collects runs of three or more and hands each to
 * markCrushGroup, which forms bombs and spreads their blasts. computeDrops counts the null holes
 * that removeMarkedCandies leaves. hasNoMove tests every adjacent swap, stores the first that
 * works as the hint, and regenerateUntilValid keeps dealing boards until one has such a swap.
 */
package com.quaravio.candy.game;

import android.util.Log;

import com.quaravio.candy.logic.CandyLine;
import com.quaravio.candy.logic.ItemPair;
import com.quaravio.candy.logic.Slide;
import com.quaravio.candy.state.ElapsedTimer;
import com.quaravio.candy.state.ScoreTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class GameState implements Serializable {

	/**
	 * Shared instance created lazily by getInstance; after release, the next getInstance builds a
	 * new game.
	 */
	private static GameState instance;
	private ScoreTracker score;
	private ElapsedTimer timer;
	/**
	 * Set true by reset and useHint.
	 */
	public boolean idleReset;
	/**
	 * Live grid, both indices 0..7; removeMarkedCandies leaves null holes here, which computeDrops
	 * turns into slides.
	 */
	private Candy[][] board; 
	/**
	 * Replacement candies: computeDrops takes the first rows of each column from here, and
	 * applySwaps redeals it after drops land.
	 */
	private Candy[][] spareBoard; 
	
	private ItemPair hint;
	/**
	 * Raw lists: matches holds CandyLine, swaps and drops hold Slide, specialCandies holds Candy.
	 */
	private ArrayList matches;
	private ArrayList drops;
	private ArrayList specialCandies;
	private ArrayList swaps;
	public boolean locked;
	/**
	 * hasNoMove sets this true on every return path.
	 */
	public boolean boardFree;
	/**
	 * Random types are drawn from 0..candyTypeCount-1; reset sets 6 and addCandyType raises it to
	 * at most 9.
	 */
	private int candyTypeCount;

	/**
	 * Cells stay null until fillBoard runs, as it does in regenerateUntilValid.
	 */
	private GameState() {
		
		score = new ScoreTracker();
		timer = new ElapsedTimer();
		hint = new ItemPair();
		board = new Candy[8][8];
		spareBoard = new Candy[8][8];
		matches = new ArrayList();
		swaps = new ArrayList();
		drops = new ArrayList();
		specialCandies = new ArrayList();
    	locked = false;
    	boardFree = true;
    	
		// reset sets the type count and empties the new lists but deals no board.
		reset();
	}

	public static void release() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Resets counters and lists but leaves both grids as they are, so a refill must follow, as
	 * regenerateUntilValid does.
	 */
	private void reset() {
		candyTypeCount = 6;
		hint.clear();
		score.reset();
		timer.restart();
		matches.clear();
		swaps.clear();
		drops.clear();
		specialCandies.clear();
		
		idleReset = true;
	}

	/**
	 * Sets every cell to stage 0; a null hole left by removeMarkedCandies would throw here.
	 */
	private void clearBoard() {
		for (int col = 0; col < 8; ++col){
			for (int row = 0; row < 8; ++row){	
				board[col][row].setStage(0);
			}
		}
	}
	
	/**
	 * Fills column by column, top index first, so the two cells before in the same column and the
	 * same row are already set when a cell is rolled.
	 */
	private void fillBoard() {
		
		int type;
		boolean typeConflict;		
		Random r = new Random(System.currentTimeMillis());

		for (int col = 0; col < 8; ++col){
			for (int row = 0; row < 8; ++row){
				
				type = 0;

				// Re-roll until the candy does not complete a run of three
				do {
					typeConflict = false;
					type = r.nextInt(candyTypeCount);				
					// Only earlier cells are compared, since cells at higher indices are still
					// unfilled.
					if (row > 1 && type == board[col][row - 1].getType() && type == board[col][row - 2].getType()){					
						typeConflict = true;	
					}				
					else if (col > 1 && type == board[col - 1][row].getType() && type == board[col - 2][row].getType()){					
						typeConflict = true;					
					}
				} while (typeConflict);
				board[col][row] = new Candy(type, col, row, true);
			}
		}
	}
	
	/**
	 * Spare types are drawn with no run check, and the candies are built with false as the last
	 * argument, unlike board candies.
	 */
	private void fillSpareBoard(){

		int type;
		Random r = new Random(System.currentTimeMillis());

		for (int col = 0; col < 8; ++col) {
			for (int row = 0; row < 8; ++row) {
				type = r.nextInt(candyTypeCount);				
				spareBoard[col][row] = new Candy(type, col, row, false);
			}
		}
		
	}
	
	/**
	 * Clamps to 0..7, e.g. -1 becomes 0 and 8 becomes 7; trySwap relies on this to turn an
	 * off-grid move into a no-op.
	 */
	private int clampIndex(int index) {

		if (index > 7){
			index = 7;
		}
		if (index < 0){
			index = 0;
		}
		return index;
	}

	public static GameState getInstance() {

		if (instance == null) {
			Log.d("game", "use the game instance");
			instance = new GameState();
		}
		return instance;
	}

	/**
	 * Installs the given state as the shared instance; null falls back to the current instance, or
	 * a new one if there is none.
	 */
	public static GameState setInstance(GameState state){
		if (state == null){
			Log.d("score", "gameInstance");
			state = getInstance();
		}
		instance = state;
		return instance;
	}
	
	/**
	 * Run of three: no bomb. Run of four holding a candy with the matched flag: that candy becomes
	 * a special bomb, combo 1, not cleared, slot settled, and the others get unsettled slots. Run
	 * of five or more: combo 2.
	 */
	private void markCrushGroup(CandyLine line) {

		int count = line.count();
		Candy candy;
		int i;	
		for (i = 0; i < count; ++i) {
			candy = line.getCandy(i);
			if (count > 3 && candy.isMatched() && !candy.getFlags().isBomb()) {
				candy.getFlags().setBomb(true);
				candy.getFlags().setCleared(false);
				line.getSlot(i).setSettled(true);
				candy.getFlags().setSpecial(true);
				if(count == 4){
					candy.getFlags().setCombo(1);
				}else if(count > 4){
					candy.getFlags().setCombo(2);
				}
			}else if(!candy.getFlags().isSpecial()){
				line.getSlot(i).setSettled(false);
			}else if(candy.getFlags().isSpecial()){
				line.getSlot(i).setSettled(true);
			}
		}
		// Repeat while an explosion set off another special candy; each counts once, since a special
		// that another line holds is not added to this line and keeps its special flag.
		do{
			boolean chained = false;
			// count() is re-read on every step, so candies a blast adds are visited in the same
			// sweep and can fire in turn.
			for(i = 0; i < line.count(); i++){
				candy = line.getCandy(i);
				// A special that has been set off loses its special flag, and i-- revisits the
				// same index so the next branch fires its blast as an ordinary cleared candy.
				if(candy.getFlags().isCleared() && candy.getFlags().isSpecial()){
					candy.getFlags().setSpecial(false);
        			line.getSlot(i).setSettled(false);
        			i--;
				}else if (candy.getFlags().isCleared() && !candy.getFlags().isSpecial()) {
					int row = candy.getPosition().getRow();
            		int col = candy.getPosition().getColumn();
            		// Combo 1 covers the 3x3 square around the candy; clamping folds off-grid
            		// offsets onto edge cells (at column 0, offsets -1 and 0 both hit column 0),
            		// and the falling mark stops repeats from being added twice.
            		if(candy.getFlags().getCombo() == 1){
            			for(int dRow = -1; dRow < 2; dRow++){
		            		for(int dCol = -1; dCol < 2; dCol++){
		            			if(!board[clampCoordinate(col + dCol)][clampCoordinate(row + dRow)].isFalling()){
		            				line.addCandy(board[clampCoordinate(col + dCol)][clampCoordinate(row + dRow)]);
		            				board[clampCoordinate(col + dCol)][clampCoordinate(row + dRow)].setFalling(true);
		            			}
		            			// A special in reach that has not fired yet is marked cleared,
		            			// which calls for another sweep.
		            			if(board[clampCoordinate(col + dCol)][clampCoordinate(row + dRow)].getFlags().isSpecial() && !board[clampCoordinate(col + dCol)][clampCoordinate(row + dRow)].getFlags().isCleared()){
		            				board[clampCoordinate(col + dCol)][clampCoordinate(row + dRow)].getFlags().setCleared(true);
		            				chained = true;
		            			}
		            		}
		            	}
            		}else if(candy.getFlags().getCombo() == 2){   			
            			// Combo 2 takes the candy's whole row, then its whole column: 15 distinct
            			// cells.
            			for(int c = 0; c < 8; c++){
		            		if(!board[clampCoordinate(c)][clampCoordinate(row)].isFalling()){
		            			line.addCandy(board[clampCoordinate(c)][clampCoordinate(row)]);
		            			board[clampCoordinate(c)][clampCoordinate(row)].setFalling(true);
		            		}
		            		if(board[clampCoordinate(c)][clampCoordinate(row)].getFlags().isSpecial() && !board[clampCoordinate(c)][clampCoordinate(row)].getFlags().isCleared()){
			            		board[clampCoordinate(c)][clampCoordinate(row)].getFlags().setCleared(true);
			            		chained = true;
		            		}
		            	}
		            	for(int r = 0; r < 8; r++){
		            		if(!board[clampCoordinate(col)][clampCoordinate(r)].isFalling()){
		            			line.addCandy(board[clampCoordinate(col)][clampCoordinate(r)]);
		            			board[clampCoordinate(col)][clampCoordinate(r)].setFalling(true);
		            		}
		            		if(board[clampCoordinate(col)][clampCoordinate(r)].getFlags().isSpecial() && !board[clampCoordinate(col)][clampCoordinate(r)].getFlags().isCleared()){
			            		board[clampCoordinate(col)][clampCoordinate(r)].getFlags().setCleared(true);
			            		chained = true;
		            		}
		            	}
            		}
            		
            	}
			}
			// Ends after a sweep that set off no new special; a special is set off only while not
			// yet cleared, so the loop terminates.
			if(!chained){
				break;
			}
		}while(true);
	}

	/**
	 * Trades only the type values; the Candy objects and their positions stay put, which lets
	 * hasNoMove test a move and undo it.
	 */
	private void swapCandies(Candy candyX, Candy candyY){
		
		int typeX = candyX.getType();
		candyX.setType(candyY.getType());
		candyY.setType(typeX);
	}
	
	/**
	 * Same 0..7 clamp as clampIndex.
	 */
	private int clampCoordinate(int n){
		
		if (n < 0){
			n = 0;
		}else if (n > 7){
			n = 7;
		}
		return n;
	}

	public ItemPair getHint() {
		return hint;
	}

	/**
	 * Number of hints held in the ItemPair stack.
	 */
	public int getHintCount() {
		return hint.getDepth();
	}

	public void addHint() {
		hint.push();
	}

	/**
	 * Reads the board lock of the shared instance.
	 */
	public boolean isBoardFree(){

		return instance.boardFree;
	}
	
	public void setElapsedTime(long time) {
		timer.resume(time);
	}
	
	public void setBoardFree(boolean b) {
		boardFree = b;
	}	
	
	/**
	 * dir picks the neighbour: 0 column-1, 1 row-1, 2 column+1, 3 row+1; any other value leaves
	 * the target on the origin, so the call returns false.
	 */
	public boolean trySwap(PointF pt, int dir) {
		
		Position pos = new Position(pt);
		
		int col = pos.getColumn();
		int row = pos.getRow();
		int tx = col;
		int ty = row;
		
		switch(dir){
			case 0: tx = col - 1; ty = row; break;
			case 1: tx = col; ty = row - 1; break;
			case 2: tx = col + 1; ty = row; break;
			case 3: tx = col; ty = row + 1; break;
		}
		
		// An off-grid target clamps back onto the origin, e.g. dir 0 at column 0 gives tx 0, and
		// the test below rejects it.
		tx = clampIndex(tx);
		ty = clampIndex(ty);
		if (tx != col || ty != row){
		    Candy originCandy = board[col][row];
	        originCandy.setStage(3);  
	        Candy targetCandy = board[tx][ty];
	        targetCandy.setStage(3);  
	        
	        // Positions are copied before the slides are built so each slide targets the other
	        // candy's starting cell.
	        Position originPos = new Position(originCandy.getPosition());
	        Position targetPos = new Position(targetCandy.getPosition());
	        
	        swaps.clear();
	        // markCrushGroup uses the matched flag to choose which candy of a long run becomes the
	        // bomb.
	        originCandy.setMatched(true);
	        targetCandy.setMatched(true);
			Slide slideA = new Slide(originCandy, targetPos);
			Slide slideB = new Slide(targetCandy, originPos);
			swaps.add(slideA);
			swaps.add(slideB);
			// Always true here, since two slides were just added.
			return !swaps.isEmpty();
			
		} else {
			return false;
		}	
	}

	/**
	 * Loops while hasNoMove returns true, so boards without a move are thrown away.
	 */
	public void regenerateUntilValid() {

		boolean noMove = true;
		
		do {
			// Each attempt resets score and timer and deals a new board and spare board.
			reset();
			fillBoard();
			fillSpareBoard();
			noMove = hasNoMove();
		} while (noMove == true);
		
	}
	
	/**
	 * Undoes the last trySwap: each slide's target becomes the other slide's target, which is its
	 * own starting cell, and the matched flags are dropped so no bomb can form.
	 */
	public void swapBack() {
		
		int count = swaps.size();
		int i;
		Slide slide;
		Position[] originPositions = new Position[2];
		for (i = 0; i < count; ++i) {		
			originPositions[i] = new Position(((Slide)swaps.get(i)).getTarget());
		}
		

		for (i = 0; i < count; ++i) {
			slide = (Slide)swaps.get(i);
			slide.getCandy().setMatched(false);
		    // With two slides, i=0 takes originPositions[1] and i=1 takes originPositions[0].
		    slide.setTarget(originPositions[count - (i + 1)]);			
		    slide.reverse();
		}		
	}	

	/**
	 * Puts each slide's candy into the cell named by its current position and sets its stage to 0;
	 * board candies first, then dropped spares.
	 */
	public void applySwaps(){
		
		for (int i = 0; i < swaps.size(); ++i){
			Candy candy = ((Slide) swaps.get(i)).getCandy();
			candy.setStage(0);			
			int col = candy.getPosition().getColumn();
			int row = candy.getPosition().getRow();
			board[col][row] = candy;
		} 
		
		if (!drops.isEmpty()) {
			for (int i = 0; i < drops.size(); ++i) {
				Candy candy = ((Slide) drops.get(i)).getCandy();
				candy.setStage(0);
				int column = candy.getPosition().getColumn();
				int row = candy.getPosition().getRow();
				board[column][row] = candy;
			}

			// The spare grid is redealt only when spares were used, so the next computeDrops draws
			// fresh candies.
			fillSpareBoard();
		}
	}

	/**
	 * findMatches and markCrushGroup use the falling flag as an "already in a line" mark.
	 */
	public void clearMarks(){
		
		for (int col = 0; col < 8; ++col){
			for (int row = 0; row < 8; ++row){
				board[col][row].setFalling(false);
			}
		}
	}
	
	/**
	 * Scans every column, then every row; returns true when at least one run was stored in
	 * matches.
	 */
	public boolean findMatches() {

		matches.clear();
		clearMarks();
		int col;
		int row;
		int candyTypeA;
		int candyTypeB;
		int candyTypeC;	
		CandyLine line;
		Candy candy;
		
		for(col = 0; col < 8; ++col) {
			row = 0;
			// Window starts stop at 5 so row+2 stays within 7.
			while (row <= 5){
				candyTypeA = board[col][row].getType();	
				candyTypeB = board[col][row + 1].getType();					
				candyTypeC = board[col][row + 2].getType();					
				if (candyTypeA == candyTypeB && candyTypeB == candyTypeC) {
					line = new CandyLine();
					int k = 0;
					// Takes the three checked cells, then extends while the type repeats, e.g.
					// types A A A A B from row 0 give a line of four and the scan resumes at row
					// 4.
					do {
						board[col][row].setFalling(true);
						line.addCandy(board[col][row]);
						++row;
						++k;
					} while (k < 3 || (row < 8 && candyTypeA == board[col][row].getType()));
					markCrushGroup(line);					
					matches.add(line);
				}else if(candyTypeC == candyTypeB){
					row++;
				}else if(candyTypeC != candyTypeB){
					row += 2;
				}
			}
		}
		// This pass does not skip candies already in a column line, so a crossing candy sits in
		// both lines.
		for (row = 0; row < 8; ++row) {
			col = 0;
			while (col <= 5){
				candyTypeA = board[col][row].getType();	
				candyTypeB = board[col + 1][row].getType();	
				candyTypeC = board[col + 2][row].getType();						
				if (candyTypeA == candyTypeB && candyTypeA == candyTypeC) {
					line = new CandyLine();
					int k = 0;
					do {
						board[col][row].setFalling(true);
						line.addCandy(board[col][row]);
						col++;
						++k;
					} while (k < 3 || (col < 8 && candyTypeA == board[col][row].getType()));
					markCrushGroup(line);				
					matches.add(line);
				}else if(candyTypeB == candyTypeC){
					col++;
				}else if(candyTypeB != candyTypeC){
					col += 2;
				}
			}
		}		
		return !matches.isEmpty();
	}	
	
	/**
	 * Non-special candies at stage 1 become null holes; specials stay as cleared candies with
	 * their marks reset, so hasBlast can report them later; all others just lose their falling and
	 * matched marks.
	 */
	public void removeMarkedCandies() {

		for (int col = 0; col < 8; ++col) {
			for (int row = 0; row < 8; ++row) {
				if(board[col][row].getStage() == 1 && !board[col][row].getFlags().isSpecial()){
					board[col][row] = null;
				}else if(board[col][row].getFlags().isSpecial()){
					board[col][row].getFlags().setSpecial(false);
					board[col][row].setStage(0);
					board[col][row].getFlags().setCleared(true);
					board[col][row].setFalling(false);
					board[col][row].setMatched(false);
				}
				else {
					board[col][row].setFalling(false);
					board[col][row].setMatched(false);
				}
			}
		}

	}

	/**
	 * Each column is scanned from row 7 to 0, counting holes; each surviving candy gets a slide
	 * shifted by the holes at higher rows, e.g. holes at rows 6 and 7 move the candy at row 5 to
	 * row 7. Then as many spares as holes, from spare row 0 up, get slides shifted by that count.
	 */
	public void computeDrops(){

		int col;
		int row;
		int spare;	
		int empty;
		Candy candy;
		// swaps is reused for the sliding board candies, so trySwap's slides are dropped here.
		swaps.clear();
		drops.clear();        
        
		for (col = 0; col < 8; ++col) {
			empty = 0;
			for (row = 7; row >= 0; --row) {
				candy = board[col][row];
				if (candy == null) {
					++empty;
				} else {
					candy.setStage(2);
					Position pos = new Position(candy.getPosition());
					pos.shiftRows(empty);
					// A candy with no hole below still gets a slide, shifted by zero.
					Slide s = new Slide(candy, pos);
					swaps.add(s);			
				}
			}
			for (spare = 0; spare < empty; spare += 1) {
				candy = spareBoard[col][spare];				
				candy.setStage(2);
				Position pos = new Position(candy.getPosition());
				pos.shiftRows(empty);
				Slide s = new Slide(candy, pos);
				drops.add(s);
			}
		}	
	}
	
	// Returns false and stores the hint pair when a single swap makes a match, true when no move exists
	public boolean hasNoMove() {

		int col;
		int row;
		Candy candyA = null;
		Candy candyB = null;
		boolean detectMove = true;		
		for (col = 0; col < 8; ++col) {
			for (row = 0; row < 7; ++row) {
                candyA = board[col][row];
                candyB = board[col][row + 1];
                // Tests a move by trading types and running findMatches, then trades back;
                // clearBoard and clearMarks wipe the marks the test left, and matches keeps the
                // last test's lines.
                swapCandies(candyA, candyB);
                detectMove = findMatches();
                swapCandies(candyA, candyB);
                clearBoard();
                clearMarks();
                if(detectMove){
                	break;
                }
			}
			if(detectMove){
				break;
			}	
		}
		if (detectMove == true){
			// The hint is the first working pair in scan order, column pairs before row pairs.
			hint.setPair(candyA, candyB);
			this.setBoardFree(true);
			return false;
		}	
		for (row = 0; row < 8; ++row) {
			for (col = 0; col < 7; ++col) {
                candyA = board[col][row];
                candyB = board[col + 1][row];
                swapCandies(candyA, candyB);
                detectMove = findMatches();
                swapCandies(candyA, candyB);
                clearBoard();
                clearMarks();
                if(detectMove){
                	break;
                }
			}
			if(detectMove){
				break;
			}
		}
		if (detectMove == true){
			hint.setPair(candyA, candyB);
			this.setBoardFree(true);
			return false;
		}
		// Reached only when no pair matched, so detectMove is false and this returns true.
		this.setBoardFree(true);
		return !detectMove;
	}
	
	/**
	 * Gathers every candy with the bomb flag, column by column.
	 */
	public void collectSpecials(){
		
		specialCandies.clear();
		
		for (int col = 0; col < 8; ++col) {
			for (int row = 0; row < 8; ++row) {
				if(board[col][row].getFlags().isBomb()){
					specialCandies.add(board[col][row]);
				}
			}
		}
	}
	
	/**
	 * True when a cleared line holds a bomb going off: a special left by an earlier pass, or one
	 * that a blast set off, carries the cleared flag.
	 */
	public boolean hasBlast(){
		
		for (int i = 0; i < matches.size(); i++) {
			CandyLine line = (CandyLine) matches.get(i);
			for (int j = 0; j < line.count(); j++) {
				if (line.getCandy(j).getFlags().isCleared()) {
					return true;
				}
			}
		}
		return false;
	}
	
	public int getScore(){

		return score.getScore();
	}
	
	public int getTargetScore(){

		return score.getTargetScore();
	}
	
	/**
	 * Scores whatever lines the latest findMatches left, including one run inside hasNoMove.
	 */
	public boolean awardMatches(){
		
		return score.applyMatches(matches);
	}

	public void incrementCombo() {

		score.incrementCombo();
	}
	
	public void resetCombo(){
		
		score.resetCombo();
	}
	
	/**
	 * One more type per call, capped at 9: from 9 it stays 9.
	 */
	public void addCandyType(){
		
		candyTypeCount++;
		
		if (candyTypeCount > 9){
			candyTypeCount--;
		}
	}
	
	public void useHint() {
		
		// Popping with no hint held is not guarded; callers check hasHint.
		hint.pop();
		
		idleReset = true;
	}
	
	public boolean hasHint(){
		
		return hint.getDepth() > 0;
	}

	
	public ArrayList getSpecialCandies(){
		return specialCandies;
	}
	
	public ArrayList getMatches(){
		return matches;
	}
	
	public ArrayList getSwaps(){
		return swaps;
	}
	
	public ArrayList getPendingDrops(){
		return drops;
	}
	
	public Candy[][] getBoard(){
		return board;
	}
	
	public Candy[][] getSpareBoard(){
		return spareBoard;
	}
	
	/**
	 * Same value as getScore.
	 */
	public int getTotalScore(){
		return score.getScore();
	}
	
	public long getElapsedTime() {
		return timer.getElapsedTime();
	}
	
}
