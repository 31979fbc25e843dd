package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Cell that is always measured as a square cellWidth by cellWidth, whatever the parent asks for.
 */
public class DSquareImageViewUni extends RelativeLayout {
    static public int aMesuredCellWidth = 0;
    /**
     * Computed once when the class loads. If DMain_ActivityUni.screenWidth is still 0 at that
     * point (a video, audio or document grid opened first), onMeasure takes it from the display.
     */
    static public int cellWidth = ((DMain_ActivityUni.screenWidth / 2) - 50);

    public DSquareImageViewUni(Context context, int size) {
        super(context);
    }

    public DSquareImageViewUni(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DSquareImageViewUni(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.EXACTLY);
        if (cellWidth <= 0) cellWidth = getResources().getDisplayMetrics().widthPixels / 2 - 50;
        int exactSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);
        // The measure specs passed in are ignored, and both branches below call super with the
        // same exact size.
        setMeasuredDimension(cellWidth, cellWidth);
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(exactSpec, exactSpec);
        } else {
            super.onMeasure(exactSpec, exactSpec);
        }
    }
}
