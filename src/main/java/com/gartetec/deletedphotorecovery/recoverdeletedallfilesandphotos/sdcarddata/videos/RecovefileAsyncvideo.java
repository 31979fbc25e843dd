/*
 * Copies the selected videos of one scanned folder into a RecoverData folder on external storage
 * in the background, registers each copy with MediaStore, and reports the result after an
 * interstitial. Selected positions index into that folder's list in organizedByFolder.
 * restoredCount counts the copies that succeeded, and onPostExecute compares it with the number of
 * selected positions. The restore dialog that is dismissed at the end is a static field of
 * DImageView_ActivityUnivideo.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class RecovefileAsyncvideo extends AsyncTask<Void, Integer, Void> {
    private Context context;
    private int folderIndex;
    private ArrayList<Integer> selectedPositions;
    private Activity activity;
    /**
     * Increased only after a copy returns without error, so it never exceeds the selection size.
     */
    private int restoredCount = 0;

    RecovefileAsyncvideo(Context c, int folderIndex,
                         ArrayList<Integer> selectedTASKItems,
                         Activity activity) {
        this.context = c;
        this.folderIndex = folderIndex;
        this.selectedPositions = selectedTASKItems;
        this.activity = activity;
    }

    protected Void recoverInBackground(Void... args) {
        this.transferAllImages();
        return null;
    }

    /**
     * With 5 videos selected and 3 copied, the message reads "2 Videos Could Not Be Restored !".
     */
    protected void showRecoveredMessage(Void result) {

        // The toast and the closing of the restore dialog wait until the interstitial closes or
        // fails to load. It reports success only when every selected video was copied.
        final String message = restoredCount == selectedPositions.size() ? "Videos Restored Successfully !"
                : (selectedPositions.size() - restoredCount) + " Videos Could Not Be Restored !";
        AdsConfig.setAdmobInterstitial(new AdListener() {

            @Override
            public void onAdClosed() {
                Toast.makeText(activity, message,
                        Toast.LENGTH_SHORT).show();
                DImageView_ActivityUnivideo.dCheckRestoreDialogUnivideo.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(activity, message,
                        Toast.LENGTH_SHORT).show();
                DImageView_ActivityUnivideo.dCheckRestoreDialogUnivideo.dismiss();
            }
        });

    }

    @Override
    protected Void doInBackground(Void... args) {
        return recoverInBackground(args);
    }

    @Override
    protected void onPostExecute(Void result) {
        showRecoveredMessage(result);
    }

    public void transferAllImages() {
        // The folder name is looked up once, and each selected position indexes into that folder's
        // file list.
        String folderName = DImagesFilesCollecterUnivideo.hashMapKeys.get(folderIndex);
        String destinationPath = Environment.getExternalStorageDirectory()
                .getPath() + "/RecoverData/";
        File destFolder = new File(destinationPath);
        // mkdir creates only the last path level. If it fails, every copy below throws, is caught,
        // and is not counted.
        if (!destFolder.exists()) {
            destFolder.mkdir();
        }
        // Each file has its own try block, so one failed copy does not stop the rest.
        for (int i = 0; i < selectedPositions.size(); i++) {
            File file = DImagesFilesCollecterUnivideo.organizedByFolder
                    .get(folderName).get(
                            selectedPositions.get(i));
            String fileName = file.getName();
            int extIndex = fileName.lastIndexOf(".");
            // The extension keeps its dot and is lowercased, and the copy is named the name before
            // the dot plus extension. "Clip.MP4" becomes ".mp4" and is saved as "Clip.mp4".
            String fileExt = fileName.substring(extIndex).toLowerCase();
            fileName = fileName.substring(0, extIndex);
            try {
                transferImage(file, new File(destinationPath, fileName
                        + fileExt));
                // The count rises before the MediaStore insert, so a copy whose insert fails still
                // counts as restored.
                restoredCount++;
                //Tag the file
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues values = new ContentValues();

                // Only .mp4 and .3gp get a MIME type; an .avi row is inserted without one.
                if (fileExt.equals(".mp4")) {
                    // putting mime type
                    values.put(MediaStore.Images.Media.MIME_TYPE,
                            "video/mp4");
                }
                if (fileExt.equals(".3gp")) {
                    // putting mime type
                    values.put(MediaStore.Images.Media.MIME_TYPE,
                            "video/3gp");
                }
                // destinationPath already ends with "/", so this is the copy's full path; the
                // column keys come from MediaStore.Images.Media while the row goes to the video
                // table.
                values.put(MediaStore.Images.Media.DATA, destinationPath
                        + fileName + fileExt);
                // inserting new row
                contentResolver
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                values);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * An IOException goes to transferAllImages, which then skips counting and tagging for that
     * file.
     */
    public void transferImage(File f, File newFile) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(f);
             FileOutputStream outputStream = new FileOutputStream(newFile)) {
            FileChannel src = inputStream.getChannel();
            // Copies through file channels from offset 0. An existing target file is truncated by
            // the output stream and overwritten. Both streams are closed, also on an exception.
            src.transferTo(0, src.size(), outputStream.getChannel());
        }
    }

}
