package com.garvonor.android.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows a bitmap fading in over a solid background on a SurfaceView, then starts the intent from
 * getNextIntent and finishes. Subclasses supply the image, color and intent.
 */
public abstract class GradualSplashActivity extends Activity implements
      SurfaceHolder.Callback
   {
   private SurfaceView surfaceView = null;
   /**
    * Shared with SplashRunner and SplashHandler: true while the fade runs, and the runner sets it
    * false when done.
    */
   volatile boolean splashRunning = false;

   /**
    * Gets the resource ID of the bitmap image to display
    * @return The resource ID.
    */
   protected abstract int getImageResId();

   /**
    * Returns the color to paint the background of the splash screen
    * @return A color value.
    */
   protected abstract int getBackgroundColor();

   /**
    * Gets the intent of the activity to start after the splash screen is done.
    * @return The intent of the next activity to start or null.
    */
   protected abstract Intent getNextIntent();

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
      {
      Log.d("GradualSplashActivity", "onActivityResult");
      // Closes the splash when an activity started from here returns a result.
      this.finish();
      }

   @Override
   public void onCreate(Bundle savedInstanceState)
      {
      Log.d("GradualSplashActivity", "onCreate");
      super.onCreate(savedInstanceState);
      this.surfaceView = new SurfaceView(this);
      this.setContentView(this.surfaceView);
      this.surfaceView.getHolder().addCallback(this);
      }

   @Override
   public void onDestroy()
      {
      Log.d("GradualSplashActivity", "onDestroy");
      super.onDestroy();
      }

   @Override
   public final void surfaceChanged(SurfaceHolder holder, int format, int width,
      int height)
      {
      // do nothing
      }

   @Override
   public final void surfaceCreated(SurfaceHolder holder)
      {
      // Set before the thread starts so the runner's loop runs and the handler waits until the
      // fade ends.
      this.splashRunning = true;
      SplashHandler handler = new SplashHandler(this);
      new Thread(new SplashRunner(this, handler, holder)).start();
      }

   @Override
   public final void surfaceDestroyed(SurfaceHolder holder)
      {
      // do nothing
      }

   }
