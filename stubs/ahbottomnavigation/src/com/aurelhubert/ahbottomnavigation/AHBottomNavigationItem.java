// Stand-in for AHBottomNavigation's AHBottomNavigationItem: one tab's title, icon and colour.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

public class AHBottomNavigationItem {

    private String title = "";
    private Drawable drawable;
    private int color = Color.GRAY;
    @StringRes private int titleRes;
    @DrawableRes private int drawableRes;
    @ColorRes private int colorRes;

    public AHBottomNavigationItem(String title, @DrawableRes int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }

    public AHBottomNavigationItem(String title, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        this(title, drawableRes);
        this.colorRes = colorRes;
    }

    public AHBottomNavigationItem(@StringRes int titleRes, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }

    public AHBottomNavigationItem(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle(Context context) {
        return titleRes != 0 ? context.getString(titleRes) : title;
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleRes = 0;
    }

    @Nullable
    public Drawable getDrawable(Context context) {
        return drawableRes != 0 ? AppCompatResources.getDrawable(context, drawableRes) : drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.drawableRes = 0;
    }

    public int getColor(Context context) {
        return colorRes != 0 ? ContextCompat.getColor(context, colorRes) : color;
    }

    public void setColor(int color) {
        this.color = color;
        this.colorRes = 0;
    }
}
