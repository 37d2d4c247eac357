/*
 * Holds the sound switch and the player name, read from the private preferences file "candy_pre"
 * when the single shared instance is first created. The setters change only the in-memory values,
 * and save writes both back with commit, so changes are lost unless save is called. The Context
 * from the first getInstance call is kept and is used to read the default name.
 */
package com.quaravio.candy.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaravio.candy.R;

import java.io.Serializable;

public class Settings implements Serializable {

	private static Settings instance;
	
	private Context context;
	private SharedPreferences prefs;
	private String playerName;
	private boolean soundOn;
	
	private Settings(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("candy_pre",
				Context.MODE_PRIVATE);
		loadPrefs();
	}
	
	private void loadPrefs() {
		// Sound is on when no value has been stored yet.
		soundOn = prefs.getBoolean("pre_sound", true);
		// The default name comes from a string resource and is used until a name has been saved.
		playerName = prefs.getString("pre_name", context.getString(R.string.highscore_default_name)); 
	}
	
	public static Settings getInstance(Context context){
		if(instance == null){
			instance = new Settings(context);
		}
		return instance;
	}
	
	public static void clearInstance() {
		if (instance != null) {
			instance = null;
		}
	}
	
	public void save() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pre_sound", soundOn);
		editor.putString("pre_name", playerName); 
		editor.commit();
	}

	public void setPlayerName(String name) {
		playerName = name;
	}

	public String getPlayerName() {
		return playerName;
	}

	public boolean isSoundOn() {
		return soundOn;
	}
	
	public void toggleSound() {
		soundOn = !soundOn;
	}
}
