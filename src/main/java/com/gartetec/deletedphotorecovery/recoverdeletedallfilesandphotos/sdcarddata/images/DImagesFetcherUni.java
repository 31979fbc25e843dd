package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the storage roots that the recovery scans walk: the primary external storage and every
 * other mounted volume.
 */
public class DImagesFetcherUni {

    /**
     * Returns the root path of each mounted volume, the primary one first. Other volumes come from
     * getExternalFilesDirs, whose app folders are cut before "/Android/". Returns null when no
     * volume is mounted.
     */
    public static ArrayList<String> getStorageVolums(Context context) {
        ArrayList<String> volumes = new ArrayList<>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            volumes.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        for (File dir : context.getExternalFilesDirs(null)) {
            // A volume that is not available gives a null entry.
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            // Example: "/storage/1234-5678/Android/data/pkg/files" is cut to "/storage/1234-5678".
            int cut = path.indexOf("/Android/");
            // Because the check is cut > 0, a path that has no "/Android/", or starts with it, is
            // kept whole.
            String root = cut > 0 ? path.substring(0, cut) : path;
            // A root already listed, such as the primary one, is not added twice.
            if (!volumes.contains(root)) {
                volumes.add(root);
            }
        }
        // Callers get null rather than an empty list when nothing is mounted.
        return volumes.isEmpty() ? null : volumes;
    }
}
