/*
 * Background task that copies the selected images of one folder into RecoverData on external
 * storage and registers each copy with MediaStore. doInBackground runs transferAllImages, which
 * calls transferImage once per selected position. onPostExecute shows an interstitial; when it
 * closes or fails to load, a toast reports the outcome and the restore dialog in
 * DImageView_ActivityUni is dismissed.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

import android.annotation.SuppressLint;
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

@SuppressLint({"StaticFieldLeak"})
public class RecovefileAsync extends AsyncTask<Void, Integer, Void> {
    private Context context;
    private Activity activity;
    private int folderIndex = 0;
    private ArrayList<Integer> selectedPositions;
    // Counts the copies that did not throw; showRestoreResult compares it with the number of
    // selected positions.
    private int restoredCount = 0;

    public RecovefileAsync(Context context, int folderIndex, ArrayList<Integer> selectedPositions, Activity activity) {
        this.context = context;
        this.folderIndex = folderIndex;
        this.selectedPositions = selectedPositions;
        this.activity = activity;
    }

    protected Void transferInBackground(Void... params) {
        transferAllImages();
        return null;
    }

    // The toast reports success only when every selected image was copied.
    protected void showRestoreResult(Void v) {
        // E.g. with 5 selected and 3 copied, the message is "2 Images Could Not Be Restored !".
        final String message = restoredCount == selectedPositions.size() ? "Images Restored Successfully !"
                : (selectedPositions.size() - restoredCount) + " Images Could Not Be Restored !";
        AdsConfig.setAdmobInterstitial(new AdListener() {
            @Override
            public void onAdClosed() {
                Toast.makeText(RecovefileAsync.this.context, message, Toast.LENGTH_SHORT).show();
                DImageView_ActivityUni.dCheckRestoreDialogUni.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(RecovefileAsync.this.context, message, Toast.LENGTH_SHORT).show();
                DImageView_ActivityUni.dCheckRestoreDialogUni.dismiss();
            }
        });

    }

    @Override
    protected Void doInBackground(Void... params) {
        return transferInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showRestoreResult(result);
    }

    public void transferAllImages() {
        // The folder is looked up by index as in ImagesviewItemAdapter, so each selected position
        // indexes that folder's list.
        String folderName = DImagesFilesCollecterUni.hashMapKeys.get(this.folderIndex);
        String RestoreImagesFolderPath = Environment.getExternalStorageDirectory().getPath() + "/RecoverData/";

        File dir = new File(RestoreImagesFolderPath);
        if (!dir.exists()) {
            // mkdir creates only the last path level, and its result is not checked.
            dir.mkdir();
        }

        for (int i = 0; i < this.selectedPositions.size(); i++) {
            File file = DImagesFilesCollecterUni.organizedByFolder.get(folderName).get(this.selectedPositions.get(i).intValue());
            String fileName = file.getName();
            int fileExtensionPos = fileName.lastIndexOf(".");
            String fileExtension = fileName.substring(fileExtensionPos).toLowerCase();
            fileName = fileName.substring(0, fileExtensionPos);

            try {
                // The target is the name before the dot plus the extension, so "img.jpg" is
                // restored as "img.jpg". A file of the same name in the target folder is overwritten.
                transferImage(file, new File(RestoreImagesFolderPath, fileName + fileExtension));
                // The count rises right after the copy, so a file still counts as restored if the
                // MediaStore step below throws.
                restoredCount++;
                ContentResolver contentResolver = this.context.getContentResolver();
                ContentValues values = new ContentValues();
                // The extension keeps its leading dot.
                if (fileExtension.equals(".jpg")) {
                    // Only .jpg and .png get a MIME type here; any other extension is inserted
                    // without one.
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                }
                if (fileExtension.equals(".png")) {
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                }
                // DATA holds the absolute path of the copied file.
                values.put(MediaStore.Images.Media.DATA, RestoreImagesFolderPath + fileName + fileExtension);

                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Copies the whole file through channels. Both streams are closed, also when an exception is thrown.
    public void transferImage(File file, File file2) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
            FileChannel channel = fileInputStream.getChannel();
            // One transferTo call copies from offset 0 for the whole size of the source.
            channel.transferTo(0, channel.size(), fileOutputStream.getChannel());
        }
    }
}
