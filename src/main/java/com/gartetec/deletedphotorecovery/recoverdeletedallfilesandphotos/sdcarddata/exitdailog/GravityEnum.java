package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog;

/**
 * Alignment choices: start, center and end.
 */
public enum GravityEnum {
    START,
    CENTER,
    END
}
