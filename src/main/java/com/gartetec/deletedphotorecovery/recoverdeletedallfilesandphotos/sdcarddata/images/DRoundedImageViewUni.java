/*
 * Draws an ImageView clipped to a rounded rectangle that covers its whole bounds, with the corner
 * radius taken from a static field shared by all instances.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DRoundedImageViewUni extends ImageView
{
    /**
     * Static, so a change applies to every instance on its next draw.
     */
    public static float radius = 18.0f;
    
    public DRoundedImageViewUni(Context context) {
        super(context);
    }
    
    public DRoundedImageViewUni(Context context, AttributeSet set) {
        super(context, set);
    }
    
    public DRoundedImageViewUni(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.addRoundRect(new RectF(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight()), DRoundedImageViewUni.radius, DRoundedImageViewUni.radius, Path.Direction.CW);
        // The clip must come before super.onDraw so that the image is painted inside the rounded
        // path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
    
    public void setup() {
    }
}
