/*
 * Callback receiving a HorizontalScrollViewExt's new and previous scroll offsets.
 */
package minotia.telecom.com.util;

public interface ScrollViewListener {

    void onScrollChanged(HorizontalScrollViewExt scrollView,
                         int x, int y, int oldx, int oldy);

}
