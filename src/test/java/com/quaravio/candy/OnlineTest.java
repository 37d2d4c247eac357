/*
 * Runs the score submit, the online high score list and the name change against the leaderboard
 * client and its HttpClient, starting from a game-over screen built by ScoresTest.gameOver. submit
 * fills the congratulations form and returns the intent it starts. The tests then wait on the high
 * score screen's flags and loading dialog with idleUntil and read the shown rows and toasts.
 */
package com.quaravio.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaravio.candy.state.Settings;
import com.scoreloop.client.android.core.model.k;
import com.scoreloop.client.android.core.server.HttpClient;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scores and the name go to the leaderboard and its top ten shows online. */
public class OnlineTest extends AppTest {

	/** Types the name into the congratulations form and submits; returns the high score intent. */
	private static Intent submit(String name, int points) {
		OverActivity over = ScoresTest.gameOver(points, 0);
		((EditText) over.findViewById(R.id.et_highscore_name)).setText(name);
		over.findViewById(R.id.btn_highscore_submit).performClick();
		// Runs the posted main-thread work so that the started intent is recorded before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(over).getNextStartedActivity();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String toast(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void submittedGamesShowOnlineRankedAndAFailedLoadSaysSo() throws Exception {
		List<k> top = HttpClient.a().e();
		// A first entry of 1234 gives 1254, then 1250; an empty list gives 1000. Either way best
		// is a multiple of ten and at least 11 above the old first entry, so best - 10 still beats
		// it.
		int best = (top.isEmpty() ? 1000 : top.get(0).e().intValue() + 20) / 10 * 10;
		submit("Quirin", best - 10);
		HighscoreActivity scores = Robolectric.buildActivity(HighscoreActivity.class,
				submit("Quirin", best)).setup().get();
		// myScoreShown is set once mode 0's local list is shown.
		assertTrue(idleUntil(() -> scores.myScoreShown));

		// Mode 1 starts the online load; the wait ends once the loading dialog is the latest and
		// is hidden again.
		scores.modeSpinner.setSelection(1);
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() == scores.loadingDialog
				&& !scores.loadingDialog.isShowing()));
		for (int i = 0; i < 2; i++) {
			View row = scores.scoreList.getChildAt(i);
			assertEquals(String.valueOf(i + 1), text(row, R.id.tv_row_rank));
			assertEquals("Quirin", text(row, R.id.tv_row_name));
			assertEquals(String.valueOf(best - 10 * i), text(row, R.id.tv_row_score));
		}

		// Message 0 shows the loading dialog, as showMode does.
		scores.handler.sendEmptyMessage(0);
		assertTrue(idleUntil(scores.loadingDialog::isShowing));
		// Hands the callback a failure directly; it must hide the dialog and show the
		// no-connection toast.
		new ScoreloopCallback(scores).a(scores.scoresController, new IOException("offline"));
		assertTrue(idleUntil(() -> !scores.loadingDialog.isShowing()));
		assertEquals(toast(R.string.toast_no_connection), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theNameIsTakenOnlyWhenFreeAndFailuresSaySo() throws Exception {
		OverActivity over = ScoresTest.gameOver(0, 0);
		over.updateUsername("Odile");
		shadowOf(Looper.getMainLooper()).idle();
		// A free name shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("Odile", HttpClient.a().c().f());
		assertEquals("Odile", Settings.getInstance(over).getPlayerName());

		// After HttpClient.a().b gets "Tamsin", asking for that name shows the name-taken toast
		// and the leaderboard keeps Odile.
		HttpClient.a().b("Tamsin");
		over.updateUsername("Tamsin");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast(R.string.toast_name_taken), ShadowToast.getTextOfLatestToast());
		assertEquals("Odile", HttpClient.a().c().f());

		over.updateUsername("");
		// An empty name ends with a second toast, the no-connection one.
		assertTrue(idleUntil(() -> ShadowToast.shownToastCount() == 2));
		assertEquals(toast(R.string.toast_no_connection), ShadowToast.getTextOfLatestToast());

		// The error listener shows its toast at once, with no looper run.
		new ScoreloopErrorListener(over).a(null, new IOException("offline"));
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(toast(R.string.toast_no_connection), ShadowToast.getTextOfLatestToast());
	}
}
