/*
 * inject() must run after setContentView, since it moves the first child of android.R.id.content;
 * the listener turns each run from idle back to idle into one onDragStart and one onDragEnd, which
 * carries the final open state.
 */
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

// Stand-in for SlidingRootNav's builder: inject() moves the activity's content into an androidx DrawerLayout
// whose start drawer is the menu layout, and feeds the DragStateListeners from the DrawerLayout's state changes.
// DrawerLayout slides the menu over the content: the content's scale, elevation and Y translation are not
// available and those options are ignored; the drag distance becomes the menu's width.
public class SlidingRootNavBuilder {
    // so that the window saves and restores the DrawerLayout's open state with the activity's views
    private static final int DRAWER_ID = View.generateViewId();

    private final Activity activity;
    private final List<DragStateListener> dragStateListeners = new ArrayList<>();
    private int menuLayout;
    private int dragDistance = 180;
    private boolean menuOpened;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layout) {
        menuLayout = layout;
        return this;
    }

    /** In dp: the width of the menu. */
    public SlidingRootNavBuilder withDragDistance(int dp) {
        dragDistance = dp;
        return this;
    }

    public SlidingRootNavBuilder withRootViewScale(float scale) {
        return this;
    }

    public SlidingRootNavBuilder withRootViewElevation(int dp) {
        return this;
    }

    public SlidingRootNavBuilder withRootViewYTranslation(int dp) {
        return this;
    }

    public SlidingRootNavBuilder withMenuOpened(boolean opened) {
        menuOpened = opened;
        return this;
    }

    /** DrawerLayout always takes the taps on the content while the menu is open (a tap there closes it). */
    public SlidingRootNavBuilder withContentClickableWhenMenuOpened(boolean clickable) {
        return this;
    }

    /** The window restores the open state itself (see DRAWER_ID), after onCreate. */
    public SlidingRootNavBuilder withSavedState(Bundle state) {
        return this;
    }

    public SlidingRootNavBuilder addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        content.removeView(root);
        final DrawerLayout drawer = new DrawerLayout(activity);
        drawer.setId(DRAWER_ID);
        drawer.addView(root, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final View menu = LayoutInflater.from(activity).inflate(menuLayout, drawer, false);
        // The default 180 dp at density 2 gives a 360 px menu.
        int width = Math.round(dragDistance * activity.getResources().getDisplayMetrics().density);
        drawer.addView(menu, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        content.addView(drawer);
        if (menuOpened) {
            drawer.openDrawer(menu, false);
        }
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            private boolean moving;
            private int drawerState;
            // A settling menu moves in computeScroll(), which runs when the view draws: each frame calls it too,
            // so that a host that draws no frames (Robolectric) still sees the menu open and close.
            private final Runnable settle = new Runnable() {
                @Override
                public void run() {
                    if (drawerState == DrawerLayout.STATE_SETTLING) {
                        drawer.computeScroll();
                        drawer.postOnAnimation(this);
                    }
                }
            };

            @Override
            public void onDrawerStateChanged(int state) {
                drawerState = state;
                if (state == DrawerLayout.STATE_SETTLING) {
                    drawer.postOnAnimation(settle);
                }
                if (state != DrawerLayout.STATE_IDLE && !moving) {
                    moving = true;
                    for (DragStateListener listener : dragStateListeners) {
                        listener.onDragStart();
                    }
                } else if (state == DrawerLayout.STATE_IDLE && moving) {
                    moving = false;
                    for (DragStateListener listener : dragStateListeners) {
                        listener.onDragEnd(drawer.isDrawerOpen(menu));
                    }
                }
            }
        });
        return new SlidingRootNav(drawer, menu);
    }
}
