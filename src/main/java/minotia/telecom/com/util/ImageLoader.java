/*
 * Keeps one FileCache built from the context it is given.
 */
package minotia.telecom.com.util;

import android.content.Context;

/**
 * Image loader over the FileCache folder; building it makes sure the folder exists.
 */
public class ImageLoader {

    private FileCache fileCache;

    public ImageLoader(Context context) {
        fileCache = new FileCache(context);
    }
}
