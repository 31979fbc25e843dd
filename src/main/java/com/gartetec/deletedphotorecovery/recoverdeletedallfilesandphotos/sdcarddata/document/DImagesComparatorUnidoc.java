/*
 * Orders files by last-modified time, oldest first; files with equal timestamps compare as equal.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document;

import java.io.File;
import java.util.Comparator;

public class DImagesComparatorUnidoc implements Comparator<File>
{
    @Override
    public int compare(final File lhs, final File rhs) {
        if (lhs.lastModified() > rhs.lastModified()) {
            return 1;
        }
        if (lhs.lastModified() < rhs.lastModified()) {
            return -1;
        }
        return 0;
    }
}
