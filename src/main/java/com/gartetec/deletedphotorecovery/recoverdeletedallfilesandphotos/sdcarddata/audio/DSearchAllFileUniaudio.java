/*
 * Scans storage in the background for .mp3, .ogg and .wav files, groups them by parent folder name
 * and then opens the grid screen. Before the scan it empties the three shared collections and
 * shows a non-cancelable progress dialog. doInBackground walks each root path recursively into the
 * shared flat list. onPostExecute sorts that list, fills the folder-name map and the key list, and
 * after a fixed delay starts the grid and dismisses the dialog.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.WindowManager;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DSearchAllFileUniaudio extends AsyncTask<Void, Integer, Void> {
    /**
     * Milliseconds the dialog stays up after grouping before the grid opens; even an instant scan
     * keeps the user waiting five seconds.
     */
    public static final long GRID_OPEN_DELAY_MS = 5000;
    ArrayList<String> paths;
    Activity activity;
    private ProgressDialog mDialog;
    Context context;

    public DSearchAllFileUniaudio(ArrayList<String> paths, Activity activity, Context context) {
        this.paths = paths;
        this.activity = activity;
        this.context = context;
    }

    protected Void runSearch(Void... params) {
        // Roots are scanned in list order, each starting with the no-media flag off.
        for (int pathIndex = 0; pathIndex < this.paths.size(); pathIndex++) {
            searchFiles(this.paths.get(pathIndex), false);
        }
        return null;
    }

    protected void organizeFoundFiles(Void result) {
        File[] files = new File[DImagesFilesCollecterUniaudio.foundFiles.size()];
        DImagesFilesCollecterUniaudio.foundFiles.toArray(files);
        File[] sortedFiles = sortFiles(files);
        for (int i = 0; i < sortedFiles.length; i++) {
            String[] allPaths = sortedFiles[i].getAbsolutePath().split("/");
            // The second-to-last path segment is the parent folder name, so
            // /storage/emulated/0/Music/a.mp3 gives Music. Folders with the same name in different
            // places share one group.
            String parentName = allPaths[allPaths.length - 2];
            if (DImagesFilesCollecterUniaudio.organizedByFolder.containsKey(parentName)) {
                DImagesFilesCollecterUniaudio.organizedByFolder.get(parentName).add(sortedFiles[i]);
            } else {
                ArrayList<File> temp = new ArrayList<>();
                temp.add(sortedFiles[i]);
                // A name is added only the first time its folder appears, so the key list holds
                // each name once, in the order of the sorted files.
                DImagesFilesCollecterUniaudio.hashMapKeys.add(parentName);
                DImagesFilesCollecterUniaudio.organizedByFolder.put(parentName, temp);
            }
        }
        // The Handler is created in onPostExecute, which runs on the main thread, so the runnable
        // also runs there after the delay.
        new Handler().postDelayed(new OpenMainRunnable(this), GRID_OPEN_DELAY_MS);
    }

    protected void publishProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    // The sorted list is copied back into the given array, oldest first, and returned.
    File[] sortFiles(File[] files) {
        List<File> list = new ArrayList<>();
        for (File file : files) {
            list.add(file);
        }
        try {
            // If the comparator throws, the list keeps its listing order and is still returned.
            Collections.sort(list, new com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DImagesComparatorUni());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list.toArray(files);
    }

    public ProgressDialog createProgressDialog(final Context context) {
        ProgressDialog dialog = new ProgressDialog(context);

        try {
            // A BadTokenException from showing is ignored, so setup goes on and the dialog is
            // still returned.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.save_progressdialog_uni);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
        return dialog;
    }


    @Override
    protected void onPostExecute(Void result) {
        organizeFoundFiles(result);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return runSearch(voids);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Emptying all three shared collections keeps results of an earlier scan from mixing with
        // this one.
        DImagesFilesCollecterUniaudio.hashMapKeys.clear();
        DImagesFilesCollecterUniaudio.organizedByFolder.clear();
        DImagesFilesCollecterUniaudio.foundFiles.clear();
        mDialog = createProgressDialog(context);
        mDialog.show();
    }

    protected void onProgressUpdate(int progress) {
        publishProgressUpdate(progress);
    }

    @SuppressLint("WrongConstant")
    public void searchFiles(String inPath, boolean foundNoMedia) {
        boolean ignoreNoMediaFiles = foundNoMedia;
        // listFiles returns null for a path that is not a readable directory, which ends this
        // branch.
        File[] files = new File(inPath).listFiles();
        if (files != null) {
            // A .nomedia file turns the flag on for this folder's files and, through the recursive
            // calls, for its subfolders.
            if (new File(inPath + "/.nomedia").exists()) {
                ignoreNoMediaFiles = true;
            }
            // Children are sorted before the walk, which fixes the order in which files enter the
            // flat list.
            File[] sortFiles = sortFiles(files);
            for (File file : sortFiles) {
                if (file.isFile()) {
                    String fileName = file.getName().toLowerCase();
                    if (fileName.endsWith(".mp3") || fileName.endsWith(".ogg") || fileName.endsWith(".wav")) {
                        // The name is lower-cased, so upper-case extensions pass the endsWith check
                        // above too.
                        Matcher matcher = Pattern.compile("(.*)((\\.(mp3||ogg||wav))$)", Pattern.CASE_INSENSITIVE).matcher(fileName);
                        // The contains check keeps each file once, for example when one root lies
                        // inside another.
                        if ((matcher.matches() || ignoreNoMediaFiles) && !DImagesFilesCollecterUniaudio.foundFiles.contains(file)) {
                            DImagesFilesCollecterUniaudio.foundFiles.add(file);
                        }
                    }
                }
                if (file.isDirectory()) {
                    // Hidden folders, whose names start with a dot, and folders under a flagged
                    // parent are scanned with the flag on; other folders get this folder's flag,
                    // which is on if it holds .nomedia.
                    if (Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE).matcher(file.getName()).matches() || foundNoMedia) {
                        searchFiles(file.getAbsolutePath(), true);
                    } else {
                        searchFiles(file.getAbsolutePath(), ignoreNoMediaFiles);
                    }
                }
            }
        }
    }

    /**
     * Posted after the delay to open the grid from the scanning activity and then close the
     * progress dialog.
     */
    class OpenMainRunnable implements Runnable {
        final DSearchAllFileUniaudio searchTask;

        OpenMainRunnable(DSearchAllFileUniaudio searchTask) {
            this.searchTask = searchTask;
        }

        @Override
        public void run() {
            Intent mainIntent = new Intent(this.searchTask.activity, DMain_ActivityUniaudio.class);
            this.searchTask.activity.startActivity(mainIntent);
            this.searchTask.mDialog.dismiss();
        }
    }
}
