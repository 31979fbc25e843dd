package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DImageView_ActivityUni;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DImagesFilesCollecterUni;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DMain_ActivityUni;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos.DImageView_ActivityUnivideo;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos.DImagesFilesCollecterUnivideo;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos.DMain_ActivityUnivideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * The photo and video jobs end to end (tile, 'Yes', scan, folder grid, a folder, select, Restore,
 * check, the copies in RecoverData/), and the branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoVideoRecoveryTest {
    private File root;

    @Before
    public void setUp() {
        AppTestSupport.resetState();
        root = Environment.getExternalStorageDirectory();
        // Robolectric reports external storage as removed until told otherwise.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted, so the home screen asks for no permission and starts only the screens tested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopAdServer();
    }

    @Test
    public void photoJobRestoresSelectedImages() throws Exception {
        AppTestSupport.networkOff();
        write("DCIM/Camera/a.jpg", "DCIM/Camera/b.png", "DCIM/Camera/c.jpeg", "DCIM/Camera/notes.txt",
                "DCIM/Camera/clip.mp4", "Pictures/p.jpg", "Pictures/.nomedia", ".secret/h.jpg");
        GridView folderGrid = scanAndOpenFolders(R.id.llimages, a -> a.photoSearchTask, DMain_ActivityUni.class);
        checkFolders(folderGrid, DImagesFilesCollecterUni.hashMapKeys, DImagesFilesCollecterUni.organizedByFolder,
                "Camera", "Pictures", ".secret");
        View cell = folderGrid.getAdapter().getView(DImagesFilesCollecterUni.hashMapKeys.indexOf("Camera"), null, folderGrid);
        assertEquals(R.drawable.no_image, iconOf(cell, R.id.grid_item_image4));
        openFolderAndRestore(folderGrid, DImagesFilesCollecterUni.hashMapKeys.indexOf("Camera"), DImageView_ActivityUni.class,
                "Images Restored Successfully !");
    }

    @Test
    public void videoJobRestoresSelectedVideos() throws Exception {
        AppTestSupport.networkOff();
        write("Movies/Trips/a.mp4", "Movies/Trips/b.3gp", "Movies/Trips/c.avi", "Movies/Trips/cover.jpg",
                "Clips/d.mp4", ".private/h.mp4");
        GridView folderGrid = scanAndOpenFolders(R.id.llvideos, a -> a.videoSearchTask, DMain_ActivityUnivideo.class);
        checkFolders(folderGrid, DImagesFilesCollecterUnivideo.hashMapKeys, DImagesFilesCollecterUnivideo.organizedByFolder,
                "Trips", "Clips", ".private");
        // The Trips cell shows one icon per file type.
        View cell = folderGrid.getAdapter().getView(DImagesFilesCollecterUnivideo.hashMapKeys.indexOf("Trips"), null, folderGrid);
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.mp4, R.drawable.ic3gp, R.drawable.avi)),
                new HashSet<>(Arrays.asList(iconOf(cell, R.id.grid_item_image1), iconOf(cell, R.id.grid_item_image2),
                        iconOf(cell, R.id.grid_item_image3))));
        assertEquals(R.drawable.no_image, iconOf(cell, R.id.grid_item_image4));
        openFolderAndRestore(folderGrid, DImagesFilesCollecterUnivideo.hashMapKeys.indexOf("Trips"), DImageView_ActivityUnivideo.class,
                "Videos Restored Successfully !");
    }

    @Test
    public void noStartsNoScan() {
        AppTestSupport.networkOff();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.llimages).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(confirm.isShowing());
        assertNull(home.photoSearchTask);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void storageWithoutVideosShowsNoData() throws Exception {
        AppTestSupport.networkOff();
        write("DCIM/a.jpg", "Docs/b.txt");
        GridView grid = scanAndOpenFolders(R.id.llvideos, a -> a.videoSearchTask, DMain_ActivityUnivideo.class);
        Activity folders = (Activity) grid.getContext();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, folders.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void restoreWithNothingSelectedAsksForImages() throws Exception {
        AppTestSupport.networkOff();
        write("DCIM/a.jpg");
        DImagesFilesCollecterUni.hashMapKeys.add("DCIM");
        DImagesFilesCollecterUni.organizedByFolder.put("DCIM", new ArrayList<>(Arrays.asList(new File(root, "DCIM/a.jpg"))));
        pauseFrames();
        Activity files = Robolectric.buildActivity(DImageView_ActivityUni.class,
                new Intent().putExtra("position", 0)).setup().get();
        files.findViewById(R.id.linrestore).performClick();
        assertEquals("Please select images to restore !", ShadowToast.getTextOfLatestToast());
        assertFalse(DImageView_ActivityUni.dCheckRestoreDialogUni.isShowing());
    }

    @Test
    public void promoShowsOnlyWithAdDataAndOpensItsStorePage() throws Exception {
        AppTestSupport.startAdServer();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.awaitAdData();
        pauseFrames();
        Activity folders = Robolectric.buildActivity(DMain_ActivityUni.class).setup().get();
        assertEquals(View.VISIBLE, folders.findViewById(R.id.llAdView).getVisibility());
        String link = UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdsCountnew).getAppLink();
        folders.findViewById(R.id.imgAd).performClick();
        Intent store = shadowOf(folders).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + link, store.getDataString());

        UpdateUtils.homeAdsData = null;
        Activity withoutData = Robolectric.buildActivity(DMain_ActivityUni.class).setup().get();
        assertEquals(View.GONE, withoutData.findViewById(R.id.llAdView).getVisibility());
    }

    /** Taps the tile, confirms, waits for the scan and builds the folder screen that opens 5 s later. */
    private GridView scanAndOpenFolders(int tileId, Function<MainActivity, AsyncTask<?, ?, ?>> task,
                                        Class<? extends Activity> foldersScreen) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tileId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        task.apply(home).get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(foldersScreen.getName(), next.getComponent().getClassName());
        pauseFrames();
        return Robolectric.buildActivity(foldersScreen, next).setup().get().findViewById(R.id.gridView1);
    }

    /** The grid shows one cell per folder found: the visible folders and the hidden one. */
    private static void checkFolders(GridView grid, List<String> keys, Map<String, ArrayList<File>> byFolder,
                                     String big, String small, String hidden) {
        assertEquals(new HashSet<>(Arrays.asList(big, small, hidden)), new HashSet<>(keys));
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, byFolder.get(big).size());
        assertEquals(1, byFolder.get(small).size());
        assertEquals(1, byFolder.get(hidden).size());
    }

    /** Opens the folder at position (one of three files), restores its first and third file and checks the copies. */
    private void openFolderAndRestore(GridView folderGrid, int position, Class<? extends Activity> filesScreen,
                                      String toast) throws Exception {
        // The interstitial fails to load, so the folder's file screen opens at once.
        folderGrid.performItemClick(folderGrid.getAdapter().getView(position, null, folderGrid), position, 0);
        Intent next = shadowOf((Activity) folderGrid.getContext()).getNextStartedActivity();
        assertEquals(filesScreen.getName(), next.getComponent().getClassName());

        Activity files = Robolectric.buildActivity(filesScreen, next).setup().get();
        GridView fileGrid = files.findViewById(R.id.gridView1);
        ListAdapter adapter = fileGrid.getAdapter();
        assertEquals(3, adapter.getCount());
        List<File> chosen = new ArrayList<>();
        for (int i : new int[]{0, 2}) {
            View item = adapter.getView(i, null, fileGrid);
            fileGrid.performItemClick(item, i, 0);
            assertEquals(R.drawable.gridviewitemselected, shadowOf(item.getBackground()).getCreatedFromResId());
            chosen.add((File) adapter.getItem(i));
        }
        files.findViewById(R.id.linrestore).performClick();
        Dialog restore = ShadowDialog.getLatestDialog();
        assertTrue(restore.isShowing());
        restore.findViewById(R.id.check_butt).performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (restore.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Frames must run too: a shown window holds back other messages until it is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(restore.isShowing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());

        // Each copy keeps its own name (a.jpg stays a.jpg) and its bytes.
        File recovered = new File(root, "RecoverData");
        assertEquals(new HashSet<>(Arrays.asList(chosen.get(0).getName(), chosen.get(1).getName())),
                new HashSet<>(Arrays.asList(recovered.list())));
        for (File file : chosen) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(recovered, file.getName()).toPath()));
        }
    }

    /**
     * The grids' promo zoom-in and zoom-out restart each other; with frames running on their own,
     * idle() would never end.
     */
    private static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private void write(String... paths) throws Exception {
        for (String path : paths) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("content of " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static int iconOf(View cell, int id) {
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
