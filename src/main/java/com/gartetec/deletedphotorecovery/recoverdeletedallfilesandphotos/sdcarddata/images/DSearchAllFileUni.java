/*
 * Background task that scans the given folders recursively for .jpg, .jpeg and .png files and then
 * groups them by parent folder for the grid screens. onPreExecute clears the three shared
 * collections in DImagesFilesCollecterUni and shows a progress dialog. doInBackground fills
 * foundFiles through scanFolders and searchFiles. onPostExecute, on the main thread, groups the
 * files into organizedByFolder with the keys in hashMapKeys, then after GRID_OPEN_DELAY_MS starts
 * DMain_ActivityUni and dismisses the dialog. The activity passed in is used again by that delayed
 * start.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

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
import java.util.regex.Pattern;

public class DSearchAllFileUni extends AsyncTask<Void, Integer, Void> {
    ArrayList<String> folderPaths = new ArrayList<>();
    Activity activity;
    Context context;
    private ProgressDialog mDialog;

    public DSearchAllFileUni(ArrayList<String> paths, Activity activity, Context context) {
        this.folderPaths = paths;
        this.activity = activity;
        this.context = context;
    }

    /**
     * Each root is scanned in turn, starting as not hidden; results pile up in the shared list,
     * which skips duplicates.
     */
    protected Void scanFolders(Void... params) {
        for (int i = 0; i < this.folderPaths.size(); i++) {
            searchFiles(this.folderPaths.get(i), false);
        }
        return null;
    }

    protected void groupFilesByFolder(Void result) {
        File[] fileArr = new File[DImagesFilesCollecterUni.foundFiles.size()];
        DImagesFilesCollecterUni.foundFiles.toArray(fileArr);
        // Sorting before grouping keeps each folder's list in last-modified order.
        File[] fileArrSorted = sortFiles(fileArr);
        for (int i = 0; i < fileArrSorted.length; i++) {
            String[] split = fileArrSorted[i].getAbsolutePath().split("/");
            // The second-to-last path segment is the parent folder name, e.g.
            // /sdcard/DCIM/Camera/a.jpg gives "Camera"; folders with the same name in different
            // places share one key.
            String folderName = split[split.length - 2];
            if (DImagesFilesCollecterUni.organizedByFolder.containsKey(folderName)) {
                DImagesFilesCollecterUni.organizedByFolder.get(folderName).add(fileArrSorted[i]);
            } else {
                ArrayList<File> folderFiles = new ArrayList<>();
                folderFiles.add(fileArrSorted[i]);
                // hashMapKeys records folders in order of first appearance, and other screens pick
                // a folder by its index in this list.
                DImagesFilesCollecterUni.hashMapKeys.add(folderName);
                DImagesFilesCollecterUni.organizedByFolder.put(folderName, folderFiles);
            }
        }
        // onPostExecute runs on the main thread, so this Handler posts the delayed start there.
        new Handler().postDelayed(new StartMainRunnable(this), GRID_OPEN_DELAY_MS);
    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Sorts the files by last-modified time, oldest first, in the array it was given and returns it.
     */
    File[] sortFiles(File[] fileArr) {
        List fileList = new ArrayList<>();
        for (File file : fileArr) {
            fileList.add(file);
        }
        try {
            Collections.sort(fileList, new DImagesComparatorUni());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (File[]) fileList.toArray(fileArr);
    }

    public ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        try {
            // A BadTokenException, thrown when the context's window is no longer valid, is ignored
            // and the dialog is still configured.
            progressDialog.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.save_progressdialog_uni);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
        return progressDialog;
    }

    @Override
    protected void onPostExecute(Void result) {
        groupFilesByFolder(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return scanFolders(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clearing first keeps results of an earlier scan from mixing with this one.
        DImagesFilesCollecterUni.hashMapKeys.clear();
        DImagesFilesCollecterUni.organizedByFolder.clear();
        DImagesFilesCollecterUni.foundFiles.clear();
        this.mDialog = createProgressDialog(this.context);
        this.mDialog.show();
    }

    protected void onProgressUpdate(Integer progress) {
        reportProgress(progress);
    }

    @SuppressLint({"WrongConstant"})
    public void searchFiles(String folderPath, boolean hiddenFolder) {
        File folder = new File(folderPath);
        File[] folderFiles = folder.listFiles();
        if (folderFiles != null) {
            // a .nomedia file marks this folder and everything below it as hidden
            if (new File(folderPath + "/.nomedia").exists()) {
                hiddenFolder = true;
            }
            // Children are visited in last-modified order, so files are added to foundFiles in
            // that order within each folder.
            for (File child : sortFiles(folderFiles)) {
                if (child.isFile()) {
                    String name = child.getName().toLowerCase();
                    // The name is lower-cased, so names such as "A.JPG" are found too. contains()
                    // on the list makes each add cost linear time.
                    if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                            && (Pattern.compile("(.*)((\\.(jpg||jpeg||png))$)", Pattern.CASE_INSENSITIVE).matcher(name).matches() || hiddenFolder)
                            && !DImagesFilesCollecterUni.foundFiles.contains(child)) {
                        DImagesFilesCollecterUni.foundFiles.add(child);
                    }
                }
                if (child.isDirectory()) {
                    // A directory whose name starts with a dot, or any directory inside a hidden
                    // folder, is searched with hiddenFolder true; e.g. ".thumbnails" is searched
                    // as hidden.
                    if (!Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE).matcher(child.getName()).matches() && !hiddenFolder) {
                        searchFiles(child.getAbsolutePath(), hiddenFolder);
                    } else {
                        searchFiles(child.getAbsolutePath(), true);
                    }
                }
            }
        }
    }

    /**
     * Holds the task so the delayed step can reach both its activity and its dialog.
     */
    static class StartMainRunnable implements Runnable {
        final DSearchAllFileUni searchTask;

        StartMainRunnable(DSearchAllFileUni task) {
            this.searchTask = task;
        }

        @Override
        public void run() {
            this.searchTask.activity.startActivity(new Intent(this.searchTask.activity, DMain_ActivityUni.class));
            this.searchTask.mDialog.dismiss();
        }
    }

    /**
     * Delay in milliseconds between grouping and opening the folder grid.
     */
    static public final long GRID_OPEN_DELAY_MS = 5000;
}
