/*
 * Walks each root folder in the background, collects .doc, .txt and .pdf files into the static
 * collections of DImagesFilesCollecterUnidoc, then groups them by parent folder name and opens
 * DMain_ActivityUnidoc. onPreExecute clears those collections and shows a progress dialog.
 * doInBackground runs searchAllPaths, which calls the recursive searchFiles once per root.
 * onPostExecute runs groupFoundFiles, which sorts the files, fills organizedByFolder and
 * hashMapKeys, and posts ShowMainRunnable to open the next screen. The collections are static so
 * the next screen can read them, and each new run starts by clearing the previous results.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document;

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

public class DSearchAllFileUnidoc extends AsyncTask<Void, Integer, Void> {
    /**
     * Milliseconds between the end of grouping and ShowMainRunnable opening the main screen and
     * dismissing the dialog.
     */
    public static final long GRID_OPEN_DELAY_MS = 5000;
    Activity activity;
    Context context;
    private ProgressDialog mDialog;
    /**
     * Roots are searched in list order. A file reached from two roots is kept only once.
     */
    ArrayList<String> searchPaths;

    public DSearchAllFileUnidoc(ArrayList<String> searchPaths, Activity activity, Context context) {
        this.searchPaths = searchPaths;
        this.activity = activity;
        this.context = context;
    }

    protected Void doInBackground(Void... voids) {
        return searchAllPaths(voids);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the UI thread before doInBackground, so clearing here keeps an
        // earlier run's results from mixing with this one.
        DImagesFilesCollecterUnidoc.hashMapKeys.clear();
        DImagesFilesCollecterUnidoc.organizedByFolder.clear();
        DImagesFilesCollecterUnidoc.foundFiles.clear();
        this.mDialog = createProgressDialog(this.context);
        this.mDialog.show();
    }

    protected void onProgressUpdate(Integer integer) {
        reportProgress(integer);
    }

    protected void onPostExecute(Void result) {
        groupFoundFiles(result);
    }

    /**
     * The varargs are not read. Null is returned as the Void result.
     */
    protected Void searchAllPaths(Void... params) {
        for (int i = 0; i < this.searchPaths.size(); i++){
            searchFiles(this.searchPaths.get(i), false);

        }
        return null;
    }

    protected void groupFoundFiles(Void result) {
        // An array of exactly the list's size is filled in place by toArray.
        File[] fileArr = new File[DImagesFilesCollecterUnidoc.foundFiles.size()];
        DImagesFilesCollecterUnidoc.foundFiles.toArray(fileArr);
        File[] sortFiles = sortFiles(fileArr);
        for (int i = 0; i < sortFiles.length; i++) {
            String[] split = sortFiles[i].getAbsolutePath().split("/");
            // The group key is the second-to-last path segment. For example,
            // /storage/emulated/0/Download/a.pdf gives "Download", and /x/Docs/a.pdf and
            // /y/Docs/b.pdf both fall under "Docs".
            String folderName = split[split.length - 2];
            // The files are sorted first, so each group's list keeps the sorted order, and
            // hashMapKeys lists the folders in the order their first file is met.
            if (DImagesFilesCollecterUnidoc.organizedByFolder.containsKey(folderName)) {
                DImagesFilesCollecterUnidoc.organizedByFolder.get(folderName).add(sortFiles[i]);
            } else {
                ArrayList arrayList = new ArrayList();
                arrayList.add(sortFiles[i]);
                DImagesFilesCollecterUnidoc.hashMapKeys.add(folderName);
                DImagesFilesCollecterUnidoc.organizedByFolder.put(folderName, arrayList);
            }
        }
        // The Handler is created in onPostExecute on the UI thread, so the runnable runs there
        // after the delay.
        new Handler().postDelayed(new ShowMainRunnable(this), GRID_OPEN_DELAY_MS);
    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * The comparator sorts the copied list, which is copied back into the given array, oldest
     * first, and returned.
     */
    File[] sortFiles(File[] fileArr) {
        List arrayList = new ArrayList();
        int length = fileArr.length;
        for (int i = 0; i < length; i++) {
            arrayList.add(fileArr[i]);
        }
        // An exception from the comparator is printed, and the list is returned in whatever order
        // it was left.
        try {
            Collections.sort(arrayList, new DImagesComparatorUnidoc());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list has the same length as fileArr, so its elements are written back into fileArr
        // and that same array is returned, reordering the caller's array.
        return (File[]) arrayList.toArray(fileArr);
    }

    @SuppressLint({"WrongConstant"})
    public void searchFiles(String folderPath, boolean hiddenFolder) {
        // listFiles gives null for a path that is not a readable directory, and then nothing is
        // searched.
        File[] listFiles = new File(folderPath).listFiles();
        if (listFiles != null) {
            // A .nomedia file marks this folder, and every folder below it, as hidden.
            if (new File(folderPath + "/.nomedia").exists()) {
                hiddenFolder = true;
            }
            listFiles = sortFiles(listFiles);
            for (File file : listFiles) {
                if (file.isFile()) {
                    // Lower-casing the name lets "Report.PDF" pass the extension check.
                    String name = file.getName().toLowerCase();
                    if (name.endsWith(".doc") ||name.endsWith(".txt")|| name.endsWith(".pdf")) {

                        // The foundFiles contains check stops a file reached through two roots from
                        // being listed twice.
                        Matcher matcher = Pattern.compile("(.*)((\\.(doc||txt||pdf))$)", Pattern.CASE_INSENSITIVE).matcher(name);
                        if ((matcher.matches() || hiddenFolder) && !DImagesFilesCollecterUnidoc.foundFiles.contains(file)) {
                            DImagesFilesCollecterUnidoc.foundFiles.add(file);
                        }
                    }
                }
                if (file.isDirectory()) {
                    // Folders whose names start with a dot, and folders inside a hidden tree, are
                    // searched with hiddenFolder set to true.
                    if (Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE).matcher(file.getName()).matches() || hiddenFolder) {
                        searchFiles(file.getAbsolutePath(), true);
                    } else {
                        searchFiles(file.getAbsolutePath(), hiddenFolder);
                    }
                }
            }
        }
    }

    /**
     * The dialog is shown before its content is set. A BadTokenException, thrown when the
     * context's window cannot host it, is ignored. Because it is not cancelable, only
     * ShowMainRunnable closes it.
     */
    public ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.save_progressdialog_uni);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");
        return progressDialog;
    }
    /**
     * Holds the task so the runnable can reach its activity and dialog after the delay.
     */
    class ShowMainRunnable implements Runnable{

        final DSearchAllFileUnidoc task;
        ShowMainRunnable(DSearchAllFileUnidoc task){
            this.task = task;
        }

        @Override
        public void run() {
            task.activity.startActivity(new Intent(task.activity,DMain_ActivityUnidoc.class));
            task.mDialog.dismiss();
        }
    }
}
