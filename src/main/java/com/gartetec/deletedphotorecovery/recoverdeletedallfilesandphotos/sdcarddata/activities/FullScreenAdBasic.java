package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;

/**
 * Same round-robin house ad as FullScreenAdRoundRect, shown in the plain full_screen_ad_basic
 * layout, which has the same views.
 */
public class FullScreenAdBasic extends FullScreenAdRoundRect {

    /**
     * Any layout the parent asks for is swapped for full_screen_ad_basic, so every view the parent
     * looks up must exist there too.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.full_screen_ad_basic);
    }
}
