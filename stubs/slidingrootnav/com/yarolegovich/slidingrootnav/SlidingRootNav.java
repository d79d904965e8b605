/*
 * Each call passes the menu view and the animated flag to the DrawerLayout.
 */
package com.yarolegovich.slidingrootnav;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

// Stand-in for SlidingRootNav: the side menu that SlidingRootNavBuilder.inject() put in an androidx DrawerLayout;
// opening, closing and the open state are the DrawerLayout's.
public class SlidingRootNav {
    private final DrawerLayout drawer;
    private final View menu;

    SlidingRootNav(DrawerLayout drawer, View menu) {
        this.drawer = drawer;
        this.menu = menu;
    }

    public void openMenu(boolean animated) {
        drawer.openDrawer(menu, animated);
    }

    public void closeMenu(boolean animated) {
        drawer.closeDrawer(menu, animated);
    }

    public boolean isMenuOpened() {
        return drawer.isDrawerOpen(menu);
    }
}
