/*
 * Scans folder trees in the background for .mp4, .3gp and .avi files, groups them by parent folder
 * name, and then opens DMain_ActivityUnivideo. onPreExecute clears the three static collections of
 * DImagesFilesCollecterUnivideo and shows a non-cancelable progress dialog. doInBackground runs
 * searchFiles on each given root, filling foundFiles. onPostExecute sorts the found files into
 * per-folder lists and, after a fixed delay, starts the results screen and dismisses the dialog.
 * Because the collections are static and shared, the grid screen sees only what the latest
 * completed scan left in them.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class DSearchAllFileUnivideo extends AsyncTask<Void, Integer, Void> {
    ArrayList<String> folderPaths;
    Activity activity;
    Context context;
    /**
     * Delay in milliseconds between grouping the results and opening the results screen; the
     * dialog stays up for this time.
     */
    public static final long GRID_OPEN_DELAY_MS = 5000;
    private ProgressDialog mDialog;

    public DSearchAllFileUnivideo(ArrayList<String> folderPaths,
                                  Activity activity, Context context) {
        this.folderPaths = folderPaths;
        this.activity = activity;
        this.context = context;
    }

    protected Void searchAllFolders(Void... args) {
        for (int index = 0; index < folderPaths.size(); index++) {
            searchFiles(folderPaths.get(index), false);
        }
        return null;
    }

    /**
     * Runs on the UI thread after the scan. Files are sorted first, so each folder's list keeps
     * the sort order and hashMapKeys gets folder names in order of first appearance. The key is
     * the second-to-last path segment, so "/storage/emulated/0/DCIM/Camera/a.mp4" goes under
     * "Camera". Different directories with the same last name share one group.
     */
    protected void finishSearch(Void result) {

        File[] foundSortedFiles = new File[DImagesFilesCollecterUnivideo.foundFiles
                .size()];
        DImagesFilesCollecterUnivideo.foundFiles.toArray(foundSortedFiles);
        foundSortedFiles = sortFiles(foundSortedFiles);
        for (int index = 0; index < foundSortedFiles.length; index++) {
            String[] filePathNodes = foundSortedFiles[index].getAbsolutePath()
                    .split("/");
            String folderName = filePathNodes[filePathNodes.length - 2];
            if (DImagesFilesCollecterUnivideo.organizedByFolder
                    .containsKey(folderName)) {
                DImagesFilesCollecterUnivideo.organizedByFolder.get(folderName)
                        .add(foundSortedFiles[index]);
            } else {
                ArrayList<File> filesByFolder = new ArrayList<File>();
                filesByFolder.add(foundSortedFiles[index]);
                DImagesFilesCollecterUnivideo.hashMapKeys.add(folderName);
                DImagesFilesCollecterUnivideo.organizedByFolder.put(folderName,
                        filesByFolder);
            }
        }
        // The Handler is created in onPostExecute, which runs on the UI thread, so the runnable
        // also runs there.
        new Handler().postDelayed(new ShowResultRunnable(this),
                GRID_OPEN_DELAY_MS);
    }

    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    // Sorts the files, oldest first, into the given array and returns it
    File[] sortFiles(File[] foundSortedFiles) {
        // If the comparator throws, the list keeps its input order. Because the list has the
        // array's length, toArray fills the given array and returns it.
        List<File> listfile = new ArrayList<File>();
        for (File f : foundSortedFiles) {
            listfile.add(f);
        }
        try {
            Collections.sort(listfile, new DImagesComparatorUnivideo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listfile.toArray(foundSortedFiles);
    }

    /**
     * The dialog is shown before its custom layout is set. A BadTokenException, thrown when the
     * window cannot host a dialog, is ignored, and setup continues on the unshown dialog.
     */
    public ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.save_progressdialog_uni);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
        return dialog;
    }

    @Override
    protected void onPostExecute(Void result) {
        finishSearch(result);
    }

    @Override
    protected Void doInBackground(Void... args) {
        return searchAllFolders(args);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The collections are cleared before the scan starts, so results from an earlier run are
        // not mixed in.
        DImagesFilesCollecterUnivideo.hashMapKeys.clear();
        DImagesFilesCollecterUnivideo.organizedByFolder.clear();
        DImagesFilesCollecterUnivideo.foundFiles.clear();
        mDialog = createProgressDialog(context);
        mDialog.show();
    }

    protected void onProgressUpdate(Integer progress) {
        updateProgress(progress);
    }

    /**
     * Walks PATH recursively; listFiles returns null for a path that is not a readable directory,
     * and nothing is added then. The hidden flag becomes true in a folder holding a .nomedia file
     * and for any subfolder whose name starts with a dot, and then passes to every descendant.
     */
    @SuppressLint("WrongConstant")
    public void searchFiles(String PATH, boolean hidden) {
        File[] allFiles = new File(PATH).listFiles();
        if (allFiles != null) {
            if (new File(PATH + "/.nomedia").exists()) {
                hidden = true;
            }
            // Each directory listing is sorted with the same comparator before it is visited, so
            // files are found in sorted order within each folder.
            allFiles = sortFiles(allFiles);
            for (File file : allFiles) {
                if (file.isFile()) {
                    String fileName = file.getName().toLowerCase();
                    if (fileName.endsWith(".mp4") || fileName.endsWith(".3gp") || fileName.endsWith(".avi")) {
                        Pattern videoNamePattern = Pattern.compile("(.*)((\\.(mp4||3gp||avi))$)",
                                Pattern.CASE_INSENSITIVE);
                        Matcher videoNameMatcher = videoNamePattern.matcher(fileName);
                        if (videoNameMatcher.matches() || hidden) {
                            // The contains check keeps each file once, even when two given roots
                            // overlap and reach the same file twice.
                            if (!DImagesFilesCollecterUnivideo.foundFiles.contains(file)) {
                                DImagesFilesCollecterUnivideo.foundFiles.add(file);
                            }
                        }
                    }
                }
                // Directories are checked separately from files, so every subfolder is entered
                // whether or not it holds videos.
                if (file.isDirectory()) {
                    Pattern dotFolderPattern = Pattern
                            .compile(
                                    "(^\\.)(.*)",
                                    Pattern.CASE_INSENSITIVE);
                    Matcher dotFolderMatcher = dotFolderPattern.matcher(file.getName());
                    if (dotFolderMatcher.matches() || hidden) {
                        searchFiles(file.getAbsolutePath(), true);
                    } else {
                        searchFiles(file.getAbsolutePath(), hidden);
                    }
                }
            }
        }
    }

    /**
     * Runs after the delay: it opens the results screen through the task's activity, then
     * dismisses the task's progress dialog.
     */
    class ShowResultRunnable implements Runnable {
        final DSearchAllFileUnivideo searchTask;

        ShowResultRunnable(DSearchAllFileUnivideo searchTask) {
            this.searchTask = searchTask;
        }

        @Override
        public void run() {
            searchTask.activity.startActivity(new Intent(searchTask.activity,
                    DMain_ActivityUnivideo.class));
            searchTask.mDialog.dismiss();
        }
    }
}
