/*
 * Static resource helpers: drawables through ContextCompat or AppCompat, an animated vector that
 * is already running, dp-to-pixel conversion and the status bar colour, which uses the base
 * helper's colour lookup.
 */
package com.melrerix.videosuite.ui.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.melrerix.commons.helpers.BaseResourcesHelper;

/**
 * Resource look-ups of the app that work on every API level.
 */
public class ResourcesHelper extends BaseResourcesHelper {

    public static Drawable getDrawableCompatible(Context context, @DrawableRes int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }

    /**
     * Vector drawables are inflated through AppCompat, so they work before API 21 too.
     */
    public static Drawable getVectorDrawable(Context context, @DrawableRes int drawableResId) {
        return AppCompatResources.getDrawable(context, drawableResId);
    }

    /**
     * @return the animated vector, started
     */
    public static Drawable getAnimatedVectorDrawable(Context context, @DrawableRes int drawableResId) {
        // create returns null when the resource cannot be loaded as an animated vector; null is
        // then returned and nothing is started.
        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(context, drawableResId);
        if (drawable != null) {
            drawable.start();
        }
        return drawable;
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by the display density: 16 dp is 16 px at density 1.0 and 48 px at density 3.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int colorResId) {
        activity.getWindow().setStatusBarColor(getColorCompatible(activity, colorResId));
    }
}
