/*
 * Copies the chosen audio files of one folder group into a RecoverData folder on external storage
 * and registers each copy with the media store, in the background. The folder name comes from the
 * shared key list by index, and each selected index picks a file from that folder's list in the
 * shared grouped map. When copying ends an interstitial is requested. Once it closes or fails to
 * load, a toast reports the result and the viewer's restore dialog is dismissed.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio;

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

public class RecovefileAsyncaudio extends AsyncTask<Void, Integer, Void> {
    Context context;
    Activity activity;
    int folderIndex;
    ArrayList<Integer> selectedIndices;
    /**
     * Counts files whose copy finished and is compared with the selection size to build the final
     * message.
     */
    int restoredCount = 0;

    RecovefileAsyncaudio(Context context, int folderIndex, ArrayList<Integer> indices, Activity activity) {
        this.context = context;
        this.folderIndex = folderIndex;
        this.selectedIndices = indices;
        this.activity = activity;
    }

    protected Void runTransfer(Void... params) {
        transferAllImages();
        return null;
    }

    protected void onTransferFinished(Void result) {
        // Success is reported only when every selected file was copied.
        final String message = restoredCount == selectedIndices.size() ? "Audios Restored Successfully !"
                : (selectedIndices.size() - restoredCount) + " Audios Could Not Be Restored !";
        // With three files selected and one copy failing, the message reads "1 Audios Could Not Be
        // Restored !". It is shown only from the interstitial's close or load-failure callback.
        AdsConfig.setAdmobInterstitial(new AdListener() {
            @Override
            public void onAdClosed() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                DImageView_ActivityUniaudio.dCheckRestoreDialogUniaudio.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                DImageView_ActivityUniaudio.dCheckRestoreDialogUniaudio.dismiss();
            }
        });

    }

    @Override
    protected Void doInBackground(Void... voids) {
        return runTransfer(voids);

    }

    @Override
    protected void onPostExecute(Void result) {
        onTransferFinished(result);
    }

    public void transferAllImages() {
        // folderIndex must be a valid index into the key list, and the name it gives must be a key
        // of the grouped map.
        String folderName = DImagesFilesCollecterUniaudio.hashMapKeys.get(this.folderIndex);
        String path = Environment.getExternalStorageDirectory().getPath() + "/RecoverData/";
        File recoveredFolder = new File(path);
        // mkdir creates only this last folder level, under the external storage root.
        if (!recoveredFolder.exists()) {
            recoveredFolder.mkdir();
        }
        int fileIndex = 0;
        while (fileIndex < this.selectedIndices.size()) {
            // Each selected index is a position in this folder's list, and the indices are
            // processed in selection order.
            File selectedFile = DImagesFilesCollecterUniaudio.organizedByFolder.get(folderName).get(this.selectedIndices.get(fileIndex).intValue());
            String filename = selectedFile.getName();
            // Files collected by the search all end in .mp3, .ogg or .wav, so the last dot marks
            // the extension.
            int extentionPos = filename.lastIndexOf(".");
            // The extension keeps its dot and is appended to the name before the dot, so track.mp3
            // is saved as track.mp3.
            String extention = filename.substring(extentionPos).toLowerCase();
            // Only the extension is lower-cased, so Song.MP3 is saved as Song.mp3, which also lets
            // the mime checks below match.
            filename = filename.substring(0, extentionPos);
            try {
                // A file of the same name already in RecoverData is overwritten, since the output
                // stream truncates it; a group can hold such names from different folders.
                File targetFile = new File(path, filename + extention);
                transferImage(selectedFile, targetFile);
                // The count rises right after the copy and before the media-store insert, so a
                // failed insert still counts the file as restored.
                restoredCount++;
                ContentResolver contentResolver = this.context.getContentResolver();
                ContentValues values = new ContentValues();
                // The extension keeps its leading dot.
                if (extention.equals(".mp3")) {
                    values.put("mime_type", "audio/mpeg");
                }
                if (extention.equals(".ogg")) {
                    values.put("mime_type", "audio/ogg");
                }
                if (extention.equals(".wav")) {
                    values.put("mime_type", "audio/x-wav");
                }
                values.put("_data", path + filename + extention);
                // Each copy is registered in the audio table with its _data path. A failure
                // affects only that file, and the loop goes on.
                contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            fileIndex++;
        }
    }

    /**
     * Copies the whole source in one channel transfer from position 0 over its full size.
     * Try-with-resources closes both streams even when the copy throws, and the IOException
     * reaches the caller's catch.
     */
    public void transferImage(File sourceFile, File targetFile) throws IOException {
        try (FileInputStream s = new FileInputStream(sourceFile);
             FileOutputStream t = new FileOutputStream(targetFile)) {
            FileChannel source = s.getChannel();
            source.transferTo(0, source.size(), t.getChannel());
        }
    }
}
