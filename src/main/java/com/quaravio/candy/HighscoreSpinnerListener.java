package com.quaravio.candy;

import android.view.View;
import android.widget.AdapterView;

class HighscoreSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final HighscoreActivity activity;

	HighscoreSpinnerListener(HighscoreActivity highscoreActivity) {
		activity = highscoreActivity;
	}

	/**
	 * The selected spinner position is passed as the mode index.
	 */
	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {

		activity.showMode(activity.modeSpinner.getSelectedItemPosition());
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {

	}

}
