/*
 * Builds the home screen of a recovery app where the contacts tile opens a contacts screen and the
 * photo, video, audio and document tiles each ask for confirmation and then start a search task
 * over the device's storage volume paths. On creation it starts an asynchronous fetch of ad and
 * version data, whose results live in static fields of UpdateUtils, AdsConfig and ConstantKey and
 * are read later by the tap handlers, onResume and onBackPressed. Several taps open a full-screen
 * ad with startActivityForResult, and onActivityResult then opens the real destination by request
 * code: 100 for the apps hub and 600 for contacts. A banner is loaded through a chain of ad
 * providers, each failure handing over to the next.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities.AppsHubActivity;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities.FullScreenAdBasic;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities.FullScreenAdGradient;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities.FullScreenAdRoundRect;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AppController;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.ConstantKey;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio.DSearchAllFileUniaudio;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.contact.ContactActivity;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document.DSearchAllFileUnidoc;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog.ExitAppDialog;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DImagesFetcherUni;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images.DSearchAllFileUni;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.receiver.ConnectivityChangeReceiver;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.ApiClient;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.ApiInterface;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model.HomeAdsData;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model.VersionData;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.FileUtil;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.RequestUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos.DSearchAllFileUnivideo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The nested listener classes keep an explicit MainActivity reference and write their results into
 * this activity's fields. Each scan's path list and search task are stored here, one pair per
 * media type.
 */
public class MainActivity extends AppCompatActivity {
    LinearLayout apphub;
    ArrayList<String> audioStoragePaths;
    DSearchAllFileUniaudio audioSearchTask;
    /**
     * Holds the update dialog built by showUpdateDialog, and stays null until that method runs.
     * Both button lambdas and ShowUpdateDialogRunnable read it.
     */
    private AlertDialog alertDialog;
    /**
     * Container for whichever banner loadBannerAd manages to load. It is set to GONE when the
     * device is offline at creation, or when the provider chain ends without an ad.
     */
    private RelativeLayout adView;
    ArrayList<String> documentStoragePaths;
    DSearchAllFileUnidoc documentSearchTask;
    LinearLayout audioLayout;
    LinearLayout contactLayout;
    LinearLayout documentsLayout;
    LinearLayout imagesLayout;
    ImageView imageView;
    /**
     * Set to this at the very start of onCreate, so anonymous listeners and callbacks can pass the
     * activity as a Context.
     */
    private MainActivity localActivity;
    ArrayList<String> photoStoragePaths;
    DSearchAllFileUni photoSearchTask;
    ArrayList<String> videoStoragePaths;
    DSearchAllFileUnivideo videoSearchTask;
    LinearLayout videosLayout;

    /**
     * Posted through runOnUiThread so the dialog is shown on the main thread. Setting the static
     * VersionData.isShownUpdateDialog flag stops onResume from building and showing the prompt
     * again while the process lives.
     */
    class ShowUpdateDialogRunnable implements Runnable {
        ShowUpdateDialogRunnable() {
        }

        public void run() {
            if (MainActivity.this.alertDialog != null) {
                MainActivity.this.alertDialog.show();
                VersionData.isShownUpdateDialog = true;
            }
        }
    }

    /**
     * Listens to the Facebook native ad placed in adView. Only onError acts, moving the banner
     * chain to its next step; every other callback does nothing.
     */
    class FbNativeAdListener implements NativeAdListener {
        FbNativeAdListener() {
        }

        public void onMediaDownloaded(Ad ad) {
        }

        public void onAdLoaded(Ad ad) {
        }

        public void onError(Ad ad, AdError adError) {
            // Fall back to the AdMob banner
            MainActivity.this.loadBannerAd(false, true, false);
        }

        public void onAdClicked(Ad ad) {
        }

        public void onLoggingImpression(Ad ad) {
        }
    }

    class ContactClickListener implements View.OnClickListener {
        final MainActivity activity;

        /**
         * Both closing the AdMob interstitial and failing to load it open ContactActivity, so the
         * user reaches contacts whether or not an ad appears.
         */
        class ContactInterstitialListener extends AdListener {
            ContactInterstitialListener() {
            }

            public void onAdClosed() {
                ContactClickListener.this.activity.startActivity(new Intent(ContactClickListener.this.activity, ContactActivity.class));
            }

            public void onAdFailedToLoad(int errCode) {
                ContactClickListener.this.activity.startActivity(new Intent(ContactClickListener.this.activity, ContactActivity.class));
            }
        }

        ContactClickListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Online, this may show an AdMob interstitial or an in-house full-screen ad before
         * contacts, which then open from the interstitial listener or from onActivityResult with
         * request code 600.
         */
        public void onClick(View view) {
            if (ConnectivityChangeReceiver.isConnected()) {
                // contactAdTurn alternates 0, 1, 0, 1 across taps, because the reset below runs once
                // it passes 1. Even taps use AdMob and odd taps use the in-house full screen ad.
                switch (AdsConfig.contactAdTurn) {
                    case 0:
                        AdsConfig.setAdmobInterstitial(new ContactInterstitialListener());
                        break;
                    case 1:
                        // When no in-house full-ad list was fetched, contacts open straight away.
                        // The turn counter below still advances.
                        if (UpdateUtils.fullAdData != null) {
                            // Rotate between the three full screen ad styles
                            if (AdsConfig.fullAdStyle == 1) {
                                // Request code 600 is what makes onActivityResult open
                                // ContactActivity once this ad screen finishes.
                                MainActivity.this.startActivityForResult(new Intent(MainActivity.this, FullScreenAdBasic.class).putExtra("resultCode", 600), 600);
                            } else if (AdsConfig.fullAdStyle == 2) {
                                MainActivity.this.startActivityForResult(new Intent(MainActivity.this, FullScreenAdGradient.class).putExtra("resultCode", 600), 600);
                            } else if (AdsConfig.fullAdStyle == 3) {
                                // Style 3 resets the counter to 0 before the shared increment, so
                                // the next tap sees 1. Trace: 1 gives Basic and becomes 2; 2 gives
                                // Gradient and becomes 3; 3 gives RoundRect and wraps to 1.
                                AdsConfig.fullAdStyle = 0;
                                MainActivity.this.startActivityForResult(new Intent(MainActivity.this, FullScreenAdRoundRect.class).putExtra("resultCode", 600), 600);
                            }
                            AdsConfig.fullAdStyle++;
                            break;
                        }
                        this.activity.startActivity(new Intent(this.activity, ContactActivity.class));
                        break;
                    // Reached only when contactAdTurn holds a value other than 0 or 1. Contacts
                    // then open without an ad, and the counter is still advanced and reset.
                    default:
                        this.activity.startActivity(new Intent(this.activity, ContactActivity.class));
                        break;
                }
                AdsConfig.contactAdTurn++;
                if (AdsConfig.contactAdTurn > 1) {
                    AdsConfig.contactAdTurn = 0;
                    return;
                }
                return;
            }
            // Offline taps skip all ads and do not advance contactAdTurn.
            this.activity.startActivity(new Intent(this.activity, ContactActivity.class));
        }
    }

    /**
     * Asks the user to confirm before a photo scan starts. The video, audio and document listeners
     * below share this shape and differ only in the message text, the fields they fill and the
     * search task class.
     */
    class PhotoScanClickListener implements View.OnClickListener {
        final MainActivity activity;

        class PhotoScanCancelListener implements DialogInterface.OnClickListener {
            final PhotoScanClickListener owner;

            PhotoScanCancelListener(PhotoScanClickListener owner) {
                this.owner = owner;
            }

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }

        class PhotoScanConfirmListener implements DialogInterface.OnClickListener {
            final PhotoScanClickListener owner;

            PhotoScanConfirmListener(PhotoScanClickListener owner) {
                this.owner = owner;
            }

            /**
             * Fetches the storage volume paths afresh on each confirmation. When the result is
             * null, no task is created and the tap has no visible effect.
             */
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                this.owner.activity.photoStoragePaths = DImagesFetcherUni.getStorageVolums(this.owner.activity);
                if (this.owner.activity.photoStoragePaths != null) {
                    // A new task is created on every confirmation and replaces any earlier
                    // reference in photoSearchTask. The activity is handed in both as the second
                    // and as the third constructor argument.
                    this.owner.activity.photoSearchTask = new DSearchAllFileUni(this.owner.activity.photoStoragePaths, this.owner.activity, this.owner.activity);
                    this.owner.activity.photoSearchTask.execute();
                }
            }
        }

        PhotoScanClickListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage("It will take few minutes to scan. please don't quite the app while photorecovery scan is running. Do you want to continue scanning?");
            // A cancelable dialog can also be dismissed with back or an outside tap, which, like
            // No, starts no scan.
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new PhotoScanConfirmListener(this));
            builder.setNegativeButton("No", new PhotoScanCancelListener(this));
            builder.create().show();
        }
    }

    class VideoScanClickListener implements View.OnClickListener {
        final MainActivity activity;

        class VideoScanCancelListener implements DialogInterface.OnClickListener {
            final VideoScanClickListener owner;

            VideoScanCancelListener(VideoScanClickListener owner) {
                this.owner = owner;
            }

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }

        class VideoScanConfirmListener implements DialogInterface.OnClickListener {
            final VideoScanClickListener owner;

            VideoScanConfirmListener(VideoScanClickListener owner) {
                this.owner = owner;
            }

            /**
             * Same flow as the photo confirmation, but the results are stored in the video fields
             * and handled by DSearchAllFileUnivideo.
             */
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                this.owner.activity.videoStoragePaths = DImagesFetcherUni.getStorageVolums(this.owner.activity);
                if (this.owner.activity.videoStoragePaths != null) {
                    this.owner.activity.videoSearchTask = new DSearchAllFileUnivideo(this.owner.activity.videoStoragePaths, this.owner.activity, this.owner.activity);
                    this.owner.activity.videoSearchTask.execute();
                }
            }
        }

        VideoScanClickListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage("It will take few minutes to scan. please don't quite the app while videorecovery scan is running. Do you want to continue scanning?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new VideoScanConfirmListener(this));
            builder.setNegativeButton("No", new VideoScanCancelListener(this));
            builder.create().show();
        }
    }

    class AudioScanClickListener implements View.OnClickListener {
        final MainActivity activity;

        class AudioScanCancelListener implements DialogInterface.OnClickListener {
            final AudioScanClickListener owner;

            AudioScanCancelListener(AudioScanClickListener owner) {
                this.owner = owner;
            }

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }

        class AudioScanConfirmListener implements DialogInterface.OnClickListener {
            final AudioScanClickListener owner;

            AudioScanConfirmListener(AudioScanClickListener owner) {
                this.owner = owner;
            }

            /**
             * Same flow as the photo confirmation, but the results are stored in the audio fields
             * and handled by DSearchAllFileUniaudio.
             */
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                this.owner.activity.audioStoragePaths = DImagesFetcherUni.getStorageVolums(this.owner.activity);
                if (this.owner.activity.audioStoragePaths != null) {
                    this.owner.activity.audioSearchTask = new DSearchAllFileUniaudio(this.owner.activity.audioStoragePaths, this.owner.activity, this.owner.activity);
                    this.owner.activity.audioSearchTask.execute();
                }
            }
        }

        AudioScanClickListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage("It will take few minutes to scan. please don't quite the app while audiorecovery scan is running. Do you want to continue scanning?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new AudioScanConfirmListener(this));
            builder.setNegativeButton("No", new AudioScanCancelListener(this));
            builder.create().show();
        }
    }

    class DocumentScanClickListener implements View.OnClickListener {
        final MainActivity activity;

        class DocumentScanCancelListener implements DialogInterface.OnClickListener {
            final DocumentScanClickListener owner;

            DocumentScanCancelListener(DocumentScanClickListener owner) {
                this.owner = owner;
            }

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }

        class DocumentScanConfirmListener implements DialogInterface.OnClickListener {
            final DocumentScanClickListener owner;

            DocumentScanConfirmListener(DocumentScanClickListener owner) {
                this.owner = owner;
            }

            /**
             * Same flow as the photo confirmation, but the results are stored in the document
             * fields and handled by DSearchAllFileUnidoc.
             */
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                this.owner.activity.documentStoragePaths = DImagesFetcherUni.getStorageVolums(this.owner.activity);
                if (this.owner.activity.documentStoragePaths != null) {
                    this.owner.activity.documentSearchTask = new DSearchAllFileUnidoc(this.owner.activity.documentStoragePaths, this.owner.activity, this.owner.activity);
                    this.owner.activity.documentSearchTask.execute();
                }
            }
        }

        DocumentScanClickListener(MainActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage("It will take few minutes to scan. please don't quite the app while documentrecovery scan is running. Do you want to continue scanning?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DocumentScanConfirmListener(this));
            builder.setNegativeButton("No", new DocumentScanCancelListener(this));
            builder.create().show();
        }
    }

    /**
     * Starts the ad and version fetch before any views are found. Its Retrofit callback arrives
     * later on the main thread, so the tap handlers may still see null static ad data just after
     * launch.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.localActivity = this;
        // isfirsttime is static, so the startup splash runs only on the first creation in the
        // process and not when the activity is recreated, for example on rotation.
        if (AdsConfig.isfirsttime) {
            AdsConfig.isfirsttime = false;
            AdsConfig.setStartAppSplashScreen(this.localActivity, savedInstanceState);
        }
        setContentView(R.layout.activity_main);
        getAdsData();
        // LOLLIPOP is API 21, so the check runs on API 22 and above. The request is made only when
        // neither storage permission is held, because checkPermission returns true if either one
        // is granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !checkPermission()) {
            requestPermission();
        }
        AppController.loadAM();
        this.adView = findViewById(R.id.adView);
        this.contactLayout = findViewById(R.id.llcontact);
        this.imagesLayout = findViewById(R.id.llimages);
        this.videosLayout = findViewById(R.id.llvideos);
        this.audioLayout = findViewById(R.id.llaudio);
        this.documentsLayout = findViewById(R.id.lldoc);
        this.apphub = findViewById(R.id.app_hub);
        ImageView btnrate = findViewById(R.id.rate);
        ((ImageView) findViewById(R.id.share)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sends a plain-text share of the app's store listing. No chooser is wrapped
                // around the intent, so the system resolves the target itself.
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "http://apps.example/com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata");
                share.setType("text/plain");
                MainActivity.this.startActivity(share);
            }
        });
        btnrate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // startActivity throws when no installed app handles market: links. The catch
                // swallows this, so the tap then does nothing visible.
                try {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.contactLayout.setOnClickListener(new ContactClickListener(this));
        this.imagesLayout.setOnClickListener(new PhotoScanClickListener(this));
        this.videosLayout.setOnClickListener(new VideoScanClickListener(this));
        this.audioLayout.setOnClickListener(new AudioScanClickListener(this));
        this.documentsLayout.setOnClickListener(new DocumentScanClickListener(this));
        // Online, this needs both homeAdsData and fullAdData. It shows a rotating full-screen ad
        // with request code 100, after which onActivityResult opens AppsHubActivity.
        this.apphub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ConnectivityChangeReceiver.isConnected()) {
                    if (UpdateUtils.homeAdsData == null || UpdateUtils.fullAdData == null) {
                        Toast.makeText(MainActivity.this.localActivity, "No Data Available!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Uses the same 1, 2, 3 style rotation as the contact tap, through the
                        // shared static AdsConfig.fullAdStyle, so taps on either tile advance one
                        // common cycle.
                        if (AdsConfig.fullAdStyle == 1) {
                            MainActivity.this.startActivityForResult(new Intent(MainActivity.this, FullScreenAdBasic.class).putExtra("resultCode", 100), 100);
                        } else if (AdsConfig.fullAdStyle == 2) {
                            MainActivity.this.startActivityForResult(new Intent(MainActivity.this, FullScreenAdGradient.class).putExtra("resultCode", 100), 100);
                        } else if (AdsConfig.fullAdStyle == 3) {
                            AdsConfig.fullAdStyle = 0;
                            MainActivity.this.startActivityForResult(new Intent(MainActivity.this, FullScreenAdRoundRect.class).putExtra("resultCode", 100), 100);
                        }
                        AdsConfig.fullAdStyle++;
                    }
                } else {
                    Toast.makeText(MainActivity.this.localActivity, MainActivity.this.getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Connectivity is checked only once here. If the device is offline at creation, the ad
        // area is hidden and no banner is retried later in this activity.
        if (ConnectivityChangeReceiver.isConnected()) {
            loadBannerAd(true, false, false);
        } else {
            this.adView.setVisibility(View.GONE);
        }
    }

    /**
     * resultCode is not consulted, so the destination opens however the ad screen finished,
     * including when it is closed with back.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            startActivity(new Intent(this.localActivity, AppsHubActivity.class));
        } else if (requestCode == 600) {
            startActivity(new Intent(this.localActivity, ContactActivity.class));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when either storage permission is granted. A device that holds only
     * READ_EXTERNAL_STORAGE is therefore not asked again.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both storage permissions together under request code 1, the code matched in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Every branch returns without any further action, so the user's answer changes nothing in
     * this activity's state.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * isUpdateAvailable is set by the asynchronous fetch. The prompt can therefore first appear on
     * a later resume than the one right after launch.
     */
    protected void onResume() {
        super.onResume();
        if (ConstantKey.isUpdateAvailable && !VersionData.isShownUpdateDialog) {
            showUpdateDialog();
        }
    }

    /**
     * Both buttons dismiss the dialog through the stored alertDialog. Update then passes this
     * package name to RequestUtils.selectRateUs.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("New Version " + AdsConfig.version + " Available");
        alert.setMessage(getResources().getString(R.string.getUpdateData));
        alert.setPositiveButton("Update", (dialog, which) -> {
            if (this.alertDialog != null) {
                this.alertDialog.dismiss();
            }
            RequestUtils.selectRateUs(this.localActivity, getPackageName());
        });
        alert.setNegativeButton("No Thanks", (dialog, which) -> {
            if (this.alertDialog != null) {
                this.alertDialog.dismiss();
            }
        });
        try {
            // If create() throws, alertDialog keeps its earlier value and the runnable is never
            // posted, so no dialog is shown and the shown flag stays false.
            this.alertDialog = alert.create();
            runOnUiThread(new ShowUpdateDialogRunnable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when online. A null body, a parse exception or a network failure each leave the
     * earlier static ad and version data unchanged, and failures are only printed.
     */
    public void getAdsData() {
        if (ConnectivityChangeReceiver.isConnected()) {
            ApiClient.getClient().create(ApiInterface.class).getHomeAdsData("com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata").enqueue(new retrofit2.Callback<ResponseBody>() {
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            // An OkHttp response body can be read only once, so the text is kept
                            // in a local and used both for parsing and for saving.
                            String responseFromServer = response.body().string();
                            UpdateUtils.homeAdsData = new Gson().fromJson(responseFromServer, HomeAdsData.class);
                            if (UpdateUtils.homeAdsData != null) {
                                MainActivity.this.arrangeHomeAdsData();
                                // Runs after arrangeHomeAdsData, so an exception thrown there is
                                // caught below and the raw JSON is not written to the file.
                                FileUtil.saveFileToSdCard(FileUtil.getHomeAdFile(MainActivity.this.getApplicationContext()), responseFromServer);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        t.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void arrangeHomeAdsData() {
        AdsConfig.version = UpdateUtils.homeAdsData.getVersion();
        // Versions are compared as floats. Example: a server value of 1.5 against a VERSION_NAME
        // of "1.4" gives 1.5 > 1.4, so an update is flagged. A name such as "1.10" parses to 1.1.
        ConstantKey.isUpdateAvailable = AdsConfig.version > Float.parseFloat(BuildConfig.VERSION_NAME);
        // fullAdData is replaced only by a non-empty list. A missing or empty list keeps the
        // earlier value, possibly null, and null sends the apps hub, contact and back-press paths
        // down their no-ad branches.
        if (UpdateUtils.homeAdsData.getFullAdsSubList() != null && UpdateUtils.homeAdsData.getFullAdsSubList().size() != 0) {
            UpdateUtils.fullAdData = UpdateUtils.homeAdsData.getFullAdsSubList();
        }
    }

    /**
     * With a connection and full-ad data, back shows ExitAppDialog and the app stays open.
     * Otherwise the process ends: on API 16 and above, finishAffinity first closes this task's
     * activities.
     */
    public void onBackPressed() {
        if (ConnectivityChangeReceiver.isConnected() && UpdateUtils.fullAdData != null) {
            new ExitAppDialog(this).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
            System.exit(0);
        } else {
            System.exit(0);
        }
    }

    // Tries Facebook native, then AdMob banner, then Facebook banner; hides the ad area when all fail
    private void loadBannerAd(boolean isFbNative, boolean isAdmobBanner, boolean isFbBanner) {
        // Each failure callback calls this method again with only the next flag set, so at most
        // one branch runs per call. The catch hides the area if a provider throws synchronously.
        try {
            if (isFbNative) {
                GradientDrawable shape = new GradientDrawable();
                // Opaque white fill. The stroke is 2 px.
                shape.setColor(Color.WHITE);
                shape.setStroke(2, -12425294);
                this.adView.setBackground(shape);
                AdsConfig.setFbNative(this.localActivity, this.adView, new FbNativeAdListener());
            } else if (isAdmobBanner) {
                // Clears the bordered white background that the native ad set, before the AdMob
                // medium rectangle view is added.
                this.adView.setBackground(null);
                this.adView.addView(AdsConfig.setAdmobBanner_Medium_Rectangle(this.localActivity, new AdListener() {
                    public void onAdFailedToLoad(int errCode) {
                        MainActivity.this.loadBannerAd(false, false, true);
                    }
                }));
            } else if (isFbBanner) {
                // Reached only after the AdMob banner fails. The Facebook banner view is added to
                // the same container, on top of any view added before.
                this.adView.setBackground(null);
                this.adView.addView(AdsConfig.setFbBanner(this.localActivity, new com.facebook.ads.AdListener() {
                    public void onError(Ad ad, AdError adError) {
                        // Hides the container right away. The call with all flags false then
                        // reaches the final branch, which sets GONE as well.
                        MainActivity.this.adView.setVisibility(View.GONE);
                        MainActivity.this.loadBannerAd(false, false, false);
                    }

                    public void onAdLoaded(Ad ad) {
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }
                }));
            } else {
                // All flags false is where the chain ends, and it is also the direct path when
                // loadBannerAd(false, false, false) is called.
                this.adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            this.adView.setVisibility(View.GONE);
        }
    }
}
