/*
 * Makes sure an image folder exists under the app's cache directory, and can empty it.
 */
package minotia.telecom.com.util;

import android.content.Context;

import java.io.File;

/**
 * Folder of downloaded images in the app's cache directory.
 */
public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "imagenes");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public void clear() {
        // Null when the folder is missing or cannot be read. Only its direct entries are deleted,
        // and the folder itself stays.
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }
}
