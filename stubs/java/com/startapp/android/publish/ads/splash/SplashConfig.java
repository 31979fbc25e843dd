package com.startapp.android.publish.ads.splash;

/** Stand-in for the StartApp SDK's splash settings; the stand-in splash shows nothing. */
public class SplashConfig {

    public enum Theme {
        USER_DEFINED
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setCustomScreen(int layoutResId) {
        return this;
    }
}
