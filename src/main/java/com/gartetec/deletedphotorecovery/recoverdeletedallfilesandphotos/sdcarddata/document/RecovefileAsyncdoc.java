package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document;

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

/**
 * Copies the selected files of one grouped folder into RecoverData on external storage, then shows
 * an interstitial ad before confirming.
 */
public class RecovefileAsyncdoc extends AsyncTask<Void, Integer, Void> {
    Context context;
    int folderIndex;
    ArrayList<Integer> selectedIndices;
    Activity activity;
    int restoredCount = 0;

    /**
     * folderIndex indexes hashMapKeys, and the values in selectedIndices index that folder's file
     * list, so both must match the current grouping.
     */
    RecovefileAsyncdoc(Context context, int folderIndex, ArrayList<Integer> selectedIndices, Activity activity) {
        this.context = context;
        this.folderIndex = folderIndex;
        this.selectedIndices = selectedIndices;
        this.activity = activity;
    }

    protected Void doInBackground(Void... params) {
        return transferInBackground(params);
    }

    protected void onPostExecute(Void result) {
        showAdThenDismiss(result);
    }

    protected Void transferInBackground(Void... params) {
        transferAllImages();
        return null;
    }

    protected void showAdThenDismiss(Void result) {
        // Whether the ad closes or fails to load, the user sees the same message and the restore
        // dialog is dismissed. It reports success only when every selected file was copied.
        final String message = restoredCount == selectedIndices.size() ? "Documents Restored Successfully !"
                : (selectedIndices.size() - restoredCount) + " Documents Could Not Be Restored !";
        AdsConfig.setAdmobInterstitial(new AdListener() {
            public void onAdClosed() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                DImageView_ActivityUnidoc.dCheckRestoreDialogUnidoc.dismiss();
            }

            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                DImageView_ActivityUnidoc.dCheckRestoreDialogUnidoc.dismiss();
            }
        });
    }

    public void transferAllImages() {
        // The folder is created with mkdir, which does not create missing parent directories.
        String folderName = DImagesFilesCollecterUnidoc.hashMapKeys.get(this.folderIndex);
        String destinationPath = Environment.getExternalStorageDirectory().getPath() + "/RecoverData/";
        File dir = new File(destinationPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        for (int i = 0; i < this.selectedIndices.size(); i++) {
            File file = DImagesFilesCollecterUnidoc.organizedByFolder.get(folderName).get(this.selectedIndices.get(i).intValue());
            String name = file.getName();
            // If a name has no dot, lastIndexOf returns -1 and substring throws. That happens
            // outside the try block and stops the whole loop.
            int fileExtensionPos = name.lastIndexOf(".");
            String fileExtension = name.substring(fileExtensionPos).toLowerCase();
            name = name.substring(0, fileExtensionPos);
            try {
                // The copy is the name before the dot plus its lower-cased extension, so a.pdf is
                // saved as a.pdf, and a file with the same name in RecoverData is overwritten.
                File targetFile = new File(destinationPath, name + fileExtension);
                transferImage(file, targetFile);
                restoredCount++;
                ContentResolver contentResolver = this.context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", destinationPath + name + fileExtension);
                contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void transferImage(File file, File file2) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
            FileChannel channel = fileInputStream.getChannel();
            // The whole file is copied channel to channel. Both streams are closed, also when an
            // exception is thrown.
            channel.transferTo(0, channel.size(), fileOutputStream.getChannel());
        }
    }
}
