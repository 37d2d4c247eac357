/*
 * Loads the bean images, the hint and bomb images, a font from assets and two animations once, and
 * hands the same objects to every caller through a lazily created shared instance. getInstance
 * builds the instance with the first Context it is given and ignores later ones until
 * clearInstance drops the instance; the next getInstance then loads everything again. The Drawable
 * and Animation objects are shared, so bounds set by one caller are what the next caller sees
 * until it sets its own.
 */
package com.quaravio.candy.state;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quaravio.candy.R;

import java.io.Serializable;

public class ResourceCache implements Serializable {

	private static ResourceCache instance;
	
	private Drawable[] beanDrawables;
	private Animation levelUpAnim;
	private Drawable hintDrawable;
	private Drawable bombDrawable;
	private Drawable bomb1Drawable;
	private Drawable jdDrawable;
	private Typeface font;
	private Animation bombBlastAnim;
	
	public static ResourceCache getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceCache(context);
		}
		return instance;
	}
	
	public static void clearInstance() {
		if (instance != null) {
			instance = null;
		}
	}

	private ResourceCache(Context context) {
		loadResources(context);
	}
	
	/**
	 * Valid indexes are 0 to 8. An index outside that range is only logged under the tag "style",
	 * and the array access that follows then throws ArrayIndexOutOfBoundsException.
	 */
	public Drawable getBeanDrawable(int index) {
		if(!(index >= 0 && index < 9))
		{
			Log.d("style", "the style is wrong " + String.valueOf(index));
		}
		return beanDrawables[index];
	}

	public Animation getLevelUpAnim() {
		return levelUpAnim;
	}
	
	public Drawable getHintDrawable() {
		return hintDrawable;
	}

	public void loadResources(Context context) {
		Resources r = context.getResources();
		beanDrawables = new Drawable[9];
		// the bean drawables have consecutive resource ids starting at bean01
		int beanResId = R.drawable.bean01;
		for(int beanIndex = 0; beanIndex < beanDrawables.length; beanIndex++){
			// Index 0 gets bean01 and index 8 gets bean01 + 8, so the nine ids must stay
			// consecutive in that order.
			beanDrawables[beanIndex] = r.getDrawable(beanResId++);
		}
		hintDrawable = r.getDrawable(R.drawable.hint_flash);
		bombDrawable = r.getDrawable(R.drawable.bomb);
		bomb1Drawable = r.getDrawable(R.drawable.bomb1);
		font = Typeface.createFromAsset(context.getAssets(), "clilleei.TTF");
		// Both animations are loaded once here and reused by every caller.
		levelUpAnim = AnimationUtils.loadAnimation(context, R.anim.anim_level_up);
		bombBlastAnim = AnimationUtils.loadAnimation(context, R.anim.anim_bomb_blast);
		jdDrawable = r.getDrawable(R.drawable.jd);
	}

	public Drawable getBombDrawable() {
		return bombDrawable;
	}

	public Drawable getBomb1Drawable() {
		return bomb1Drawable;
	}
	
	public Typeface getFont(){
		return font;
	}

	public Animation getBlastAnim() {
		return bombBlastAnim;
	}
}
