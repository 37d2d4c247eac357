/*
 * Checks GameState and ScoreTracker on boards built by plainBoard. plainBoard fills the board with
 * types 0 to 2 in a pattern with no line and no move. Each test then sets a few cells to type 3 or
 * 4 to make one case: a long line making a special candy, a bomb blasting, candies dropping into
 * holes, or the hint search finding a swap. The scoring test feeds one five-candy line to
 * ScoreTracker many times to trace score and level.
 */
package com.quaravio.candy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quaravio.candy.AppTest;
import com.quaravio.candy.logic.CandyLine;
import com.quaravio.candy.logic.Slide;
import com.quaravio.candy.state.ScoreTracker;

import java.util.ArrayList;

import org.junit.Test;

/** The board's rules that play rests on: specials, blasts, drops, the move search and scoring. */
public class BoardTest extends AppTest {

	/** A fresh board of type (col + 2 * row) % 3: no line and no move. */
	static Candy[][] plainBoard(GameState game) {
		game.regenerateUntilValid();
		Candy[][] board = game.getBoard();
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 8; row++) {
				// Along a column the types cycle 0, 1, 2 and along a row they step by 2 (0, 2, 1),
				// so no three neighbours ever match.
				board[col][row].setType((col + 2 * row) % 3);
			}
		}
		return board;
	}

	@Test
	public void longLinesMakeSpecialsAndBombsBlastTheirBlockOrTheirRowAndColumn()
			throws InterruptedException {
		GameState game = GameState.getInstance();
		Candy[][] board = plainBoard(game);
		for (int col = 1; col <= 4; col++) {
			// Four type-3 candies in row 3, columns 1 to 4, make a four-line.
			board[col][3].setType(3);
		}
		// The matched flag marks the moved candy; it becomes the bomb with combo 1, and the other
		// candies get no special.
		board[2][3].setMatched(true);
		assertTrue(game.findMatches());
		assertTrue(board[2][3].getFlags().isBomb());
		assertEquals(1, board[2][3].getFlags().getCombo());
		assertTrue(((CandyLine) game.getMatches().get(0)).getSlot(1).settled);
		assertFalse(board[1][3].getFlags().isSpecial());
		// Making a bomb sets off no blast.
		assertFalse(game.hasBlast());

		board = plainBoard(game);
		for (int col = 1; col <= 5; col++) {
			board[col][3].setType(3);
		}
		board[3][3].setMatched(true);
		game.findMatches();
		// A five-line makes a special with combo 2.
		assertEquals(2, board[3][3].getFlags().getCombo());

		// a bomb left by an earlier pass goes off when a line takes it
		board = plainBoard(game);
		for (int row = 3; row <= 5; row++) {
			board[3][row].setType(3);
		}
		// Combo 1 plus cleared marks a bomb that an earlier pass made.
		board[3][3].getFlags().setCombo(1);
		board[3][3].getFlags().setCleared(true);
		game.findMatches();
		assertTrue(game.hasBlast());
		// A combo-1 bomb at (3,3) blasts its 3 by 3 block, stage 1; column 1 lies outside and
		// stays at stage 0.
		for (int col = 2; col <= 4; col++) {
			for (int row = 2; row <= 4; row++) {
				assertEquals(1, board[col][row].getStage());
			}
		}
		assertEquals(0, board[1][3].getStage());

		board = plainBoard(game);
		for (int row = 3; row <= 5; row++) {
			board[3][row].setType(3);
		}
		board[3][3].getFlags().setCombo(2);
		board[3][3].getFlags().setCleared(true);
		game.findMatches();
		// A combo-2 bomb blasts all of row 3 and column 3, but not the diagonal cell (2,2).
		for (int i = 0; i < 8; i++) {
			assertEquals(1, board[i][3].getStage());
			assertEquals(1, board[3][i].getStage());
		}
		assertEquals(0, board[2][2].getStage());

		// a bomb whose block covers the special that an earlier line just made ends its blast
		board = plainBoard(game);
		// Column 2, rows 3 to 6, holds a four-line of type 3; column 3, rows 3 to 5, holds a
		// three-line of type 4 with the bomb at its top.
		for (int row = 3; row <= 6; row++) {
			board[2][row].setType(3);
			board[3][row].setType(row == 6 ? 0 : 4);
		}
		board[2][3].setMatched(true);
		board[3][3].getFlags().setCombo(1);
		board[3][3].getFlags().setCleared(true);
		// A daemon thread with a 5-second join makes a findMatches that never returns fail the
		// test instead of hanging it.
		Thread blast = new Thread(game::findMatches);
		blast.setDaemon(true);
		blast.start();
		blast.join(5000);
		assertFalse(blast.isAlive());
		// The special made at (2,3) lies inside the bomb's block and ends up cleared.
		assertTrue(board[2][3].getFlags().isCleared());
	}

	@Test
	public void candiesDropIntoHolesAndRefillsComeFromTheSpareBoard() {
		GameState game = GameState.getInstance();
		Candy[][] board = plainBoard(game);
		Candy above = board[2][4];
		// Two holes at column 2, rows 5 and 6, leave 62 candies.
		board[2][5] = null;
		board[2][6] = null;
		game.computeDrops();
		ArrayList drops = game.getSwaps();
		// There is one slide for each of the 62 candies still on the board.
		assertEquals(62, drops.size());
		for (Object o : drops) {
			Slide slide = (Slide) o;
			if (slide.getCandy() == above) {
				// The candy from row 4 falls past both holes to row 6; the one at row 7 is below
				// them and stays put.
				assertEquals(6, slide.getTarget().getRow());
			}
			if (slide.getCandy() == board[2][7]) {
				assertEquals(7, slide.getTarget().getRow());
			}
		}
		ArrayList refills = game.getPendingDrops();
		// The two refills come from column 2 of the spare board: spare row 0 lands at row 1, the
		// next at row 0.
		assertEquals(2, refills.size());
		assertSame(game.getSpareBoard()[2][0], ((Slide) refills.get(0)).getCandy());
		assertEquals(1, ((Slide) refills.get(0)).getTarget().getRow());
		assertEquals(0, ((Slide) refills.get(1)).getTarget().getRow());
	}

	@Test
	public void theMoveSearchStoresAPossibleMoveOrTellsThatNoneIsLeft() {
		GameState game = GameState.getInstance();
		Candy[][] board = plainBoard(game);
		assertTrue(game.hasNoMove());

		// Swapping (2,0) with (2,1) would put three type-3 candies in row 0, so the hint names
		// those two cells.
		board[0][0].setType(3);
		board[1][0].setType(3);
		board[2][1].setType(3);
		assertFalse(game.hasNoMove());
		assertSame(board[2][0], game.getHint().getItem(0));
		assertSame(board[2][1], game.getHint().getItem(1));
		// Finding a hint makes no match.
		assertFalse(game.findMatches());
	}

	@Test
	public void linesScoreByLengthTimesComboAndTheLevelRisesEveryThousandUntilThree() {
		ScoreTracker score = new ScoreTracker();
		ArrayList lines = new ArrayList();
		CandyLine five = new CandyLine();
		for (int i = 0; i < 5; i++) {
			five.addCandy(new Candy(0, i, 0, true));
		}
		lines.add(five);
		// At combo 0 the five-line adds nothing and raises no level.
		assertFalse(score.applyMatches(lines));
		assertEquals(0, score.getScore());

		// at combo 2 a five-line adds 80: the level rises at 1000 and 2000, then stays at 3
		score.incrementCombo();
		score.incrementCombo();
		int levelUps = 0;
		// 50 rounds at 80 each make 4000; the level rises at 1000 and 2000 only, so the count is 2
		// although 3000 and 4000 are passed too.
		for (int i = 0; i < 50; i++) {
			levelUps += score.applyMatches(lines) ? 1 : 0;
		}
		assertEquals(4000, score.getScore());
		assertEquals(2, levelUps);
	}
}
