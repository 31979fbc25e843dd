/*
 * Feeds the per-folder document grid. Each count, item and bind resolves folderIndex through
 * hashMapKeys to a folder name and then to that folder's file list in organizedByFolder, so both
 * collections must be filled and the index valid before the grid is drawn. A cell shows the
 * selected background when its position is in DImageView_ActivityUnidoc.selectedPositions, and its
 * picture comes from DGridViewFolderAdapterUnidoc.iconFor.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DImagesHeightAdjusterUni;

/**
 * Grid adapter for the documents of one folder, chosen by folderIndex in hashMapKeys; each cell
 * shows the icon of its file's type.
 */
public class ImagesviewItemAdapterdoc extends BaseAdapter {
    Context context;
    int folderIndex;

    ImagesviewItemAdapterdoc(Context c, int folderPosition) {
        context = c;
        folderIndex = folderPosition;
    }

    @Override
    public int getCount() {
        return DImagesFilesCollecterUnidoc.organizedByFolder.get(
                DImagesFilesCollecterUnidoc.hashMapKeys.get(folderIndex)).size();
    }

    @Override
    public Object getItem(int position) {
        return DImagesFilesCollecterUnidoc.organizedByFolder.get(
                DImagesFilesCollecterUnidoc.hashMapKeys.get(folderIndex)).get(position);
    }

    @Override
    public long getItemId(int position) {
        // All items share id 0; nothing here tells items apart by id.
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A new cell is inflated only when the grid offers no recycled one; attachToRoot is false
        // so the grid adds the cell itself.
        if (v == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.image_activity_grid_item_uni, parent, false);
        }
        ImageView imagePreview = v.findViewById(R.id.imagepreview);
        DImagesHeightAdjusterUni imageBackground = v.findViewById(R.id.imgitembackground);
        // Both branches set a background because a reused cell would otherwise keep the last state
        // it showed.
        if (DImageView_ActivityUnidoc.selectedPositions.contains(position)) {
            imageBackground.setBackgroundResource(R.drawable.gridviewitemselected);
        } else {
            imageBackground.setBackgroundResource(R.drawable.gridviewitem);
        }
        // For a file named Report.PDF, iconFor lowercases the name and returns the pdf icon; any
        // other extension gets no_image.
        String fileName = DImagesFilesCollecterUnidoc.organizedByFolder.get(
                DImagesFilesCollecterUnidoc.hashMapKeys.get(folderIndex)).get(position).getName();
        imagePreview.setImageResource(DGridViewFolderAdapterUnidoc.iconFor(fileName));
        return v;
    }
}
