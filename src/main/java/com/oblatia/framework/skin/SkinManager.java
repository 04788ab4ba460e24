package com.oblatia.framework.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;

import java.util.Map;

/**
 * Applies colours and drawables to views by resource id. No skin package is loaded here, so every
 * value comes from the app's own resources. An int that is no resource id is taken as a colour.
 */
public class SkinManager {
    private static final SkinManager sInstance = new SkinManager();

    public static SkinManager getInstance() {
        return sInstance;
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    public Object getSkinPackage() {
        return null;
    }

    public boolean isSkinApplied() {
        return getSkinPackage() != null;
    }

    public boolean isSkinEnabled() {
        return isSkinApplied();
    }

    /** The skin's colours by name; none without a skin. */
    public Map<String, String> getSkinColorMap() {
        return null;
    }

    public int getColor(int resId) {
        try {
            return ContextCompat.getColor(context(), resId);
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    public int getAdapterColor(int resId) {
        return getColor(resId);
    }

    public ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(context(), resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public Drawable getDrawable(Context context, String skinName, int resId) {
        return ContextCompat.getDrawable(context != null ? context : context(), resId);
    }

    public Drawable getAdapterDrawable(int resId) {
        return getDrawable(resId);
    }

    public SkinManager setTextColor(TextView view, int colorRes) {
        if (view != null) {
            try {
                view.setTextColor(getColorStateList(colorRes));
            } catch (Resources.NotFoundException e) {
                view.setTextColor(colorRes);
            }
        }
        return this;
    }

    public void setTextColorRes(TextView view, int colorRes) {
        setTextColor(view, colorRes);
    }

    public void applyTextColor(TextView view, int colorRes) {
        setTextColor(view, colorRes);
    }

    public SkinManager setImageDrawable(ImageView view, int drawableRes) {
        if (view != null) {
            view.setImageDrawable(getDrawable(drawableRes));
        }
        return this;
    }

    public void setImageSkin(ImageView view, int drawableRes) {
        setImageDrawable(view, drawableRes);
    }

    public void setIcon(ImageView view, int drawableRes) {
        setImageDrawable(view, drawableRes);
    }

    public void applySkinIcon(ImageView view, int drawableRes) {
        setImageDrawable(view, drawableRes);
    }

    /** An ImageView gets the drawable as its image, any other view as its background. */
    public SkinManager setDrawable(View view, int resId) {
        if (view instanceof ImageView) {
            setImageDrawable((ImageView) view, resId);
        } else {
            setViewBackground(view, resId);
        }
        return this;
    }

    public void setResource(View view, int resId) {
        setDrawable(view, resId);
    }

    /** A colour or drawable resource, or a plain colour, as the view's background. */
    public SkinManager setViewBackground(View view, int resId) {
        if (view != null) {
            try {
                view.setBackground(getDrawable(resId));
            } catch (Resources.NotFoundException e) {
                view.setBackgroundColor(resId);
            }
        }
        return this;
    }

    public void setBackground(View view, int resId) {
        setViewBackground(view, resId);
    }

    public void setDrawableBackground(View view, int resId) {
        setViewBackground(view, resId);
    }

    public void setBackgroundSkin(View view, int resId) {
        setViewBackground(view, resId);
    }

    public void applyBackground(View view, int resId) {
        setViewBackground(view, resId);
    }

    public void setBackgroundColor(View view, int colorRes) {
        if (view != null) {
            view.setBackgroundColor(getColor(colorRes));
        }
    }
}
