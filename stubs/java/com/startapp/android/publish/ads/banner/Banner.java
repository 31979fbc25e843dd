package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the StartApp SDK's banner: an empty view. No ad network is reachable, so its load
 * ends with onFailedToReceiveAd on the main looper.
 */
public class Banner extends View {

    public Banner(Context context, final BannerListener listener) {
        super(context);
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }
}
