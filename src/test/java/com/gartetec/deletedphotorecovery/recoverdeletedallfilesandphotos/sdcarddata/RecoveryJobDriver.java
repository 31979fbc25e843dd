package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.Function;

/**
 * Drives a recovery job through the app's own screens as a user would; shared by the recovery
 * tests. External storage must be mounted (ShadowEnvironment) before the scan.
 */
final class RecoveryJobDriver {

    private RecoveryJobDriver() {
    }

    /** Writes each file, relative to external storage, with a content of its own. */
    static void write(String... paths) throws Exception {
        for (String path : paths) {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            // The return value is ignored; if the folders cannot be made, Files.write below throws
            // instead.
            file.getParentFile().mkdirs();
            // Each file's bytes include its own path (e.g. "content of DCIM/a.jpg"), so a copy
            // swapped with another fails the byte check after the restore.
            Files.write(file.toPath(), ("content of " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Taps the tile, confirms, waits for the scan and builds the folder screen that opens 5 s later. */
    static GridView scanAndOpenFolders(int tileId, Function<MainActivity, AsyncTask<?, ?, ?>> task,
                                       Class<? extends Activity> foldersScreen) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tileId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // get() blocks until the scan ends off the main thread; onPostExecute is still queued, so
        // the next idle delivers it.
        task.apply(home).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the clock past the 5 s delay so the folder screen's intent is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(foldersScreen.getName(), next.getComponent().getClassName());
        // Must come before the folder screen is built, or its promo animations keep idle() from
        // ever returning.
        pauseFrames();
        return Robolectric.buildActivity(foldersScreen, next).setup().get().findViewById(R.id.gridView1);
    }

    /**
     * Taps the folder at position (the interstitial fails to load, so its file screen opens), turns
     * the screen, checks it lists fileCount files, selects the picks, restores them with the dialog's
     * check button and checks the toast, each copy's name and bytes in RecoverData/ and the media
     * collection each copy is registered in. Then, with RecoverData/ a plain file, restores them
     * again and checks that the toast tells of the failure.
     */
    static void openFolderAndRestore(GridView folderGrid, int position, Class<? extends Activity> filesScreen,
                                     int fileCount, int[] picks, String kind, Uri collection) throws Exception {
        folderGrid.performItemClick(folderGrid.getAdapter().getView(position, null, folderGrid), position, 0);
        Intent next = shadowOf((Activity) folderGrid.getContext()).getNextStartedActivity();
        assertEquals(filesScreen.getName(), next.getComponent().getClassName());
        assertEquals(position, next.getIntExtra("position", -1));

        // A rotation recreates the screen from its saved state, on the same folder.
        Bundle state = new Bundle();
        // Destroyed once its state is saved, so only the recreated screen below stays alive.
        Robolectric.buildActivity(filesScreen, next).setup().saveInstanceState(state).pause().stop().destroy();
        Activity files = Robolectric.buildActivity(filesScreen, next).setup(state).get();
        // "media" is the media store's authority, so the app's inserts reach the recorder; it must
        // be registered before the restore runs.
        MediaRecorder media = Robolectric.setupContentProvider(MediaRecorder.class, "media");
        GridView fileGrid = files.findViewById(R.id.gridView1);
        ListAdapter adapter = fileGrid.getAdapter();
        assertEquals(fileCount, adapter.getCount());
        List<File> chosen = new ArrayList<>();
        for (int i : picks) {
            fileGrid.performItemClick(adapter.getView(i, null, fileGrid), i, 0);
            // A selected cell keeps its highlight when the grid draws it again.
            View redrawn = adapter.getView(i, null, fileGrid).findViewById(R.id.imgitembackground);
            assertEquals(R.drawable.gridviewitemselected, shadowOf(redrawn.getBackground()).getCreatedFromResId());
            chosen.add((File) adapter.getItem(i));
        }
        restore(files);
        assertEquals(kind + " Restored Successfully !", ShadowToast.getTextOfLatestToast());

        // Each copy keeps its own name (a.jpg stays a.jpg) and its bytes.
        File recovered = new File(Environment.getExternalStorageDirectory(), "RecoverData");
        HashSet<String> names = new HashSet<>();
        for (File file : chosen) {
            names.add(file.getName());
            // Compares each copy with its source's bytes, which differ per path.
            assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(recovered, file.getName()).toPath()));
        }
        // The listing must hold no extra files; list() gives null if RecoverData/ is not a folder,
        // and this then throws.
        assertEquals(names, new HashSet<>(java.util.Arrays.asList(recovered.list())));
        // One insert per pick, all into the same collection.
        assertEquals(Collections.nCopies(picks.length, collection), media.inserted);

        // File.delete fails on a folder that still holds files, so it is emptied first.
        for (File copy : recovered.listFiles()) {
            copy.delete();
        }
        recovered.delete();
        // A plain file in the folder's place makes every copy fail, e.g. 2 picks of kind "Photos"
        // give "2 Photos Could Not Be Restored !".
        Files.write(recovered.toPath(), new byte[]{1});
        restore(files);
        assertEquals(picks.length + " " + kind + " Could Not Be Restored !", ShadowToast.getTextOfLatestToast());
    }

    /** Taps Restore and the dialog's check button, and waits until the dialog closes. */
    private static void restore(Activity files) throws InterruptedException {
        files.findViewById(R.id.linrestore).performClick();
        Dialog restore = ShadowDialog.getLatestDialog();
        assertTrue(restore.isShowing());
        restore.findViewById(R.id.check_butt).performClick();
        // Gives up after 10 s of wall time so a hung restore fails the assert below instead of
        // hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (restore.isShowing() && System.currentTimeMillis() < end) {
            // Real sleep lets a copy running on another thread make progress.
            Thread.sleep(20);
            // Frames must run too: a shown window holds back other messages until it is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(restore.isShowing());
    }

    /** Takes the media store's place and records the collection of each insert. */
    public static class MediaRecorder extends ContentProvider {
        /**
         * Synchronized, as the insert may run on a thread other than the test's.
         */
        final List<Uri> inserted = Collections.synchronizedList(new ArrayList<>());

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(uri);
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The grids' promo zoom-in and zoom-out restart each other; with frames running on their own,
     * idle() would never end.
     */
    static void pauseFrames() {
        // The pause is global and nothing here lifts it.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Gives the resource id the ImageView's drawable was made from; throws ClassCastException if
     * id is not an ImageView.
     */
    static int iconOf(View cell, int id) {
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
