/*
 * Grid adapter for the folder overview: each cell shows up to four image previews from one folder
 * of DImagesFilesCollecterUni.organizedByFolder, picked through hashMapKeys by position. Previews
 * are decoded in two passes to keep memory use low for many thumbnails. The first pass reads only
 * the image bounds to derive a sample size, and the second decodes a reduced RGB_565 bitmap. Both
 * decode helpers are static, and they print and swallow failures, returning null or 0.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class DGridViewFolderAdapterUni extends BaseAdapter
{
	private Context context;
	static int sampleDivisor; //higher will lower memory and resolution
	
	public DGridViewFolderAdapterUni(Context context)
	{
		this.context = context;
	}
	
	 /**
	  * Decodes f at the scale from detectImageScaleRatio, and RGB_565 stores two bytes per pixel
	  * instead of four. Returns null when the file can't be opened or decoded.
	  */
	 public static Bitmap decodeImageForPreview(File f) 
	 {
	        try 
	        {
	            int scaleImageRatio=detectImageScaleRatio(f) ;
	            InputStream is = new FileInputStream(f);
	            BitmapFactory.Options o = new BitmapFactory.Options();
	            o.inPreferredConfig = Bitmap.Config.RGB_565;
	            o.inSampleSize=scaleImageRatio;
	            Bitmap loadedBmp = BitmapFactory.decodeStream(is, null, o);
	            is.close();
	            return loadedBmp;
	        } 
	        catch (Exception e) 
	        {
	            e.printStackTrace();
	        }
	        return null;
	    }
	 
	   /**
	    * Reads only the bounds, since inJustDecodeBounds allocates no pixels, and divides the
	    * longer side by sampleDivisor with integer division. Example: a 4000x3000 image with
	    * sampleDivisor 500 gives 4000/500 = 8, so the preview decodes at about 500x375.
	    * BitmapFactory treats values of 1 or less as full size and rounds other values down to a
	    * power of two. Returns 0 on any exception.
	    */
	   public static int detectImageScaleRatio( File file)
	    {
	    	int scale=0;
	    	
	    	double calculatedValue=0;
	    	 try 
		     {
	    		 InputStream is = new FileInputStream(file);
		         BitmapFactory.Options box=new BitmapFactory.Options();
		         box.inJustDecodeBounds=true;
		         BitmapFactory.decodeStream(is, null, box);
		         is.close();
		    	 if(box.outHeight>=box.outWidth)
		    	 {
		    		 calculatedValue=box.outHeight/sampleDivisor;
		    	
		    	 }
		    	 else
		    	 {
		    		 calculatedValue=box.outWidth/sampleDivisor;
		    	 }
		    	 
		    	 calculatedValue=Math.floor(calculatedValue);
		    	 
		    	 scale=(int)calculatedValue;
		        
		     }
	        	catch(Exception e)
	        	{
	        		e.printStackTrace();
	        	}
	    	return scale;
	    }
	
	@Override
	public int getCount() 
	{
		return DImagesFilesCollecterUni.organizedByFolder.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return DImagesFilesCollecterUni.organizedByFolder.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		View view = convertView;
		
		 if (view == null) 
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_maingridview_uni, parent, false);
			
		}
		 
		ImageView im1=view.findViewById(R.id.grid_item_image1);
		ImageView im2=view.findViewById(R.id.grid_item_image2);
		ImageView im3=view.findViewById(R.id.grid_item_image3);
		ImageView im4=view.findViewById(R.id.grid_item_image4);
		// Cells fill left to right: image i shows the folder's i-th file when the folder has more
		// than i files, and otherwise shows the no_image drawable, so every slot of a reused view
		// is reset.
		int length=DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(position)).size();
		if(length>=1)
		{
			File file=DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(position)).get(0);
			Bitmap bitmap=decodeImageForPreview(file);
			
			im1.setImageBitmap(bitmap);
		}
		else
		{
			im1.setImageResource(R.drawable.no_image);
		}
		
		if(length>=2)
		{
			File file=DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(position)).get(1);
			Bitmap bitmap=decodeImageForPreview(file);
			im2.setImageBitmap(bitmap);
		}
		else
		{
			im2.setImageResource(R.drawable.no_image);
		}
		
		if(length>=3)
		{
			File file=DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(position)).get(2);
			Bitmap bitmap=decodeImageForPreview(file);
			im3.setImageBitmap(bitmap);
		}
		else
		{
			im3.setImageResource(R.drawable.no_image);
		}
		
		if(length>=4)
		{
			File file=DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(position)).get(3);
			Bitmap bitmap=decodeImageForPreview(file);
			im4.setImageBitmap(bitmap);
		}
		else
		{
			im4.setImageResource(R.drawable.no_image);
		}
		
		return view;
	}

}
