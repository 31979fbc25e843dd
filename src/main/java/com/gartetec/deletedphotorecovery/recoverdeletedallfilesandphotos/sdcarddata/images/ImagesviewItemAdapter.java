/*
 * Backs the grid for a single folder's images. folderIndex picks a key from
 * DImagesFilesCollecterUni.hashMapKeys, and that key selects the file list in organizedByFolder.
 * Each cell decodes its file from disk at a reduced size and gets the selected background when
 * DImageView_ActivityUni.selectedPositions contains its position.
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

public class ImagesviewItemAdapter extends BaseAdapter {
    Context context;
    int folderIndex = 0;

    ImagesviewItemAdapter(Context context, int folderIndex) {
        this.context = context;
        this.folderIndex = folderIndex;
    }

    /**
     * Decodes at RGB_565 (2 bytes per pixel) with the sample size from detectImageScaleRatio; on
     * any error it returns null, which leaves the cell without an image.
     */
    public static Bitmap decodeImageForPreview(File file) {
        try {
            InputStream inputStream = new FileInputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = detectImageScaleRatio(file);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * First pass reads only the bounds; the longer side divided by the cell width gives the sample
     * size, e.g. 4000x3000 with a 500-pixel cell gives 8. BitmapFactory treats values below 1 as
     * 1.
     */
    public static int detectImageScaleRatio(File file) {
        try {
            InputStream inputStream = new FileInputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            if (options.outHeight >= options.outWidth) {
                return (int) Math.floor(options.outHeight / DImagesHeightAdjusterUni.CellWidth);
            }
            return (int) Math.floor(options.outWidth / DImagesHeightAdjusterUni.CellWidth);
        } catch (Exception e) {
            e.printStackTrace();
            // On error 0 is returned, so the preview decodes at full size.
            return 0;
        }
    }

    @Override
    public int getCount() {
        // hashMapKeys.get throws if folderIndex is outside the list.
        return DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(this.folderIndex)).size();
    }

    @Override
    public Object getItem(int i) {
        return DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(this.folderIndex)).get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_activity_grid_item_uni, viewGroup, false);
        }
        ImageView imageView = view.findViewById(R.id.imagepreview);
        DImagesHeightAdjusterUni imgItemBackground = view.findViewById(R.id.imgitembackground);
        if (DImageView_ActivityUni.selectedPositions.contains(i)) {
            imgItemBackground.setBackgroundResource(R.drawable.gridviewitemselected);
        } else {
            imgItemBackground.setBackgroundResource(R.drawable.gridviewitem);
        }
        // The file is decoded synchronously on every getView call, including for recycled views.
        imageView.setImageBitmap(decodeImageForPreview(DImagesFilesCollecterUni.organizedByFolder.get(DImagesFilesCollecterUni.hashMapKeys.get(this.folderIndex)).get(i)));
        return view;
    }
}
