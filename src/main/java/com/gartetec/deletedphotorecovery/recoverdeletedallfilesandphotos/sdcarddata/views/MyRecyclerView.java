/*
 * A RecyclerView that sets its own layout height whenever its number of attached child views
 * changes. The new height is that count times the first child's height plus one pixel, so its
 * height follows the rows it holds.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    /**
     * Child count at the last resize. It starts at 0, so the first draw with children resizes; an
     * equal count skips resizing.
     */
    private int oldCount;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Resize the view so that every row is shown, based on the first row's height
        if (getChildCount() > 0 && getChildCount() != this.oldCount) {
            int height = getChildAt(0).getHeight();
            this.oldCount = getChildCount();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // For example, 4 children with a first child 50 px tall give 4 * 51 = 204 px.
            layoutParams.height = getChildCount() * (height + 1);
            setLayoutParams(layoutParams);
        }
        // Drawing always goes on; the new height takes effect in the layout pass that
        // setLayoutParams requests.
        super.onDraw(canvas);
    }
}
