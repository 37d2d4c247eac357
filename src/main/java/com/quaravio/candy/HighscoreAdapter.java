/*
 * Adapter that feeds an array of score entries into a list, inflating the row layout when no view
 * is recycled and handing each row to RankRowRenderer with a highlight flag of 1 or 0 taken from
 * the activity's mode and rank.
 */
package com.quaravio.candy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaravio.candy.game.ScoreEntry;
import com.quaravio.candy.view.RankRowRenderer;

class HighscoreAdapter extends BaseAdapter {

	private Context context;
    private ScoreEntry[] items; 
    final HighscoreActivity activity;
    
    public HighscoreAdapter(HighscoreActivity highscoreActivity,Context context,ScoreEntry[] items)
    {
    	activity=highscoreActivity;
            this.context = context;
            this.items = items;              
    }
       
	@Override
	public int getCount() {
        return items.length;
	}

	@Override
	public Object getItem(int position) {
        // Returns the position itself, not the entry; getView reads items directly.
        return position;
	}

	@Override
	public long getItemId(int position) {
        return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so only a null convertView costs an inflate.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.highscore_listrow, null);                                 
            } 
            // highlight the player's own row in mode 0
            if(activity.mode==0&&activity.rank==position)
            {
            	// Example: mode 0 with rank 3 highlights the fourth row only.
            	RankRowRenderer.bindRow(convertView, items[position],1,activity.resources);
            }
            else	
            RankRowRenderer.bindRow(convertView, items[position],0,activity.resources);
            
            return convertView;
	}

}
