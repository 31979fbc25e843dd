package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the app on external storage.
 */
public class FileUtil {

    /**
     * Where the last ad data JSON is kept.
     */
    public static File getHomeAdFile(Context context) {
        // If getExternalFilesDir returns null, File(null, name) gives the relative path
        // "home_ads.json".
        return new File(context.getExternalFilesDir(null), "home_ads.json");
    }

    public static void saveFileToSdCard(File file, String text) throws IOException {
        // An existing file is overwritten, not appended to.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
