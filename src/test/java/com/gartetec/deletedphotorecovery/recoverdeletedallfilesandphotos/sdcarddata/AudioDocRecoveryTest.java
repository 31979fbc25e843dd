package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio.DImageView_ActivityUniaudio;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio.DImagesFilesCollecterUniaudio;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio.DMain_ActivityUniaudio;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document.DImageView_ActivityUnidoc;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document.DImagesFilesCollecterUnidoc;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document.DMain_ActivityUnidoc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
        AppTestSupport.resetState();
        AppTestSupport.networkOff();
        // Robolectric reports external storage as removed until told otherwise.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void audioJobRestoresSelectedFiles() throws Exception {
        runJob(R.id.llaudio, a -> a.audioSearchTask, DMain_ActivityUniaudio.class, DImageView_ActivityUniaudio.class,
                DImagesFilesCollecterUniaudio.hashMapKeys, DImagesFilesCollecterUniaudio.organizedByFolder,
                new String[]{"song.mp3", "voice.ogg", "beep.wav"}, "cover.jpg",
                new int[]{R.drawable.mp3, R.drawable.ogg}, "Audios Restored Successfully !");
    }

    @Test
    public void documentJobRestoresSelectedFiles() throws Exception {
        runJob(R.id.lldoc, a -> a.documentSearchTask, DMain_ActivityUnidoc.class, DImageView_ActivityUnidoc.class,
                DImagesFilesCollecterUnidoc.hashMapKeys, DImagesFilesCollecterUnidoc.organizedByFolder,
                new String[]{"letter.doc", "notes.txt", "report.pdf"}, "clip.mp4",
                new int[]{R.drawable.doc, R.drawable.txt}, "Documents Restored Successfully !");
    }

    /**
     * names[0] and names[1] go in folder "Saved" (beside otherType, which the scan must skip),
     * names[2] in "Other"; both files of "Saved" are restored. icons are those of names[0], names[1].
     */
    private void runJob(int tileId, Function<MainActivity, AsyncTask<?, ?, ?>> task, Class<? extends Activity> foldersScreen,
                        Class<? extends Activity> filesScreen, List<String> keys, Map<String, ArrayList<File>> byFolder,
                        String[] names, String otherType, int[] icons, String toast) throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File saved = new File(root, "Saved");
        File other = new File(root, "Other");
        assertTrue(saved.mkdirs() && other.mkdirs());
        write(new File(saved, names[0]));
        write(new File(saved, names[1]));
        write(new File(other, names[2]));
        write(new File(saved, otherType));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tileId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        task.apply(home).get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(foldersScreen.getName(), next.getComponent().getClassName());

        // The folder grid: the two folders, the other type left out, a cell per file type icon.
        // Its promo's zoom-in and zoom-out restart each other; with frames running on their own,
        // idle() would never end.
        ShadowChoreographer.setPaused(true);
        Activity folders = Robolectric.buildActivity(foldersScreen, next).setup().get();
        GridView folderGrid = folders.findViewById(R.id.gridView1);
        assertEquals(new HashSet<>(Arrays.asList("Saved", "Other")), new HashSet<>(keys));
        assertEquals(2, folderGrid.getAdapter().getCount());
        int position = keys.indexOf("Saved");
        assertEquals(2, byFolder.get("Saved").size());
        View cell = folderGrid.getAdapter().getView(position, null, folderGrid);
        assertEquals(new HashSet<>(Arrays.asList(icons[0], icons[1])),
                new HashSet<>(Arrays.asList(iconOf(cell, R.id.grid_item_image1), iconOf(cell, R.id.grid_item_image2))));
        assertEquals(R.drawable.no_image, iconOf(cell, R.id.grid_item_image3));
        assertEquals(R.drawable.no_image, iconOf(cell, R.id.grid_item_image4));

        // Tapping the folder: the interstitial fails to load, so its file screen opens.
        folderGrid.performItemClick(cell, position, 0);
        next = shadowOf(folders).getNextStartedActivity();
        assertEquals(filesScreen.getName(), next.getComponent().getClassName());
        assertEquals(position, next.getIntExtra("position", -1));

        Activity files = Robolectric.buildActivity(filesScreen, next).setup().get();
        GridView fileGrid = files.findViewById(R.id.gridView1);
        ListAdapter adapter = fileGrid.getAdapter();
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            View item = adapter.getView(i, null, fileGrid);
            fileGrid.performItemClick(item, i, 0);
            // A selected cell keeps its highlight when the grid draws it again.
            View redrawn = adapter.getView(i, null, fileGrid);
            assertEquals(R.drawable.gridviewitemselected,
                    shadowOf(redrawn.findViewById(R.id.imgitembackground).getBackground()).getCreatedFromResId());
        }
        files.findViewById(R.id.linrestore).performClick();
        Dialog restore = ShadowDialog.getLatestDialog();
        assertTrue(restore.isShowing());
        restore.findViewById(R.id.check_butt).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (restore.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // The dialog's first frame holds back other messages, so the clock has to move.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(restore.isShowing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());

        File recovered = new File(root, "RecoverData");
        assertEquals(new HashSet<>(Arrays.asList(names[0], names[1])), new HashSet<>(Arrays.asList(recovered.list())));
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(Files.readAllBytes(new File(saved, names[i]).toPath()),
                    Files.readAllBytes(new File(recovered, names[i]).toPath()));
        }
    }

    private static void write(File file) throws Exception {
        Files.write(file.toPath(), ("content of " + file.getName()).getBytes(StandardCharsets.UTF_8));
    }

    private static int iconOf(View cell, int id) {
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
