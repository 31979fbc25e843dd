/*
 * Orders files by last-modified time, oldest first in an ascending sort, using comparisons rather
 * than subtraction so the long timestamps are never narrowed.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos;

import java.io.File;
import java.util.Comparator;

public class DImagesComparatorUnivideo implements Comparator<File>{
    @Override
    public int compare(File o1, File o2) {
        return o1.lastModified() > o2.lastModified() ? 1 : (o1.lastModified() < o2.lastModified() ? -1 : 0);

    }
}
