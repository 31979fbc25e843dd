/*
 * Names three dialog buttons: positive, neutral and negative.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
