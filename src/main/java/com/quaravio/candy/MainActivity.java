/*
 * Menu screen: its buttons share one click handler that launches the game, a resumed game, the
 * high score screen or an app list, toggles sound, or opens an upgrade dialog. The upgrade button
 * and the Back-key upgrade prompt are active only when shouldSaveOnPause() holds, and the resume
 * button is shown only when hasSavedGame() holds; that check is redone in onStart so returning to
 * this screen refreshes it. The "show_upgrade" preference in "candy_pre" decides whether Back
 * opens the prompt or simply closes the screen.
 */
package com.quaravio.candy;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.quaravio.android.ui.AppsListActivity;

import java.io.Serializable;

public class MainActivity extends BaseActivity implements View.OnClickListener,
		Serializable{
	
	private ImageView soundBtn;
	private Button resumeBtn;

	private void initViews() {
		soundBtn = (ImageView) findViewById(R.id.imgBtn_sound);
		soundBtn.setOnClickListener(this);

		resumeBtn = (Button) findViewById(R.id.btn_resume_game);

		Button moreGameBtn = (Button) findViewById(R.id.btn_more_game);
		Button startGameBtn = (Button) findViewById(R.id.btn_start_game);
		Button highscoreBtn = (Button) findViewById(R.id.btn_high_score);
		Button upgradeBtn = (Button) findViewById(R.id.btn_upgrade);

		moreGameBtn.setOnClickListener(this);
		startGameBtn.setOnClickListener(this);
		highscoreBtn.setOnClickListener(this);

		// Without shouldSaveOnPause() the button is removed from the layout and gets no listener.
		if (shouldSaveOnPause()) {
			upgradeBtn.setOnClickListener(this);
		} else {
			upgradeBtn.setVisibility(View.GONE);
		}

		// Resume visibility and the sound icon are set right after lookup, so the screen opens
		// matching saved data and settings.
		setupResumeButton(resumeBtn);
		updateSoundIcon();
	}

	/**
	 * Calls settings.toggleSound() then settings.save(); updateSoundIcon reads settings.isSoundOn()
	 * afterwards, so the order must stay.
	 */
	private void toggleSound() {
		settings.toggleSound();
		settings.save();
	}

	private void updateSoundIcon() {
		if (settings.isSoundOn()) {
			soundBtn.setImageResource(R.drawable.sound_on);
		} else {
			soundBtn.setImageResource(R.drawable.sound_off);
		}
		// playBgm is called after each icon update, including right after a toggle.
		musicManager.playBgm();
	}
	
	private void showUpgradeDialog(){
		Dialog upgradeDialog;
		upgradeDialog = new Dialog(this);
		upgradeDialog.setContentView(R.layout.upgrade);
		upgradeDialog.setTitle(R.string.upgrade_title);
		Button upgradeBuy = (Button) upgradeDialog
				.findViewById(R.id.Button_Upgrade_Buy);
		// This Back-key variant pairs ExitUpgradeBuyListener with UpgradeExitListener, whose exit
		// button finishes the activity; the menu-button variant in onClick uses different
		// listeners.
		upgradeBuy.setOnClickListener(new ExitUpgradeBuyListener(this, upgradeDialog));
		Button upgradeExit = (Button) upgradeDialog
				.findViewById(R.id.Button_Upgrade_Dismiss);
		upgradeExit.setText(getString(R.string.upgrade_exit));
		upgradeExit.setOnClickListener(new UpgradeExitListener(this,upgradeDialog));
		upgradeDialog.show();
	}

	/**
	 * Resume is offered only when hasSavedGame() holds; the listener is attached only in that
	 * branch.
	 */
	protected void setupResumeButton(Button resumeButton) {
		if (hasSavedGame()) {
			resumeButton.setOnClickListener(this);
			resumeButton.setVisibility(View.VISIBLE);
		} else {
			resumeButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_start_game:

			startActivity(new Intent(this, GameActivity.class));
			break;

		case R.id.btn_resume_game:

			Bundle bundle = new Bundle();
			// Only this launch carries the "resume" extra; the start button sends none.
			bundle.putBoolean("resume", true);
			Intent resumeIntent = new Intent(this, GameActivity.class);
			resumeIntent.putExtras(bundle);
			startActivity(resumeIntent);

			break;

		case R.id.btn_more_game:

			Intent appListIntent = new Intent(this, AppsListActivity.class);
			appListIntent.putExtra("app_name","giftmatch");
			startActivity(appListIntent);
			break;

		case R.id.btn_high_score:

			startActivity(new Intent(this, HighscoreActivity.class));

			break;

		case R.id.btn_upgrade:
			Dialog upgradeDialog;
			upgradeDialog = new Dialog(this);
			upgradeDialog.setContentView(R.layout.upgrade);
			upgradeDialog.setTitle(R.string.upgrade_title);
			CheckBox showAtStartUp = (CheckBox) upgradeDialog
					.findViewById(R.id.CheckBox_Upgrade);
			// The menu-button dialog hides the start-up checkbox, so no "show_upgrade" choice can
			// be made here, and its exit button only dismisses.
			showAtStartUp.setVisibility(View.GONE);
			Button upgradeBuy = (Button) upgradeDialog
					.findViewById(R.id.Button_Upgrade_Buy);
			upgradeBuy.setOnClickListener(new UpgradeBuyListener(this, upgradeDialog));
			Button upgradeExit = (Button) upgradeDialog
					.findViewById(R.id.Button_Upgrade_Dismiss);
			upgradeExit.setText(getString(R.string.upgrade_nothanks));
			upgradeExit.setOnClickListener(new MainDismissListener(this,upgradeDialog));
			upgradeDialog.show();
			break;

		case R.id.imgBtn_sound:
			toggleSound();
			updateSoundIcon();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initViews();
		initScoreController();
	}

	@Override
	protected void onDestroy() {
		// Music is stopped before resources are released and before the superclass teardown.
		musicManager.stopAll();
		releaseResources();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (shouldSaveOnPause() && keyCode == KeyEvent.KEYCODE_BACK) {

			SharedPreferences applicationPref = getSharedPreferences(
					"candy_pre", MODE_PRIVATE);
			// The preference defaults to true, so the prompt appears until UpgradeExitListener
			// stores false.
			boolean shouldPop = applicationPref.getBoolean("show_upgrade", true);

			if (shouldPop) {
				showUpgradeDialog();
			} else {
				finish();
			}

			// Back is reported as handled in both branches, so the superclass never sees it.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rechecked on each start so the button reflects hasSavedGame() after returning from
		// another screen.
		setupResumeButton(resumeBtn);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
