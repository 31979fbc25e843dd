package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared results of the document scan: the files found, the same files grouped by parent folder
 * name, and the folder names in first-seen order (the folder index used by the screens).
 */
public class DImagesFilesCollecterUnidoc {
    public static ArrayList<File> foundFiles = new ArrayList<>();
    /**
     * Adapters look up folders through hashMapKeys, so every name in it needs an entry here.
     */
    public static HashMap<String, ArrayList<File>> organizedByFolder = new HashMap<>();
    public static ArrayList<String> hashMapKeys = new ArrayList<>();
}
