/*
 * Checks the menu screens through Robolectric. click finds a view in the activity or else in the
 * latest dialog and returns the intent it started, and back sends a Back key and returns the
 * latest dialog. The tests cover the unsupported-display screen, the menu buttons and their
 * intents, the sound toggle and its preference, the resume button that follows the save file, the
 * upgrade dialog from its button and from Back, and the media players SoundPlayer creates, caught
 * by a ShadowMediaPlayer create listener.
 */
package com.quaravio.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.quaravio.android.ui.AppsListActivity;
import com.quaravio.candy.state.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The unsupported-display dialog, the main menu, Back on it, and the sound. */
public class MenuTest extends AppTest {

	private static MainActivity menu() {
		// setup() brings the screen to the resumed state, which the music test needs for its
		// playing checks.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks the view with this id in the activity, else in the latest dialog; returns the intent it started, if any. */
	private static Intent click(Activity activity, int id) {
		View view = activity.findViewById(id);
		(view != null ? view : ShadowDialog.getLatestDialog().findViewById(id)).performClick();
		// Gives null when the click started no activity, as for buttons that only open a dialog.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Dialog back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// If Back opened no new dialog, this is still the one shown before, which the Back test
		// relies on.
		return ShadowDialog.getLatestDialog();
	}

	private static void assertStore(Activity activity, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(R.string.upgrade_uri), intent.getDataString());
	}

	private static MediaPlayer player(List<MediaPlayer> players, int sound) {
		// get() throws when no player was created from that sound, failing the test.
		return players.stream().filter(p -> shadowOf(p).getSourceResId() == sound).findFirst().get();
	}

	@Test
	public void failDialogButtonClosesTheScreen() {
		FailActivity fail = Robolectric.buildActivity(FailActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_fail_ok).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(fail.isFinishing());
	}

	@Test
	public void menuOpensItsScreensTogglesSoundAndOffersResumeAndUpgrade() throws Exception {
		MainActivity menu = menu();
		assertEquals(GameActivity.class.getName(), click(menu, R.id.btn_start_game).getComponent().getClassName());
		assertEquals(HighscoreActivity.class.getName(), click(menu, R.id.btn_high_score).getComponent().getClassName());
		Intent more = click(menu, R.id.btn_more_game);
		assertEquals(AppsListActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("giftmatch", more.getStringExtra("app_name"));

		ImageView sound = menu.findViewById(R.id.imgBtn_sound);
		SharedPreferences prefs = menu.getSharedPreferences("candy_pre", Context.MODE_PRIVATE);
		assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
		// The first click turns sound off and the second turns it on; the default !on makes the
		// check fail when the key was not written.
		for (boolean on : new boolean[] {false, true}) {
			sound.performClick();
			assertEquals(on, prefs.getBoolean("pre_sound", !on));
			assertEquals(on ? R.drawable.sound_on : R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
		}

		assertEquals(View.GONE, menu.findViewById(R.id.btn_resume_game).getVisibility());
		// An empty file is enough, since the resume button follows the file's presence, and a new
		// menu reads it afresh.
		menu.openFileOutput(BaseActivity.SAVE_FILE, Context.MODE_PRIVATE).close();
		menu = menu();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_resume_game).getVisibility());
		Intent resume = click(menu, R.id.btn_resume_game);
		assertEquals(GameActivity.class.getName(), resume.getComponent().getClassName());
		assertTrue(resume.getBooleanExtra("resume", false));

		// The Upgrade button opens a dialog and starts nothing.
		assertNull(click(menu, R.id.btn_upgrade));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The menu's dialog hides the tick box, which the Back dialog shows.
		assertEquals(View.GONE, dialog.findViewById(R.id.CheckBox_Upgrade).getVisibility());
		assertStore(menu, click(menu, R.id.Button_Upgrade_Buy));
		assertFalse(dialog.isShowing());
		click(menu, R.id.btn_upgrade);
		dialog = ShadowDialog.getLatestDialog();
		// Dismiss only closes the dialog; the menu stays open.
		assertNull(click(menu, R.id.Button_Upgrade_Dismiss));
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void backOffersTheUpgradeUntilTheBoxIsTicked() {
		MainActivity menu = menu();
		assertTrue(back(menu).isShowing());
		// Buy in the Back dialog opens the store and also finishes the menu.
		assertStore(menu, click(menu, R.id.Button_Upgrade_Buy));
		assertTrue(menu.isFinishing());

		menu = menu();
		Dialog dialog = back(menu);
		assertTrue(dialog.isShowing());
		// Ticking the box before Dismiss stores show_upgrade as false, so later Back presses no
		// longer ask.
		click(menu, R.id.CheckBox_Upgrade);
		assertNull(click(menu, R.id.Button_Upgrade_Dismiss));
		assertFalse(dialog.isShowing());
		assertTrue(menu.isFinishing());
		assertFalse(menu.getSharedPreferences("candy_pre", Context.MODE_PRIVATE).getBoolean("show_upgrade", true));

		menu = menu();
		// No new dialog appears, so the latest is still the old one, and Back closes the menu at
		// once.
		assertSame(dialog, back(menu));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void musicLoopsWhileSoundIsOnAndEffectsPlayOnlyThen() {
		List<MediaPlayer> players = new ArrayList<>();
		// Collects every player made while the menu starts, so each can be found by its sound
		// below.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		MainActivity menu = menu();
		MediaPlayer bgm = player(players, R.raw.bgmusic);
		MediaPlayer clear = player(players, R.raw.clear);
		MediaPlayer finish = player(players, R.raw.finish);
		assertTrue(bgm.isPlaying());
		assertTrue(bgm.isLooping());

		SoundPlayer sound = SoundPlayer.getInstance(menu);
		// Sound off pauses the music and keeps clear and finish silent.
		click(menu, R.id.imgBtn_sound);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(bgm).getState());
		sound.playClear();
		sound.playFinish();
		assertFalse(clear.isPlaying() || finish.isPlaying());

		click(menu, R.id.imgBtn_sound);
		// Sound on resumes the same music player instead of creating another.
		assertTrue(bgm.isPlaying());
		sound.playClear();
		assertTrue(clear.isPlaying());
		sound.playFinish();
		assertTrue(finish.isPlaying());

		// effects stopped while they play start again later, as a device's players do
		shadowOf(clear).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		sound.stopAll();
		sound.playClear();
		assertTrue(clear.isPlaying());
	}
}
