/*
 * Alert dialog that exposes its retry, resume and main buttons as public fields for callers to
 * wire.
 */
package com.quaravio.candy;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageButton;

import java.io.Serializable;

public class PauseDialog extends AlertDialog implements Serializable{

	public PauseDialog(Context context) {
		super(context);
	}

	public PauseDialog(Context context, int theme) {
		super(context, theme);
	}

	public ImageButton retryButton;
	public ImageButton resumeButton;
	public ImageButton mainButton;

	/**
	 * Lookups run against the dialog's content, so call this after it is set; the fields stay null
	 * until then.
	 */
	public void bindButtons() {
		retryButton = (ImageButton) findViewById(R.id.retry_dialog);
		resumeButton = (ImageButton) findViewById(R.id.resume_dialog);
		mainButton = (ImageButton) findViewById(R.id.main_dialog);

	}
}
