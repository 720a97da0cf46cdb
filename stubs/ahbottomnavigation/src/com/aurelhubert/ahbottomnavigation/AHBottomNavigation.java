// Stand-in for AHBottomNavigation (the AndroidX build isn't served): a bottom bar that shows its items
// (icon, title, badge), selects a tab on click and reports it to OnTabSelectedListener, and can slide out
// of sight (hideBottomNavigation) and back (restoreBottomNavigation).
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends FrameLayout {

    public interface OnTabSelectedListener {
        /** Return true to accept the selection; false keeps the previous tab selected. */
        boolean onTabSelected(int position, boolean wasSelected);
    }

    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private final LinearLayout bar;
    private OnTabSelectedListener tabSelectedListener;
    private int currentItem = -1;
    private int accentColor = Color.parseColor("#F63D2B");
    private int inactiveColor = Color.parseColor("#747474");
    private int notificationBackgroundColor = Color.parseColor("#F63D2B");
    /**
     * The title state starts as ALWAYS_SHOW in this stub, so every tab shows its title; in the
     * library it starts as SHOW_WHEN_ACTIVE, where only the selected tab shows one.
     */
    private TitleState titleState = TitleState.ALWAYS_SHOW;
    private boolean hidden;
    private boolean behaviorTranslationEnabled = true;
    private final float density = getResources().getDisplayMetrics().density;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHBottomNavigation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * density)));
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        notifications.add(null);
        render();
    }

    public void addItems(List<AHBottomNavigationItem> newItems) {
        for (AHBottomNavigationItem item : newItems) {
            items.add(item);
            notifications.add(null);
        }
        render();
    }

    public void removeAllItems() {
        items.clear();
        notifications.clear();
        currentItem = -1;
        render();
    }

    public AHBottomNavigationItem getItem(int position) {
        return items.get(position);
    }

    public int getItemsCount() {
        return items.size();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    /** Selects a tab; with useCallback the listener is asked first and may refuse. */
    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= items.size()) return;
        boolean wasSelected = position == currentItem;
        if (useCallback && tabSelectedListener != null && !tabSelectedListener.onTabSelected(position, wasSelected)) return;
        currentItem = position;
        render();
    }

    public void setOnTabSelectedListener(@Nullable OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public void removeOnTabSelectedListener() {
        tabSelectedListener = null;
    }

    public void setAccentColor(int color) {
        accentColor = color;
        render();
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        render();
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleState(TitleState state) {
        titleState = state;
        render();
    }

    public TitleState getTitleState() {
        return titleState;
    }

    public void setNotificationBackgroundColor(int color) {
        notificationBackgroundColor = color;
        render();
    }

    /** Shows a badge with the text on the tab; null or empty removes it. */
    public void setNotification(@Nullable String title, int position) {
        // An out-of-range position is silently ignored in this stub, whereas the library throws
        // IndexOutOfBoundsException.
        if (position < 0 || position >= items.size()) return;
        notifications.set(position, title);
        render();
    }

    public void setNotification(int count, int position) {
        setNotification(count > 0 ? String.valueOf(count) : null, position);
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        // The flag is only stored and read back in this stub; in the library, enabling it inside a
        // CoordinatorLayout attaches a behaviour that slides the bar away while the content
        // scrolls.
        behaviorTranslationEnabled = enabled;
    }

    public boolean isBehaviorTranslationEnabled() {
        return behaviorTranslationEnabled;
    }

    public void setTranslucentNavigationEnabled(boolean enabled) {
        setFitsSystemWindows(!enabled);
    }

    public boolean isHidden() {
        return hidden;
    }

    public void hideBottomNavigation() {
        hideBottomNavigation(true);
    }

    public void hideBottomNavigation(boolean withAnimation) {
        hidden = true;
        float y = getHeight() > 0 ? getHeight() : 56 * density;
        if (withAnimation) animate().translationY(y).setDuration(200).withEndAction(() -> {
            // After the slide this stub also sets the view GONE, so it gives up its layout space;
            // the library only translates the bar out of sight.
            if (hidden) setVisibility(GONE);
        }).start();
        else {
            setTranslationY(y);
            setVisibility(GONE);
        }
    }

    public void restoreBottomNavigation() {
        restoreBottomNavigation(true);
    }

    public void restoreBottomNavigation(boolean withAnimation) {
        hidden = false;
        setVisibility(VISIBLE);
        if (withAnimation) animate().translationY(0).setDuration(200).start();
        else setTranslationY(0);
    }

    @Nullable
    public View getViewAtPosition(int position) {
        return position >= 0 && position < bar.getChildCount() ? bar.getChildAt(position) : null;
    }

    private void render() {
        bar.removeAllViews();
        Context context = getContext();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            AHBottomNavigationItem item = items.get(i);
            boolean selected = i == currentItem;
            int color = selected ? accentColor : inactiveColor;

            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setContentDescription(item.getTitle(context));
            tab.setOnClickListener(v -> setCurrentItem(position, true));

            FrameLayout iconBox = new FrameLayout(context);
            ImageView icon = new ImageView(context);
            Drawable drawable = item.getDrawable(context);
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
                icon.setImageDrawable(drawable);
            }
            int iconSize = (int) (24 * density);
            iconBox.addView(icon, new LayoutParams(iconSize, iconSize, Gravity.CENTER));
            String badge = notifications.get(i);
            if (!TextUtils.isEmpty(badge)) {
                TextView badgeView = new TextView(context);
                badgeView.setText(badge);
                badgeView.setTextColor(Color.WHITE);
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                badgeView.setGravity(Gravity.CENTER);
                badgeView.setMinWidth((int) (16 * density));
                badgeView.setPadding((int) (3 * density), 0, (int) (3 * density), 0);
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(8 * density);
                bg.setColor(notificationBackgroundColor);
                badgeView.setBackground(bg);
                iconBox.addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.TOP | Gravity.END));
            }
            tab.addView(iconBox, new LinearLayout.LayoutParams((int) (40 * density), (int) (28 * density)));

            boolean showTitle = titleState == TitleState.ALWAYS_SHOW || titleState == TitleState.SHOW_WHEN_ACTIVE && selected;
            if (showTitle) {
                TextView title = new TextView(context);
                title.setText(item.getTitle(context));
                title.setTextColor(color);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 12 : 11);
                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.END);
                title.setGravity(Gravity.CENTER);
                tab.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            tab.setSelected(selected);
            bar.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
