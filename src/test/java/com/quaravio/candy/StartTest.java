/*
 * Runs SplashActivity under Robolectric with a fake surface whose canvas draws into a 200 by 200
 * bitmap. runSplash hands that surface to the activity, idles until the splash finishes and
 * returns the activity it started. The tests check the menu is started and the centre pixel shows
 * the logo colour, or that a display of size zero leads to FailActivity.
 */
package com.quaravio.candy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSurfaceView;

/** The splash fades the logo in, then starts the menu (or FailActivity on a 0x0 display). */
public class StartTest extends AppTest {

	/** The display's surface: each frame draws into one bitmap. */
	static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas() {
			// Each frame gets a new Canvas on the same bitmap, so the last frame drawn stays
			// readable after the splash ends.
			return new Canvas(bitmap);
		}
	}

	private static Intent runSplash(Screen screen) throws InterruptedException {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		((SurfaceHolder.Callback) splash).surfaceCreated(screen);
		// The fade runs for a while, so the test idles until the activity finishes; the assertion
		// fails if it never does.
		assertTrue(idleUntil(splash::isFinishing));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void splashDrawsTheLogoThenStartsTheMenu() throws InterruptedException {
		Screen screen = new Screen();
		Intent next = runSplash(screen);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// ORing in 0xff000000 makes the pixel opaque, so only its red, green and blue are
		// compared.
		assertEquals(Color.rgb(255, 120, 0), screen.bitmap.getPixel(100, 100) | 0xff000000);
	}

	@Test
	public void aDisplayOfNoSizeGoesToFailActivity() throws InterruptedException {
		ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
		// A width and height of zero make the splash start FailActivity in place of the menu.
		display.setWidth(0);
		display.setHeight(0);
		Intent next = runSplash(new Screen());
		assertEquals(FailActivity.class.getName(), next.getComponent().getClassName());
	}
}
