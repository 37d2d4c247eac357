/*
 * Splash screen that supplies a logo on a transparent background and picks the next screen from
 * the display size.
 */
package com.quaravio.candy;

import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;

import com.garvonor.android.splash.GradualSplashActivity;

import java.io.Serializable;

public class SplashActivity extends GradualSplashActivity implements Serializable {

	@Override
	protected int getImageResId() {
		return R.drawable.logo;
	}

	@Override
	protected int getBackgroundColor() {
		return Color.TRANSPARENT;
	}

	@Override
	protected Intent getNextIntent() {

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		Log.d("Matrix",String.valueOf(outMetrics.widthPixels));
		Log.d("Matrix",String.valueOf(outMetrics.heightPixels));
		
		// Only a reported size of 0 by 0 leads to FailActivity; any other, such as 480 by 800 or 0
		// by 800, opens MainActivity.
		if(outMetrics.widthPixels == 0 && outMetrics.heightPixels == 0){
			return new Intent(this, FailActivity.class);
		}else{
			return new Intent(this, MainActivity.class);
		}
	}
}
