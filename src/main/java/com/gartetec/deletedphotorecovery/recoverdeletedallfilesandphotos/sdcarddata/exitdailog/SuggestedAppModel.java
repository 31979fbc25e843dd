package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog;

/**
 * One suggested app shown on a page of the exit dialog's pager.
 */
public class SuggestedAppModel {
    public String appName;
    public String packageName;
    public String icon;
    public String description;
    /**
     * installs and rating are shown as text exactly as stored.
     */
    public String installs;
    public String rating;
    public String promotionPhoto;
    public String promotionLink;
}
