/*
 * Reports whether a RecyclerView has content beyond its visible bottom edge, for linear and grid
 * layout managers.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Provides utilities to keep track of scrollable item counts in Recycler Views.
 */
public class RecyclerUtil {

    /**
     * The view must be a RecyclerView with an adapter. Other layout managers throw
     * NotImplementedException. For example, with 10 items and position 7 last visible, the result
     * is true. If position 9 is last visible and the last child's bottom is 1200 while the height
     * of 1000 minus 16 padding gives 984, the result is still true.
     */
    public static boolean canRecyclerViewScroll(View view) {
        boolean canScrollMore;
        RecyclerView rv = (RecyclerView) view;
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        int itemCount = rv.getAdapter().getItemCount();

        int lastVisibleIndex;
        if (lm instanceof LinearLayoutManager) {
            lastVisibleIndex = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof GridLayoutManager) {
            lastVisibleIndex = ((GridLayoutManager) lm).findLastVisibleItemPosition();
        } else {
            throw new MaterialDialog.NotImplementedException("Material Dialogs currently only supports LinearLayoutManager and GridLayoutManager. Please report any new layout managers.");
        }

        // NO_POSITION means nothing is laid out, so there is nothing to scroll.
        if (lastVisibleIndex == RecyclerView.NO_POSITION) {
            return false;
        }
        canScrollMore = (lastVisibleIndex != itemCount - 1);
        if (!canScrollMore) {
            canScrollMore = rv.getChildAt(rv.getChildCount() - 1).getBottom() > rv.getHeight() - rv.getPaddingBottom();
        }

        return canScrollMore;
    }

    public static boolean isRecyclerView(View view) {
        return view instanceof RecyclerView;
    }

}
