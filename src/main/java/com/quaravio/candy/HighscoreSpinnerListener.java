/*
 * Spinner listener that redisplays the high score list for the chosen mode.
 */
package com.quaravio.candy;

import android.view.View;
import android.widget.AdapterView;

class HighscoreSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final HighscoreActivity activity;

	HighscoreSpinnerListener(HighscoreActivity highscoreActivity) {
		activity = highscoreActivity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {

		// The position is read back from the activity's spinner rather than taken from the
		// parameter.
		activity.showMode(activity.modeSpinner.getSelectedItemPosition());
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

}
