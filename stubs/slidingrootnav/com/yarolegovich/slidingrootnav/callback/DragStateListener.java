/*
 * Calls come paired: start, then end.
 */
package com.yarolegovich.slidingrootnav.callback;

// Stand-in for SlidingRootNav's DragStateListener: told when the menu starts moving and where it came to rest.
public interface DragStateListener {
    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
