package com.quaravio.candy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Shown instead of the menu when the display reports 0x0: a dialog saying the display is not
 * supported, whose button finishes this screen.
 */
public class FailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Dialog dialog = new Dialog(this);
		// This screen sets no layout of its own, so the dialog is all it shows.
		dialog.setContentView(R.layout.fail);
		dialog.findViewById(R.id.btn_fail_ok).setOnClickListener(
				new FailDismissListener(this, dialog));
		dialog.show();
	}
}
