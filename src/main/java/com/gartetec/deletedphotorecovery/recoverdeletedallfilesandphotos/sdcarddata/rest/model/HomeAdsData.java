package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model;

import java.util.ArrayList;

/**
 * The ad-data server's answer, read with Gson: the latest published version of the app, the
 * full-screen house ads and the circle (pulsing promo) ads. Image fields are paths relative to
 * the ad host.
 */
public class HomeAdsData {
    /**
     * Gson fills these private fields by name, so renaming a field breaks reading unless the JSON
     * key changes too. A key missing from the JSON leaves its field at 0 or null.
     */
    private float version;
    private ArrayList<FullAdsSubData> fullAdsSubList;
    private ArrayList<AdsSubData> advDetailCircleAds;

    public float getVersion() {
        return version;
    }

    public ArrayList<FullAdsSubData> getFullAdsSubList() {
        // Null when the JSON has no fullAdsSubList key.
        return fullAdsSubList;
    }

    public ArrayList<AdsSubData> getAdvDetailCircleAds() {
        return advDetailCircleAds;
    }

    /**
     * One full-screen house ad.
     */
    public static class FullAdsSubData {
        private String appName;
        private String appIcon;
        private String appBanner;
        private String appRating;
        private String appDownload;
        private String appPackage;
        private String appDescription;

        public String getAppName() {
            return appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppBanner() {
            return appBanner;
        }

        public String getAppRating() {
            return appRating;
        }

        public String getAppDownload() {
            return appDownload;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public String getAppDescription() {
            return appDescription;
        }
    }

    /**
     * One circle ad; appLink is the advertised app's package.
     */
    public static class AdsSubData {
        private String appIcon;
        private String appLink;

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppLink() {
            return appLink;
        }
    }
}
