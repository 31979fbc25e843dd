/*
 * Feeds a grid with one cell per folder of videos held in the static maps of
 * DImagesFilesCollecterUnivideo, showing icons for a folder's first four files. getView finds the
 * cell's folder through hashMapKeys and then organizedByFolder, and picks an icon for each of four
 * slots by file extension. The two static helpers downsample an image file for preview by reading
 * it twice: once for its size, then for its pixels, with the scale derived from sampleDivisor.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos;

import android.annotation.SuppressLint;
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
import java.util.regex.Pattern;

 public  class DGridViewFolderAdapterUnivideo extends BaseAdapter {
     private Context context;

     public DGridViewFolderAdapterUnivideo(Context context) {
         this.context = context;
     }

     /**
      * Divisor for the longer side in detectImageScaleRatio; it must be nonzero, since zero throws
      * inside the try and yields a ratio of 0.
      */
     static int sampleDivisor;
     /**
      * Returns null when opening or decoding throws; RGB_565 stores two bytes per pixel instead of
      * the default four.
      */
     public static Bitmap decodeImageForPreview(File fInput) {
         try {
             InputStream inputStream = new FileInputStream(fInput);
             BitmapFactory.Options option = new BitmapFactory.Options();
             option.inPreferredConfig = Bitmap.Config.RGB_565;
             // detectImageScaleRatio opens the file on a separate stream, so this stream is still
             // at its start when decoding begins; a ratio of 0 or 1 decodes at full size.
             option.inSampleSize = detectImageScaleRatio(fInput);
             Bitmap realImage = BitmapFactory.decodeStream(inputStream, null, option);
             inputStream.close();
             return realImage;
         } catch (Exception e) {
             e.printStackTrace();
             return null;
         }
     }

     public static int detectImageScaleRatio(File imgFile) {
         try {
             InputStream inputStream = new FileInputStream(imgFile);
             BitmapFactory.Options option = new BitmapFactory.Options();
             // Reads only the header: outWidth and outHeight are filled and no pixel memory is
             // allocated.
             option.inJustDecodeBounds = true;
             BitmapFactory.decodeStream(inputStream, null, option);
             inputStream.close();

             int realHeight = option.outHeight;
             int realWidth = option.outWidth;
             // The longer side decides, with height used on a tie; for 1200x800 and a
             // sampleDivisor of 300 the ratio is 1200 / 300 = 4, and because integer division
             // already truncates, Math.floor changes nothing.
             if (realHeight >= realWidth) {
                 return (int) Math.floor(realHeight / sampleDivisor);
             } else {
                 return (int) Math.floor(realWidth / sampleDivisor);
             }
         } catch (Exception e) {
             e.printStackTrace();
             // Any failure gives 0, which decodeImageForPreview passes on as a full-size decode.
             return 0;
         }
     }

     public int getCount() {
         // One cell per folder entry in the map.
         return DImagesFilesCollecterUnivideo.organizedByFolder.size();
     }

     /**
      * Looks up the map with the raw position, whereas getView first turns the position into a key
      * through hashMapKeys.
      */
     public Object getItem(int position) {
         return DImagesFilesCollecterUnivideo.organizedByFolder.get(position);
     }

     /**
      * Every item reports id 0.
      */
     public long getItemId(int position) {
         return 0;
     }

     @SuppressLint("WrongConstant")
     public View getView(int position, View convertView, ViewGroup parent) {

         View grid;
         // A recycled cell keeps its old icons, so every slot below is set on each call, either to
         // an icon or to no_image.
         if (convertView == null) {
             LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             grid = inflater.inflate(R.layout.item_maingridview_uni, parent, false);

         } else {
             grid = convertView;
         }
         final ImageView topLeftImg = grid.findViewById(R.id.grid_item_image1);
         ImageView topRightImg = grid.findViewById(R.id.grid_item_image2);
         ImageView bottomLeftImg = grid.findViewById(R.id.grid_item_image3);
         ImageView bottomRightImg = grid.findViewById(R.id.grid_item_image4);


         // Number of files in this cell's folder, which decides how many of the four slots can
         // show a file icon.
         int noOfImages = DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position)).size();

         // Slot 1 takes the first file: .mp4, .3gp and .avi each get their own icon and any other
         // name gets no_image; for a folder of A.MP4 and b.txt, slot 1 shows mp4 and slots 2 to 4
         // show no_image.
         if (noOfImages >= 1) {
             String videoName = DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position)).get(0).getName().toLowerCase();
             // The name is lower-cased for the endsWith check that runs first.
             if (videoName.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 topLeftImg.setImageResource(R.drawable.mp4);
             } else if (videoName.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 topLeftImg.setImageResource(R.drawable.ic3gp);
             } else if (videoName.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 topLeftImg.setImageResource(R.drawable.avi);
             } else {
                 topLeftImg.setImageResource(R.drawable.no_image);
             }

         } else {
             topLeftImg.setImageResource(R.drawable.no_image);
         }
         // Slots 2 to 4 repeat the same test on the second, third and fourth file.
         if (noOfImages >= 2) {
             String videoName = DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position)).get(1).getName().toLowerCase();
             if (videoName.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 topRightImg.setImageResource(R.drawable.mp4);
             } else if (videoName.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 topRightImg.setImageResource(R.drawable.ic3gp);
             } else if (videoName.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 topRightImg.setImageResource(R.drawable.avi);
             } else {
                 topRightImg.setImageResource(R.drawable.no_image);
             }
         } else {
             topRightImg.setImageResource(R.drawable.no_image);
         }
         if (noOfImages >= 3) {
             String videoName = DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position)).get(2).getName().toLowerCase();
             if (videoName.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 bottomLeftImg.setImageResource(R.drawable.mp4);
             } else if (videoName.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 bottomLeftImg.setImageResource(R.drawable.ic3gp);
             } else if (videoName.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 bottomLeftImg.setImageResource(R.drawable.avi);
             } else {
                 bottomLeftImg.setImageResource(R.drawable.no_image);
             }
         } else {
             bottomLeftImg.setImageResource(R.drawable.no_image);
         }
         if (noOfImages >= 4) {
             String videoName = DImagesFilesCollecterUnivideo.organizedByFolder.get(DImagesFilesCollecterUnivideo.hashMapKeys.get(position)).get(3).getName().toLowerCase();
             if (videoName.endsWith(".mp4") && Pattern.compile("(.*)((\\.(mp4))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 bottomRightImg.setImageResource(R.drawable.mp4);
             } else if (videoName.endsWith(".3gp") && Pattern.compile("(.*)((\\.(3gp))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 bottomRightImg.setImageResource(R.drawable.ic3gp);
             } else if (videoName.endsWith(".avi") && Pattern.compile("(.*)((\\.(avi))$)", Pattern.CASE_INSENSITIVE).matcher(videoName).matches()) {
                 bottomRightImg.setImageResource(R.drawable.avi);
             } else {
                 bottomRightImg.setImageResource(R.drawable.no_image);
             }
         } else {
             bottomRightImg.setImageResource(R.drawable.no_image);
         }
         // Files past the fourth are not shown in the cell.
         return grid;
     }
 }
