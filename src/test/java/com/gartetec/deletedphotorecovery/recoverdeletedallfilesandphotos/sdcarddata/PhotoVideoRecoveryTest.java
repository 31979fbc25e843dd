/*
 * Runs the photo and video recovery flows over files written to Robolectric's external storage.
 * The RecoveryJobDriver helpers write the files, scan from a home tile, open a folder and restore.
 * Each scan fills the collector classes' static hashMapKeys list and organizedByFolder map, which
 * checkFolders and the index lookups then read; one test fills them by hand instead of scanning.
 * setUp marks storage as mounted and grants the storage permissions. Each test sets its own
 * network state, and tearDown stops the ad server after every test. Other tests cover a declined
 * scan, a scan with no videos, Restore with nothing selected and the folder screen's promo.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.RecoveryJobDriver.iconOf;
import static com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.RecoveryJobDriver.openFolderAndRestore;
import static com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.RecoveryJobDriver.pauseFrames;
import static com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.RecoveryJobDriver.scanAndOpenFolders;
import static com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.RecoveryJobDriver.write;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DImageView_ActivityUni;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DImagesFilesCollecterUni;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DMain_ActivityUni;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DSquareImageViewUni;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The photo and video jobs end to end (tile, 'Yes', scan, folder grid, a folder, select, Restore,
 * check, the copies in RecoverData/), and the branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoVideoRecoveryTest {
    /**
     * The external storage root. Files written by relative path are expected under it, as the
     * restore test's new File(root, ...) relies on.
     */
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
        // Expected grouping: a.jpg, b.png and c.jpeg go to Camera, P.JPG to Pictures and h.jpg to
        // .secret. notes.txt, clip.mp4 and .nomedia must not count, which gives the sizes 3, 1 and
        // 1 that checkFolders asserts.
        write("DCIM/Camera/a.jpg", "DCIM/Camera/b.png", "DCIM/Camera/c.jpeg", "DCIM/Camera/notes.txt",
                "DCIM/Camera/clip.mp4", "Pictures/P.JPG", "Pictures/.nomedia", ".secret/h.jpg");
        // The lambda selects which task field of the home activity the driver reads for this job.
        GridView folderGrid = scanAndOpenFolders(R.id.llimages, a -> a.photoSearchTask, DMain_ActivityUni.class);
        checkFolders(folderGrid, DImagesFilesCollecterUni.hashMapKeys, DImagesFilesCollecterUni.organizedByFolder,
                "Camera", "Pictures", ".secret");
        // The adapter position comes from hashMapKeys, so grid positions follow that list's order.
        View cell = folderGrid.getAdapter().getView(DImagesFilesCollecterUni.hashMapKeys.indexOf("Camera"), null, folderGrid);
        // The fourth thumbnail slot of the Camera cell is expected to show no_image.
        assertEquals(R.drawable.no_image, iconOf(cell, R.id.grid_item_image4));
        // The folder cell is a square of DSquareImageViewUni.cellWidth.
        cell.measure(0, 0);
        assertEquals(DSquareImageViewUni.cellWidth, cell.getMeasuredWidth());
        assertEquals(DSquareImageViewUni.cellWidth, cell.getMeasuredHeight());
        // Passes Camera's position and then, in order: the expected file count 3, the positions 0
        // and 2, the folder name Images and the images content URI.
        openFolderAndRestore(folderGrid, DImagesFilesCollecterUni.hashMapKeys.indexOf("Camera"), DImageView_ActivityUni.class,
                3, new int[]{0, 2}, "Images", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Test
    public void videoJobRestoresSelectedVideos() throws Exception {
        AppTestSupport.networkOff();
        // Expected grouping: Trips gets a.mp4, b.3gp and c.avi, while cover.jpg does not count.
        // Clips gets d.mp4 and .private gets h.mp4, which gives sizes 3, 1 and 1.
        write("Movies/Trips/a.mp4", "Movies/Trips/b.3gp", "Movies/Trips/c.avi", "Movies/Trips/cover.jpg",
                "Clips/d.mp4", ".private/h.mp4");
        GridView folderGrid = scanAndOpenFolders(R.id.llvideos, a -> a.videoSearchTask, DMain_ActivityUnivideo.class);
        checkFolders(folderGrid, DImagesFilesCollecterUnivideo.hashMapKeys, DImagesFilesCollecterUnivideo.organizedByFolder,
                "Trips", "Clips", ".private");
        // The Trips cell shows one icon per file type.
        View cell = folderGrid.getAdapter().getView(DImagesFilesCollecterUnivideo.hashMapKeys.indexOf("Trips"), null, folderGrid);
        // Compared as sets, so the three type icons may appear in any of the three slots.
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.mp4, R.drawable.ic3gp, R.drawable.avi)),
                new HashSet<>(Arrays.asList(iconOf(cell, R.id.grid_item_image1), iconOf(cell, R.id.grid_item_image2),
                        iconOf(cell, R.id.grid_item_image3))));
        assertEquals(R.drawable.no_image, iconOf(cell, R.id.grid_item_image4));
        openFolderAndRestore(folderGrid, DImagesFilesCollecterUnivideo.hashMapKeys.indexOf("Trips"), DImageView_ActivityUnivideo.class,
                3, new int[]{0, 2}, "Videos", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Declining the confirmation with No must leave the photo task unset and start no screen.
     */
    @Test
    public void noStartsNoScan() {
        AppTestSupport.networkOff();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.llimages).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Advances the main looper by 6 seconds, so anything posted with a delay has run before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(confirm.isShowing());
        assertNull(home.photoSearchTask);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void storageWithoutVideosShowsNoData() throws Exception {
        AppTestSupport.networkOff();
        // Only a jpg and a txt exist, so the video scan finds nothing: the folder grid is hidden
        // and the no-data text shows.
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
        // Fills the collector's static state by hand instead of scanning, so folder position 0 is
        // DCIM with its single file.
        DImagesFilesCollecterUni.hashMapKeys.add("DCIM");
        DImagesFilesCollecterUni.organizedByFolder.put("DCIM", new ArrayList<>(Arrays.asList(new File(root, "DCIM/a.jpg"))));
        pauseFrames();
        Activity files = Robolectric.buildActivity(DImageView_ActivityUni.class,
                new Intent().putExtra("position", 0)).setup().get();
        files.findViewById(R.id.linrestore).performClick();
        // With nothing selected, Restore only shows a toast. The static check dialog must exist,
        // or this line throws, and must not be showing.
        assertEquals("Please select images to restore !", ShadowToast.getTextOfLatestToast());
        assertFalse(DImageView_ActivityUni.dCheckRestoreDialogUni.isShowing());
    }

    @Test
    public void promoShowsOnlyWithAdDataAndOpensItsStorePage() throws Exception {
        AppTestSupport.startAdServer();
        // The home activity is launched only so that its fetch fills the ad data; awaitAdData
        // waits for it.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.awaitAdData();
        pauseFrames();
        Activity folders = Robolectric.buildActivity(DMain_ActivityUni.class).setup().get();
        // With homeAdsData loaded, the folder screen shows its promo area.
        assertEquals(View.VISIBLE, folders.findViewById(R.id.llAdView).getVisibility());
        // The promo is the circle ad at AdsConfig.blinkAdIndex, and its appLink is used as the
        // package id in a market: link.
        String link = UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppLink();
        folders.findViewById(R.id.imgAd).performClick();
        Intent store = shadowOf(folders).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + link, store.getDataString());

        // Clearing the static data and building a new folder screen shows that the promo hides
        // when no data is present.
        UpdateUtils.homeAdsData = null;
        Activity withoutData = Robolectric.buildActivity(DMain_ActivityUni.class).setup().get();
        assertEquals(View.GONE, withoutData.findViewById(R.id.llAdView).getVisibility());
    }

    /** The grid shows one cell per folder found: the visible folders and the hidden one. */
    private static void checkFolders(GridView grid, List<String> keys, Map<String, ArrayList<File>> byFolder,
                                     String big, String small, String hidden) {
        // Compared as sets, so folder order does not matter here; getCount below still requires
        // exactly 3 cells.
        assertEquals(new HashSet<>(Arrays.asList(big, small, hidden)), new HashSet<>(keys));
        assertEquals(3, grid.getAdapter().getCount());
        // Per-folder file counts: 3 in the big folder, and 1 each in the small and hidden ones.
        assertEquals(3, byFolder.get(big).size());
        assertEquals(1, byFolder.get(small).size());
        assertEquals(1, byFolder.get(hidden).size());
    }
}
