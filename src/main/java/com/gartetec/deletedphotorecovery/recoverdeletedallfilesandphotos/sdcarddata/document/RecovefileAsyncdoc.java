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
     * i indexes hashMapKeys, and the values in arrayList index that folder's file list, so both
     * must match the current grouping.
     */
    RecovefileAsyncdoc(Context context, int i, ArrayList<Integer> arrayList, Activity dImageView_ActivityUnidoc) {
        this.context = context;
        this.folderIndex = i;
        this.selectedIndices = arrayList;
        this.activity = dImageView_ActivityUnidoc;
    }

    protected Void doInBackground(Void... voidArr) {
        return transferInBackground(voidArr);
    }

    protected void onPostExecute(Void voidR) {
        showAdThenDismiss(voidR);
    }

    protected Void transferInBackground(Void... voidArr) {
        transferAllImages();
        return null;
    }

    protected void showAdThenDismiss(Void voidR) {
        // Whether the ad closes or fails to load, the user sees the same message and the restore
        // dialog is dismissed. It reports success only when every selected file was copied.
        final String message = restoredCount == selectedIndices.size() ? "Documents Restored Successfully !"
                : (selectedIndices.size() - restoredCount) + " Documents Could Not Be Restored !";
        AdsConfig.setAdmobInterstitial(new AdListener() {
            public void onAdClosed() {
                Toast.makeText(activity, message, 0).show();
                DImageView_ActivityUnidoc.dCheckRestoreDialogUnidoc.dismiss();
            }

            public void onAdFailedToLoad(int i) {
                Toast.makeText(activity, message, 0).show();
                DImageView_ActivityUnidoc.dCheckRestoreDialogUnidoc.dismiss();
            }
        });
    }

    public void transferAllImages() {
        // The folder is created with mkdir, which does not create missing parent directories.
        String str = DImagesFilesCollecterUnidoc.hashMapKeys.get(this.folderIndex);
        String str2 = Environment.getExternalStorageDirectory().getPath() + "/RecoverData/";
        File file = new File(str2);
        if (!file.exists()) {
            file.mkdir();
        }
        for (int i = 0; i < this.selectedIndices.size(); i++) {
            File file2 = DImagesFilesCollecterUnidoc.organizedByFolder.get(str).get(this.selectedIndices.get(i).intValue());
            String name = file2.getName();
            // If a name has no dot, lastIndexOf returns -1 and substring throws. That happens
            // outside the try block and stops the whole loop.
            int lastIndexOf = name.lastIndexOf(".");
            String substring = name.substring(lastIndexOf).toLowerCase();
            name = name.substring(0, lastIndexOf);
            try {
                // The copy is the name before the dot plus its lower-cased extension, so a.pdf is
                // saved as a.pdf, and a file with the same name in RecoverData is overwritten.
                File file3 = new File(str2, name + substring);
                transferImage(file2, file3);
                restoredCount++;
                ContentResolver contentResolver = this.context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", str2 + name + substring);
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
