package com.quaravio.candy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quaravio.candy.game.GameState;
import com.quaravio.candy.state.ResourceCache;
import com.quaravio.candy.state.Settings;
import com.quaravio.candy.state.SoundPlayer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the app's tests: the host knows the sounds, each test starts with fresh singletons,
 * and workers of a finished test end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	@Before
	public void freshApp() {
		// Every sound source gets a 600000 ms duration and no preparation delay. Without media
		// info the shadow player cannot play the app's sounds.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// Singletons left by an earlier test would still hold that test's context.
		release();
	}

	@After
	public void endWorkers() {
		// Workers still running from this test end once the game is locked. This must happen
		// before release replaces the instance.
		GameState.getInstance().locked = true;
		release();
	}

	private static void release() {
		GameState.release();
		ResourceCache.clearInstance();
		SoundPlayer.clearInstance();
		Settings.clearInstance();
	}

	/** Runs the main looper until the condition holds or 10 s pass; returns the condition. */
	static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			// Runs messages that background threads posted to the main looper. The sleep lets
			// those threads progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle, so messages posted just as the condition came true still run.
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}
}
