package com.garvonor.android.splash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;

class SplashRunner implements Runnable
   {
   final GradualSplashActivity activity;
   private final SurfaceHolder holder;
   private final Handler handler;

   SplashRunner(GradualSplashActivity a, Handler h, SurfaceHolder surfaceHolder)
      {
      this.activity = a;
      this.handler = h;
      this.holder = surfaceHolder;
      }

   @Override
   public void run()
      {
      // tell the handler to wait for the fade-in and then move on
      // Posted before drawing; the handler waits on splashRunning, so it moves on only after the
      // fade.
      this.handler.sendEmptyMessage(0);

      // load the Bitmap to display in the splash
      Bitmap b = BitmapFactory.decodeResource(this.activity.getResources(),
         this.activity.getImageResId());

      // paint the splash screen and fade in the Bitmap
      Paint p = new Paint();
      // Alpha steps 0, 5, ..., 255: 52 frames with a 10 ms sleep each, so at least about 0.5 s.
      // The loop stops early if splashRunning turns false.
      for (int a = 0; this.activity.splashRunning == true && a <= 255; a += 5)
         {
         // get a canvas and center the image
         Canvas canvas = this.holder.lockCanvas();
         // A bitmap larger than the canvas gives negative offsets, cropping it evenly on both
         // sides.
         int x = (canvas.getWidth() - b.getWidth()) / 2;
         int y = (canvas.getHeight() - b.getHeight()) / 2;

         // paint the background
         p.setColor(this.activity.getBackgroundColor());
         p.setStyle(Paint.Style.FILL);
         canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), p);

         // paint the bitmap
         p.setAlpha(a);
         canvas.drawBitmap(b, x, y, p);
         this.holder.unlockCanvasAndPost(canvas);

         // sleep a bit
         try
            {
            Thread.sleep(10);
            }
         catch (InterruptedException e)
            {
            // do nothing
            }
         }

      this.activity.splashRunning = false;
      }

   }
