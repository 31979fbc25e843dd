/*
 * Runs the audio and document recovery jobs end to end on Robolectric with no network. Both tests
 * call runJob with the job's tile, its scan task, its two screens, its static scan results, the
 * file names, the icons expected for them, a kind label and a MediaStore collection. runJob writes
 * files into two folders, then scans and opens the folder grid through RecoveryJobDriver. It
 * checks which folders, files and icons the grid shows, then opens the Saved folder and restores
 * both of its files.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.RecoveryJobDriver.iconOf;
import static com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.RecoveryJobDriver.openFolderAndRestore;
import static com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.RecoveryJobDriver.scanAndOpenFolders;
import static com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.RecoveryJobDriver.write;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio.DImageView_ActivityUniaudio;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio.DImagesFilesCollecterUniaudio;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio.DMain_ActivityUniaudio;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document.DImageView_ActivityUnidoc;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document.DImagesFilesCollecterUnidoc;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document.DMain_ActivityUnidoc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The audio and document jobs end to end, offline: tile, 'Yes', scan, folder grid, a folder,
 * select, Restore, check, and the copies in RecoverData/.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioDocRecoveryTest {

    @Before
    public void setUp() {
        // resetState comes first so no earlier test's state or server is left. networkOff then
        // keeps the launch offline, since no ad server is started here.
        AppTestSupport.resetState();
        AppTestSupport.networkOff();
        // Robolectric reports external storage as removed until told otherwise.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void audioJobRestoresSelectedFiles() throws Exception {
        // BEEP.WAV sits alone in Other, so Other can only appear among the keys if the scan
        // accepts the upper-case extension. The check at the set of folders relies on this.
        runJob(R.id.llaudio, a -> a.audioSearchTask, DMain_ActivityUniaudio.class, DImageView_ActivityUniaudio.class,
                DImagesFilesCollecterUniaudio.hashMapKeys, DImagesFilesCollecterUniaudio.organizedByFolder,
                new String[]{"song.mp3", "voice.ogg", "BEEP.WAV"}, "cover.jpg",
                new int[]{R.drawable.mp3, R.drawable.ogg}, "Audios", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    @Test
    public void documentJobRestoresSelectedFiles() throws Exception {
        // The document job uses clip.mp4 as the type its scan must leave out of Saved.
        runJob(R.id.lldoc, a -> a.documentSearchTask, DMain_ActivityUnidoc.class, DImageView_ActivityUnidoc.class,
                DImagesFilesCollecterUnidoc.hashMapKeys, DImagesFilesCollecterUnidoc.organizedByFolder,
                new String[]{"letter.doc", "notes.txt", "report.pdf"}, "clip.mp4",
                new int[]{R.drawable.doc, R.drawable.txt}, "Documents", MediaStore.Files.getContentUri("external"));
    }

    /**
     * names[0] and names[1] go in folder "Saved" (beside otherType, which the scan must skip),
     * names[2] in "Other"; both files of "Saved" are restored. icons are those of names[0], names[1].
     */
    private void runJob(int tileId, Function<MainActivity, AsyncTask<?, ?, ?>> task, Class<? extends Activity> foldersScreen,
                        Class<? extends Activity> filesScreen, List<String> keys, Map<String, ArrayList<File>> byFolder,
                        String[] names, String otherType, int[] icons, String kind, Uri collection) throws Exception {
        // Saved gets two files of the job's kind plus one of another type; Other gets one file.
        write("Saved/" + names[0], "Saved/" + names[1], "Other/" + names[2], "Saved/" + otherType);
        GridView folderGrid = scanAndOpenFolders(tileId, task, foldersScreen);

        // The folder grid: the two folders, the other type left out, a cell per file type icon.
        assertEquals(new HashSet<>(Arrays.asList("Saved", "Other")), new HashSet<>(keys));
        // One grid cell per folder, so exactly two cells.
        assertEquals(2, folderGrid.getAdapter().getCount());
        // The cell position is looked up in keys, because first-seen folder order depends on the
        // scan, not on the order the files were written.
        int position = keys.indexOf("Saved");
        // Saved holding two files shows the scan skipped otherType.
        assertEquals(2, byFolder.get("Saved").size());
        // A null convertView makes the adapter build a fresh cell for that position.
        View cell = folderGrid.getAdapter().getView(position, null, folderGrid);
        // The icons are compared as sets because the test does not fix which file fills which
        // slot.
        assertEquals(new HashSet<>(Arrays.asList(icons[0], icons[1])),
                new HashSet<>(Arrays.asList(iconOf(cell, R.id.grid_item_image1), iconOf(cell, R.id.grid_item_image2))));
        // Saved has two files, so slots 3 and 4 fall back to no_image.
        assertEquals(R.drawable.no_image, iconOf(cell, R.id.grid_item_image3));
        assertEquals(R.drawable.no_image, iconOf(cell, R.id.grid_item_image4));

        // Opens the Saved cell, expects two files, selects positions 0 and 1, and passes kind and
        // collection on to RecoveryJobDriver for its restore checks.
        openFolderAndRestore(folderGrid, position, filesScreen, 2, new int[]{0, 1}, kind, collection);
    }
}
