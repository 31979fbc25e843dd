/*
 * Starts whatever activity the manifest resolves for MAIN with LAUNCHER in this package, then
 * waits for ad data from the local server. It renders the window to target/launch.png and prints
 * the visible texts. The class uses native graphics mode so that drawing produces real pixels.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under its host, Robolectric (the README's start command; the test command does
 * not run it): starts the ad-data stand-in server, launches the manifest's MAIN/LAUNCHER activity,
 * lets the main looper settle, prints the texts on screen and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        AppTestSupport.startAdServer();
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolved from the manifest, so the class started follows whatever the manifest declares
        // rather than a name written here.
        ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), main).setup().get();
        AppTestSupport.awaitAdData();
        View decor = activity.getWindow().getDecorView();
        // The decor was laid out by setup, so its width and height set the bitmap size. The target
        // directory must exist, or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + info.name + "; on screen:");
        printTexts(decor);
        System.out.println("Picture written to target/launch.png");
        AppTestSupport.stopAdServer();
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with its whole subtree. Empty texts are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
