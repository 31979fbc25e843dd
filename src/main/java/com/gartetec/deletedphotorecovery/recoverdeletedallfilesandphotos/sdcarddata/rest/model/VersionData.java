package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model;

/**
 * Update prompt state for this process.
 */
public class VersionData {

    /**
     * Static, so it resets only with the process. The tests set it back to false between runs.
     */
    public static boolean isShownUpdateDialog;
}
