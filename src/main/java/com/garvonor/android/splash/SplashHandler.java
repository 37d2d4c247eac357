/*
 * Blocks in dispatchMessage, polling the activity's splashRunning flag every 10 ms until the
 * fade-in thread clears it, then starts the next activity's intent and finishes the splash
 * activity.
 */
package com.garvonor.android.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler
   {
   final GradualSplashActivity activity;

   SplashHandler(GradualSplashActivity a)
      {
      this.activity = a;
      }

   @Override
   public void dispatchMessage(Message msg)
      {
      // wait for the splash runner to finish
      while (this.activity.splashRunning)
         {
         try
            {
            Thread.sleep(10);
            }
         catch (InterruptedException e)
            {
            // do nothing
            }
         }

      // start the next activity
      Intent i = this.activity.getNextIntent();
      // A null intent skips the launch, so the splash activity just finishes without starting
      // anything.
      if (i != null)
         {
         this.activity.startActivity(i);
         }
      this.activity.finish();
      }

   }
