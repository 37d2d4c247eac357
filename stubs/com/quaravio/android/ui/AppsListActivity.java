package com.quaravio.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the maker's "more games" cross-promotion screen, which is not rebuilt: it only
 * shows which app asked (extra app_name) and fetches nothing.
 */
public class AppsListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra("app_name"));
		setContentView(text);
	}
}
