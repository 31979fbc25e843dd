package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of the last video scan, shared by the scan task, the grids and the restore task.
 */
public class DImagesFilesCollecterUnivideo {
    /**
     * These lists are static, so they outlive activities. The tests clear all three together so
     * the keys, map and list stay in step.
     */
    public static ArrayList<File> foundFiles = new ArrayList<>();
    public static HashMap<String, ArrayList<File>> organizedByFolder = new HashMap<>();
    /**
     * Folder names in the order they were first seen; grid positions index into it.
     */
    public static ArrayList<String> hashMapKeys = new ArrayList<>();
}
