/*
 * Draws an ImageView's content inside a circle. Before each draw it clips the canvas to a circle
 * centred in the view, with a radius of half the shorter side. The parent then draws the image
 * inside that clip.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that clips its content to the largest circle centred in the view before drawing.
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CircleImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // In a 200 by 100 view the circle is centred at (100, 50) with radius 50, so the sides
        // outside it stay blank.
        path.addCircle(getWidth() / 2.0f, getHeight() / 2.0f, Math.min(getWidth(), getHeight()) / 2.0f, Path.Direction.CW);
        // The clip has to be set before super.onDraw, or the image would be drawn unclipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
