/*
 * Feeds the grid of one scanned folder: it looks up the folder name at folderIndex in hashMapKeys
 * and reads that folder's files from organizedByFolder. Each cell gets a fixed icon chosen by file
 * extension, and a selected background when its position is in
 * DImageView_ActivityUnivideo.selectedPositions. Two static helpers decode an image file,
 * downsampled, for a preview.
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
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DImagesHeightAdjusterUni;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImagesviewItemAdaptervideo extends BaseAdapter {
	Context context;
	/**
	 * Position of the folder's name in hashMapKeys; every lookup goes through that list, so it
	 * must stay unchanged while the adapter is in use.
	 */
	int folderIndex;

	ImagesviewItemAdaptervideo(Context c, int folderPosition) {
		context = c;
		folderIndex = folderPosition;
	}

	@Override
	public int getCount() {
		return DImagesFilesCollecterUnivideo.organizedByFolder.get(
				DImagesFilesCollecterUnivideo.hashMapKeys.get(folderIndex))
				.size();
	}

	@Override
	public Object getItem(int position) {
		return DImagesFilesCollecterUnivideo.organizedByFolder.get(
				DImagesFilesCollecterUnivideo.hashMapKeys.get(folderIndex))
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	/**
	 * Decodes with RGB_565 (two bytes per pixel) and the sample size from detectImageScaleRatio,
	 * which opens the file a second time to read its bounds. Any exception is logged and null is
	 * returned.
	 */
	public static Bitmap decodeImageForPreview(File file) {
		try {
			InputStream is = new FileInputStream(file);
			BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
			bfoOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			bfoOptions.inSampleSize = detectImageScaleRatio(file);
			Bitmap loadingBitmap = BitmapFactory.decodeStream(is, null, bfoOptions);
			is.close();
			return loadingBitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads only the image bounds, then divides the longer side by CellWidth and rounds down; a
	 * 4000x3000 image with a CellWidth of 500 gives 8. It returns 0 on failure or for images
	 * smaller than a cell, and BitmapFactory treats a sample size below 1 as 1.
	 */
	public static int detectImageScaleRatio(File file) {
		int inSampleSize = 0;
		try {
			BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
			InputStream is;
			is = new FileInputStream(file);
			bfoOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, bfoOptions);
			is.close();
			if (bfoOptions.outHeight >= bfoOptions.outWidth) {
				inSampleSize = (int) Math.floor((bfoOptions.outHeight / DImagesHeightAdjusterUni.CellWidth));
			} else {
				inSampleSize = (int) Math.floor((bfoOptions.outWidth / DImagesHeightAdjusterUni.CellWidth));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inSampleSize;
	}

	@SuppressLint("WrongConstant")
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A recycled view is reused as it is; a new one is inflated only when none is passed in.
		if (v == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.image_activity_grid_item_uni, parent, false);
		}

		ImageView imagePreview = (ImageView) v
				.findViewById(R.id.imagepreview);
		DImagesHeightAdjusterUni imageBackground = (DImagesHeightAdjusterUni) v
				.findViewById(R.id.imgitembackground);
		// The background is set on every call, so a recycled view never keeps the highlight from
		// its previous position.
		if (DImageView_ActivityUnivideo.selectedPositions.contains(position)) {
			imageBackground.setBackgroundResource(R.drawable.gridviewitemselected);
		} else {
			imageBackground.setBackgroundResource(R.drawable.gridviewitem);
		}
		// The name is lowercased before the extension checks, so "CLIP.MP4" still gets the mp4
		// icon.
		String fileName = DImagesFilesCollecterUnivideo.organizedByFolder.get(
				DImagesFilesCollecterUnivideo.hashMapKeys.get(folderIndex))
				.get(position).getName().toLowerCase();
		if (fileName.endsWith(".mp4")) {
			Pattern p = Pattern.compile(
					"(.*)((\\.(mp4))$)",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(fileName);
			if (m.matches()) {
				imagePreview.setImageResource(R.drawable.mp4);
			}
		} else if (fileName.endsWith(".3gp")) {
			Pattern p = Pattern.compile(
					"(.*)((\\.(3gp))$)",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(fileName);
			if (m.matches()) {
				imagePreview.setImageResource(R.drawable.ic3gp);
			}
		} else if (fileName.endsWith(".avi")) {
			Pattern p = Pattern.compile(
					"(.*)((\\.(avi))$)",
					Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(fileName);
			if (m.matches()) {
				imagePreview.setImageResource(R.drawable.avi);
			}
		} else {
			imagePreview.setImageResource(R.drawable.no_image);
		}
		return v;
	}
}
