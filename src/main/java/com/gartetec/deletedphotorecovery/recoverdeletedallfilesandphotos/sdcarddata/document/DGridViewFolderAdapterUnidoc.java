package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Folder grid of the document scan: one cell per folder in hashMapKeys order, showing up to four
 * file-type icons of that folder's files.
 */
public class DGridViewFolderAdapterUnidoc extends BaseAdapter {
    private Context context;

    public DGridViewFolderAdapterUnidoc(Context context) {
        this.context = context;
    }

    /**
     * Count comes from the map but positions go through hashMapKeys, so both must hold the same
     * folders.
     */
    public int getCount() {
        return DImagesFilesCollecterUnidoc.organizedByFolder.size();
    }

    public Object getItem(int position) {
        return DImagesFilesCollecterUnidoc.organizedByFolder.get(DImagesFilesCollecterUnidoc.hashMapKeys.get(position));
    }

    /**
     * Every item has id 0; ids are not used to tell folders apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("WrongConstant")
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached; the grid adds
            // it.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.item_maingridview_uni, parent, false);
        } else {
            grid = convertView;
        }
        // The four cells are looked up on every call; there is no view holder.
        ImageView[] cells = {
                grid.findViewById(R.id.grid_item_image1),
                grid.findViewById(R.id.grid_item_image2),
                grid.findViewById(R.id.grid_item_image3),
                grid.findViewById(R.id.grid_item_image4)};
        // Only the first four files of a folder appear. A folder of 1 file shows one type icon and
        // three no_image cells.
        ArrayList<File> files = DImagesFilesCollecterUnidoc.organizedByFolder.get(DImagesFilesCollecterUnidoc.hashMapKeys.get(position));
        // Recycled views keep their old images, so every cell is set on each call; cells past the
        // folder's file count get no_image.
        for (int i = 0; i < cells.length; i++) {
            if (i < files.size()) {
                cells[i].setImageResource(iconFor(files.get(i).getName()));
            } else {
                cells[i].setImageResource(R.drawable.no_image);
            }
        }
        return grid;
    }

    /**
     * The icon of a document's type, whatever the case of its extension.
     */
    static int iconFor(String fileName) {
        // Lowercased first, so "REPORT.PDF" gets the pdf icon. Any other extension, ".docx"
        // included, gets no_image.
        fileName = fileName.toLowerCase();
        if (fileName.endsWith(".doc")) {
            return R.drawable.doc;
        } else if (fileName.endsWith(".txt")) {
            return R.drawable.txt;
        } else if (fileName.endsWith(".pdf")) {
            return R.drawable.pdf;
        }
        return R.drawable.no_image;
    }
}
