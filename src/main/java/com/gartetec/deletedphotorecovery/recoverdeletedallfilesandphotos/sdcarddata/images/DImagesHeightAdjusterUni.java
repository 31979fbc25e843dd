/*
 * LinearLayout that measures as a square, with height equal to its measured width, and stores that
 * width less 10 in the static CellWidth.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DImagesHeightAdjusterUni extends LinearLayout 
{
	public static int CellWidth;	
	
	public DImagesHeightAdjusterUni(Context context) 
	{
        super(context);
    }
    
    
    public DImagesHeightAdjusterUni(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
    
    public DImagesHeightAdjusterUni(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int  widthMeasureSpec, int heightMeasureSpec ) 
    {
        // Passing the width spec for both dimensions measures children against the width, and
        // setMeasuredDimension then forces the height to equal the width. CellWidth is overwritten
        // on every measure, so it holds the last cell measured.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());  
        
        
        CellWidth = getMeasuredWidth() -  10 ;
        
    }
    

}
