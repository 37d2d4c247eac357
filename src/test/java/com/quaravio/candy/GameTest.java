/*
 * Drives GameActivity through Robolectric the way a player would. startGame goes through the
 * menu's Start intent, plainBoard rewrites the live board and its refill board into a known
 * layout, and swipe sends touch events and waits until no thread runs AnimationRunner. The tests
 * then check the score, its label, candy types, drawn pixels, the pause dialog and the save file.
 * The board is indexed [col][row] with 40-pixel cells, so each cell maps to a fixed screen point.
 */
package com.quaravio.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaravio.candy.game.Candy;
import com.quaravio.candy.game.GameState;
import com.quaravio.candy.logic.AnimationRunner;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Play, hints, pause, save and resume, from the menu's Start button. */
public class GameTest extends AppTest {

	/** Starts the game as the menu's Start button does. */
	static GameActivity startGame() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.btn_start_game).performClick();
		Intent start = shadowOf(menu).getNextStartedActivity();
		// Reusing the menu's intent gives the game exactly the extras the menu sets.
		return Robolectric.buildActivity(GameActivity.class, start).setup().get();
	}

	/**
	 * A board with no line and no move (type (col + 2 * row) % 3), whose refills are type 4, 5, 4,
	 * 5, ... so that they make no line either.
	 */
	static Candy[][] plainBoard(GameActivity game) {
		Candy[][] board = game.gameState.getBoard();
		for (int col = 0; col < 8; col++) {
			for (int row = 0; row < 8; row++) {
				// Row 0 reads 0, 1, 2, 0, ... and each column steps by two, reading 0, 2, 1, 0,
				// ..., so no three neighbours ever share a type.
				board[col][row].setType((col + 2 * row) % 3);
				// The refills alternate 4 and 5 like a chessboard, types the main board does not
				// hold, so a refill cannot join a line.
				game.gameState.getSpareBoard()[col][row].setType(4 + (col + row) % 2);
			}
		}
		return board;
	}

	/** Swipes from cell (col, row) by (dCol, dRow) cells and waits until the move has ended. */
	static void swipe(GameActivity game, int col, int row, int dCol, int dRow) throws InterruptedException {
		// Cell (2, 1) maps to the point (100, 60); moving up one cell lifts the finger at (100,
		// 20).
		float x = col * 40 + 20;
		float y = row * 40 + 20;
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
				x + dCol * 40, y + dRow * 40, 0));
		// The pause lets the worker start first; without it the check could pass before
		// AnimationRunner begins.
		Thread.sleep(50);
		// The move has ended once no thread's stack holds an AnimationRunner frame.
		assertTrue(idleUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
				Arrays.stream(stack).anyMatch(e -> e.getClassName().equals(AnimationRunner.class.getName())))));
	}

	/** Swipes candy (2, 1) up to make row 0 start with three of type 3. */
	static Candy[][] playALine(GameActivity game) throws InterruptedException {
		Candy[][] board = plainBoard(game);
		board[0][0].setType(3);
		board[1][0].setType(3);
		board[2][1].setType(3);
		// Moves the type-3 candy into (2, 0) and the type 2 from there down to (2, 1), so row 0
		// reads 3, 3, 3 and then 0: a line of exactly three.
		swipe(game, 2, 1, 0, -1);
		return board;
	}

	static int[] types(Candy[][] board) {
		return Arrays.stream(board).flatMap(Arrays::stream).mapToInt(Candy::getType).toArray();
	}

	@Test
	public void aSwipeThatMakesALineClearsItDropsRefillsAndScores() throws InterruptedException {
		GameActivity game = startGame();
		Candy[][] board = playALine(game);
		assertEquals(20, game.gameState.getScore());
		assertEquals("000020", ((TextView) game.findViewById(R.id.tv_score)).getText().toString());
		// Row 0's refills follow the refill board, 4 + col % 2: 4, 5, 4.
		assertEquals(4, board[0][0].getType());
		assertEquals(5, board[1][0].getType());
		assertEquals(4, board[2][0].getType());
		// The candy swapped down keeps its type, (2 + 0) % 3 = 2.
		assertEquals(2, board[2][1].getType());
	}

	@Test
	public void aSwipeThatMakesNoLineSwapsBackAndNoMoveLeftEndsTheGame() throws InterruptedException {
		GameActivity game = startGame();
		int[] before = types(plainBoard(game));
		// Cells (3, 3) and (4, 3) hold types 0 and 1; swapping them makes no line, so they swap
		// back, and the unchanged board, having no move, ends the game.
		swipe(game, 3, 3, 1, 0);
		assertEquals(0, game.gameState.getScore());
		assertTrue(Arrays.equals(before, types(game.gameState.getBoard())));
		Intent over = shadowOf(game).getNextStartedActivity();
		assertEquals(OverActivity.class.getName(), over.getComponent().getClassName());
	}

	@Test
	public void aFourLineLeavesABombThatIsDrawn() throws InterruptedException {
		GameActivity game = startGame();
		Candy[][] board = plainBoard(game);
		board[0][0].setType(3);
		board[1][0].setType(3);
		// With (3, 0) also of type 3 the swipe makes a line of four over columns 0 to 3, and the
		// bomb stays in the cell the candy was swiped into.
		board[3][0].setType(3);
		board[2][1].setType(3);
		swipe(game, 2, 1, 0, -1);
		Candy bomb = board[2][0];
		assertEquals(3, bomb.getType());
		assertTrue(bomb.getFlags().isBomb());
		assertTrue(game.gameState.getSpecialCandies().contains(bomb));
		Bitmap screen = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		game.gameView.draw(new Canvas(screen));
		// Pixel (100, 20) is the centre of cell (2, 0); either of two colours passes.
		int centre = screen.getPixel(100, 20) & 0xffffff;
		assertTrue(Integer.toHexString(centre), centre == 0x141414 || centre == 0xffdc00);
	}

	@Test
	public void thirtySecondsIdleGiveAHintThatTheHintControlSpends() throws InterruptedException {
		GameActivity game = startGame();
		Button hint = (Button) game.findViewById(R.id.btn_hint);
		// Keeps one candy of the stored move so the marker's corner can be found from its
		// position.
		Candy pairCandy = game.gameState.getHint().getItem(0);
		// Pressed with no hint ready, the label reads 0 and no marker is drawn.
		hint.performClick();
		assertEquals(0, hintCorner(game, pairCandy));
		assertEquals("Hint (0)", hint.getText().toString());

		// More than the 30 s idle span passes before the looper runs, so a hint can be earned.
		Thread.sleep(31000);
		assertTrue(idleUntil(() -> hint.getText().toString().equals("Hint (1)")));
		hint.performClick();
		assertEquals("Hint (0)", hint.getText().toString());
		assertNotEquals(0, hintCorner(game, pairCandy));
		// Advancing the main looper's clock by 2 s lets the marker be taken down again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, hintCorner(game, pairCandy));
	}

	/** Alpha of the hint marker's corner beside a candy of the stored possible move. */
	static int hintCorner(GameActivity game, Candy candy) {
		Bitmap screen = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		game.gameView.draw(new Canvas(screen));
		// Reads 19 pixels up and left of the candy's position; >>> 24 keeps the alpha byte, which
		// is 0 where nothing is drawn.
		return screen.getPixel((int) candy.getPosition().x - 19, (int) candy.getPosition().y - 19) >>> 24;
	}

	@Test
	public void backOpensThePauseDialogWhoseButtonsResumeRetryAndGoToTheMenu() {
		GameActivity game = startGame();
		Candy first = game.gameState.getBoard()[0][0];
		PauseDialog pause = pause(game);
		pause.resumeButton.performClick();
		assertFalse(pause.isShowing());
		// Resume keeps the very same Candy object at (0, 0).
		assertSame(first, game.gameState.getBoard()[0][0]);

		pause = pause(game);
		pause.retryButton.performClick();
		assertFalse(pause.isShowing());
		// Retry builds a new board, so the Candy at (0, 0) is a different object, and the screen
		// stays open.
		assertNotSame(first, game.gameState.getBoard()[0][0]);
		assertFalse(game.isFinishing());

		pause = pause(game);
		pause.mainButton.performClick();
		assertFalse(pause.isShowing());
		assertTrue(game.isFinishing());
		// Going to the menu finishes the screen and leaves a save file behind.
		assertTrue(game.getFileStreamPath(BaseActivity.SAVE_FILE).exists());
	}

	static PauseDialog pause(GameActivity game) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PauseDialog pause = (PauseDialog) ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		return pause;
	}

	@Test
	public void theSavedGameComesBackWithBoardScoreAndTime() throws InterruptedException {
		GameActivity game = startGame();
		Candy[][] board = playALine(game);
		int[] played = types(board);
		// The play time grows past a second before it is read and saved.
		Thread.sleep(1100);
		long time = game.gameState.getElapsedTime();
		pause(game).mainButton.performClick();
		// Dropping the singleton means the resumed game can only come from the file.
		GameState.release();

		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		View resume = menu.findViewById(R.id.btn_resume_game);
		assertEquals(View.VISIBLE, resume.getVisibility());
		resume.performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		GameActivity resumed = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		assertTrue(Arrays.equals(played, types(resumed.gameState.getBoard())));
		assertEquals(20, resumed.gameState.getScore());
		assertEquals("000020", ((TextView) resumed.findViewById(R.id.tv_score)).getText().toString());
		// The restored time is at least the time read before saving, and the 5 s bound allows for
		// the steps in between.
		assertTrue(resumed.gameState.getElapsedTime() >= time);
		assertTrue(resumed.gameState.getElapsedTime() < time + 5000);
	}
}
