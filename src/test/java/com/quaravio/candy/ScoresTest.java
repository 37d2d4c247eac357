/*
 * Drives the game-over screen, the top-ten list screen and ScoreStore from JUnit under
 * Robolectric. gameOver resets the shared GameState and Settings and awards one matched line, so a
 * game ends with a chosen score and elapsed time. It then builds OverActivity, which reads that
 * state. submit types a name, presses the submit button and returns the activity started next. In
 * the first test each rank and prefilled name depends on the rows that earlier steps stored, so
 * its steps must stay in order.
 */
package com.quaravio.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.candy.game.Candy;
import com.quaravio.candy.game.GameState;
import com.quaravio.candy.game.ScoreEntry;
import com.quaravio.candy.game.ScoreStore;
import com.quaravio.candy.logic.CandyLine;
import com.quaravio.candy.state.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The game-over screens and the local top ten of ScoreStore. */
public class ScoresTest extends AppTest {

	/** A finished game: one matched line of score / 10 + 1 candies at combo 1 scores exactly score. */
	@SuppressWarnings("unchecked")
	static OverActivity gameOver(int score, long time) {
		// Releasing both singletons before getInstance lets each call start from scratch; the
		// second game in the first test relies on this to store 300 and not 800.
		GameState.release();
		Settings.clearInstance();
		GameState game = GameState.getInstance();
		CandyLine line = new CandyLine();
		// The loop runs score / 10 + 1 times, so for 500 it adds 51 candies to the one line.
		for (int i = 0; i <= score / 10; i++) {
			line.addCandy(new Candy(0, 0, 0, true));
		}
		game.getMatches().add(line);
		// Combo is raised before awardMatches because at combo 0 a line scores nothing, as
		// BoardTest shows.
		game.incrementCombo();
		game.awardMatches();
		game.setElapsedTime(time);
		// setup runs the activity through create, start and resume, so its views are in place
		// before the test reads them.
		return Robolectric.buildActivity(OverActivity.class).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static Intent submit(OverActivity over, String name) {
		((TextView) over.findViewById(R.id.et_highscore_name)).setText(name);
		over.findViewById(R.id.btn_highscore_submit).performClick();
		// Returns the intent the submit click started, for the caller to check the target and
		// extras.
		return shadowOf(over).getNextStartedActivity();
	}

	private static ScoreStore store() {
		ScoreStore store = new ScoreStore(RuntimeEnvironment.getApplication());
		store.open();
		return store;
	}

	@Test
	public void aTopTenScoreIsEnteredElseTheGameIsOver() {
		// 65000 ms is 65 seconds, which the form shows as 01:05.
		OverActivity over = gameOver(500, 65000);
		View form = over.getWindow().getDecorView();
		assertEquals("1", text(form, R.id.tv_msg_rank));
		assertEquals("500", text(form, R.id.tv_msg_score));
		// The play clock is wall time and keeps running, so the form shows 01:05 or a little more.
		String[] shown = text(form, R.id.tv_msg_time).split(":");
		// Minutes times 60 plus seconds; the upper bound is the elapsed time read after the form
		// was built.
		long seconds = Long.parseLong(shown[0]) * 60 + Long.parseLong(shown[1]);
		assertTrue(shown[0].length() == 2 && shown[1].length() == 2 && seconds >= 65
				&& seconds <= GameState.getInstance().getElapsedTime() / 1000);
		// With nothing stored yet the game ranks first and the name field offers the default name.
		assertEquals(over.getString(R.string.highscore_default_name), text(form, R.id.et_highscore_name));
		Intent next = submit(over, "Ann");
		assertEquals(HighscoreActivity.class.getName(), next.getComponent().getClassName());
		// The extra carries the zero-based rank (0), while the form shows the one-based "1".
		assertEquals(0, next.getIntExtra("bunlde_rank", -1));
		long played = GameState.getInstance().getElapsedTime();

		// 300 ranks below the first game's 500, and the name field now offers the name submitted
		// last.
		over = gameOver(300, 1000);
		assertEquals("2", text(over.getWindow().getDecorView(), R.id.tv_msg_rank));
		assertEquals("Ann", text(over.getWindow().getDecorView(), R.id.et_highscore_name));
		assertEquals(1, submit(over, "Bea").getIntExtra("bunlde_rank", -1));
		ScoreStore store = store();
		ScoreEntry[] rows = store.loadScores();
		assertEquals("Ann", rows[0].getName());
		assertEquals(500, rows[0].getScore());
		// The stored time lies between the 65000 ms set and the elapsed time read after
		// submitting.
		assertTrue(rows[0].getTime() >= 65000 && rows[0].getTime() <= played);
		assertEquals("Bea", rows[1].getName());
		assertEquals(300, rows[1].getScore());

		// Rows of 200 points fill ranks 2 to 9, so the store holds ten entries.
		for (int rank = 2; rank < 10; rank++) {
			store.insertScore(new ScoreEntry(rank, 200, 1000, "Cy"), rank);
		}
		store.close();
		// 250 beats every 200-point row, so it still ranks third and the form appears.
		over = gameOver(250, 1000);
		assertEquals("3", text(over.getWindow().getDecorView(), R.id.tv_msg_rank));
		// Cancel drops the form and shows the no-move screen in its place.
		over.findViewById(R.id.btn_highscore_cancle).performClick();
		assertNotNull(over.findViewById(R.id.tv_no_move));
		over.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		over.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// A back press, down and up, leaves the game-over screen open.
		assertFalse(over.isFinishing());
		over.findViewById(R.id.btn_main).performClick();
		// The main button finishes with result code 1; retry below finishes with RESULT_CANCELED.
		assertEquals(1, shadowOf(over).getResultCode());
		assertTrue(over.isFinishing());

		over = gameOver(100, 1000);
		// 100 is below all ten stored scores, so no form is built and the no-move screen shows at
		// once.
		assertNull(over.findViewById(R.id.tv_msg_rank));
		assertNotNull(over.findViewById(R.id.tv_no_move));
		over.findViewById(R.id.btn_retry).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(over).getResultCode());
		assertTrue(over.isFinishing());
	}

	@Test
	public void theTopTenListsFilledRowsHighlightsTheNewRankAndUnderscoresTheRest() throws InterruptedException {
		ScoreStore store = store();
		store.insertScore(new ScoreEntry(0, 700, 83000, "Ann"), 0);
		store.insertScore(new ScoreEntry(1, 400, 5000, "Bea"), 1);
		store.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighscoreActivity.class)
				.putExtra("bunlde_rank", 1);
		HighscoreActivity scores = Robolectric.buildActivity(HighscoreActivity.class, intent).setup().get();
		ListView list = scores.findViewById(R.id.lv_scores);
		// The list gets its adapter later, so the test idles until one is set.
		assertTrue(idleUntil(() -> list.getAdapter() != null));
		// populateItems creates the row views so getChildAt can return them.
		shadowOf(list).populateItems();
		// The list always has ten rows, even with only two filled.
		assertEquals(10, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		// 83000 ms shows as 01:23.
		assertEquals("1 Ann 700 01:23", text(first, R.id.tv_row_rank) + " " + text(first, R.id.tv_row_name)
				+ " " + text(first, R.id.tv_row_score) + " " + text(first, R.id.tv_row_time));
		assertNull(first.findViewById(R.id.tv_row_name).getBackground());
		View mine = list.getChildAt(1);
		assertEquals("2", text(mine, R.id.tv_row_rank));
		assertEquals("Bea", text(mine, R.id.tv_row_name));
		// Only the row at the passed rank gets the red background; the first row has none.
		assertEquals(Color.RED, ((ColorDrawable) mine.findViewById(R.id.tv_row_score).getBackground()).getColor());
		View empty = list.getChildAt(2);
		// Rows with no entry show underscores in place of rank and score.
		assertEquals("____", text(empty, R.id.tv_row_rank));
		assertEquals("______", text(empty, R.id.tv_row_score));
	}

	@Test
	public void theStoreOrdersByScoreThenTimeAndKeepsTen() {
		ScoreStore store = store();
		// An empty store puts any entry at rank 0.
		assertEquals(0, store.findInsertRank(new ScoreEntry(0, 10, 1, "A")));
		for (int rank = 0; rank < 10; rank++) {
			// Scores run 1000, 900, down to 100, all at 5000 ms.
			store.insertScore(new ScoreEntry(rank, 1000 - rank * 100, 5000, "R" + rank), rank);
		}
		// A tie on score and time ranks behind the stored row, at rank 10, past the end of the
		// list.
		assertEquals(10, store.findInsertRank(new ScoreEntry(0, 100, 5000, "Low")));
		// With equal score, the shorter time wins rank 9.
		assertEquals(9, store.findInsertRank(new ScoreEntry(0, 100, 4999, "Quick")));
		// 750 falls between 800 at rank 2 and 700 at rank 3.
		assertEquals(3, store.findInsertRank(new ScoreEntry(0, 750, 9000, "Mid")));
		store.insertScore(new ScoreEntry(3, 750, 9000, "Mid"), 3);
		ScoreEntry[] rows = store.loadScores();
		// The insert shifts the later rows down and drops the one that was tenth.
		assertEquals("R0 R1 R2 Mid R3 R4 R5 R6 R7 R8", names(rows));
		store.close();
	}

	private static String names(ScoreEntry[] rows) {
		StringBuilder names = new StringBuilder();
		for (ScoreEntry row : rows) {
			names.append(names.length() == 0 ? "" : " ").append(row.getName());
		}
		return names.toString();
	}
}
