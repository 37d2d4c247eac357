/*
 * Fills one high-score row's four text views from a ScoreEntry after first applying a style chosen
 * by opt. Option 1 paints red backgrounds, 2 makes the text red, and 3 only sets the cached font
 * and returns without touching the text. Any other value leaves the styling unchanged. A null
 * entry fills the row with underscore placeholders instead of data.
 */
package com.quaravio.candy.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quaravio.candy.R;
import com.quaravio.candy.game.ScoreEntry;
import com.quaravio.candy.state.ResourceCache;
import com.garvonor.android.util.TimeUtils;

import java.io.Serializable;

public class RankRowRenderer implements Serializable {

	public static void bindRow(View row, ScoreEntry se, int opt, ResourceCache rc) {

		// The row must contain all four of these ids, or a cast view is null and the setter calls
		// below throw.
		TextView rankView = (TextView) row.findViewById(R.id.tv_row_rank);
		TextView nameView = (TextView) row.findViewById(R.id.tv_row_name);
		TextView scoreView = (TextView) row.findViewById(R.id.tv_row_score);
		TextView timeView = (TextView) row.findViewById(R.id.tv_row_time);
		
		String rank;
		String name;
		String score;
		String time;
		
		switch (opt) {
		case 1:
			rankView.setBackgroundColor(Color.RED);
			nameView.setBackgroundColor(Color.RED);
			scoreView.setBackgroundColor(Color.RED);
			timeView.setBackgroundColor(Color.RED);
			break;
		case 2:
			rankView.setTextColor(Color.RED);
			nameView.setTextColor(Color.RED);
			scoreView.setTextColor(Color.RED);
			timeView.setTextColor(Color.RED);
			break;
		case 3:
			// only sets the font, the texts stay as they are
			rankView.setTypeface(rc.getFont());
			nameView.setTypeface(rc.getFont());
			scoreView.setTypeface(rc.getFont());
			timeView.setTypeface(rc.getFont());
			return;
		default:
			break;
		}

		// The placeholders keep empty rows at about the width of filled ones.
		if(se == null){
			rank = "____";
			name = "___________________";
			score = "______";
			time = "_____";
		}else{
			// Stored ranks are zero-based, so a stored 0 is shown as "1".
			rank = String.valueOf(se.getRank() + 1);
			name = se.getName();
			score = String.valueOf(se.getScore());
			time = TimeUtils.formatTime(se.getTime());
		}
		
		rankView.setText(rank);
		nameView.setText(name);
		scoreView.setText(score);
		timeView.setText(time);
	}
}
