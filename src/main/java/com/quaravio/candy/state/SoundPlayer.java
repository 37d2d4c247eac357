/*
 * Plays looping background music and two one-shot sounds, clear and finish, through three
 * MediaPlayer objects created once for the shared instance. Each start checks the sound setting at
 * call time, so a change in Settings takes effect on the next play call. pauseAll pauses whatever
 * is playing and leaves all three players at their current positions.
 */
package com.quaravio.candy.state;

import android.content.Context;
import android.media.MediaPlayer;

import com.quaravio.candy.R;

import java.io.Serializable;

public class SoundPlayer implements Serializable {

	private static SoundPlayer instance;

	private MediaPlayer bgmPlayer, clearPlayer, finishPlayer;
	private Settings settings;
	
	private SoundPlayer(Context context) {
		loadSounds(context);
		// This is the same shared Settings instance that toggleSound changes, so no copy of the
		// switch is kept here.
		settings = Settings.getInstance(context);
	}

	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}
	
	private void loadSounds(Context context) {
		bgmPlayer = MediaPlayer.create(context, R.raw.bgmusic);
		clearPlayer = MediaPlayer.create(context, R.raw.clear);
		finishPlayer = MediaPlayer.create(context, R.raw.finish);
		// Only the music loops; the clear and finish sounds play once for each start call.
		bgmPlayer.setLooping(true);
		clearPlayer.setLooping(false);
		finishPlayer.setLooping(false);
	}
	
	public static void clearInstance() {
		if (instance != null) {
			instance = null;
		}
	}
	
	public void pauseAll(){
		if(bgmPlayer.isPlaying()){
			bgmPlayer.pause();
		}
		if(clearPlayer.isPlaying()){
			clearPlayer.pause();
		}
		if(finishPlayer.isPlaying()){
			finishPlayer.pause();
		}
	}
	
	public void playBgm(){
		// With sound off, this pauses music that is already playing, so calling it again after the
		// sound is toggled off silences the music.
		if(settings.isSoundOn()){
			bgmPlayer.start();
		}else {
			if(bgmPlayer.isPlaying()){
				bgmPlayer.pause();
			}
		}
	}
	
	public void pauseBgm(){
		// The isPlaying checks keep pause from being called on a player that is not playing.
		if(bgmPlayer.isPlaying()){
			bgmPlayer.pause();
		}
	}
	
	public void playClear(){
		if(settings.isSoundOn()){
			clearPlayer.start();
		}
	}
	
	public void playFinish(){
		if(settings.isSoundOn()){
			finishPlayer.start();
		}
	}
	
	/**
	 * Music is paused so it can resume from the same place, while the one-shot sounds are paused and
	 * rewound, so they stay prepared to start again.
	 */
	public void stopAll(){
		if(bgmPlayer.isPlaying()){
			bgmPlayer.pause();
		}
		if(clearPlayer.isPlaying()){
			clearPlayer.pause();
			clearPlayer.seekTo(0);
		}
		if(finishPlayer.isPlaying()){
			finishPlayer.pause();
			finishPlayer.seekTo(0);
		}
	}
}
