/*
 * Shows the videos of one folder in a two-column grid, lets the user toggle items by tapping, and
 * opens a restore dialog for the selection. The folder index comes from the launching intent or
 * from saved state. Together with the selected positions, it sits in static fields that
 * DCheckRestoreDialogUnivideo reads when its check button is pressed, so both must be set here
 * first. A corner ad icon pulses through two chained animations, and on each resume it shows the
 * next entry of the shared ad list when the device is connected.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.adsconfig.AdsConfig;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.receiver.ConnectivityChangeReceiver;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.RequestUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;

import java.util.ArrayList;

public class DImageView_ActivityUnivideo extends AppCompatActivity implements View.OnClickListener {

    GridView gridView;
    ImageView backButton;
    LinearLayout restoreLayout;

    /**
     * Grid positions the user has selected; a new empty list is made in every onCreate, so unlike
     * folderPosition the selection is not kept across recreation.
     */
    static ArrayList<Integer> selectedPositions;
    /**
     * Folder index passed to the grid adapter, or -1 when the intent carries no extras.
     */
    static int folderPosition;
    /**
     * Static so the dialog's own cancel listener can dismiss it; each onCreate replaces it with a
     * dialog bound to the new activity.
     */
    public static DCheckRestoreDialogUnivideo dCheckRestoreDialogUnivideo;
    private ImageView imgAd;
    private RelativeLayout llAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity_uni);
        selectedPositions = new ArrayList<>();
        backButton = findViewById(R.id.backbutton);
        restoreLayout = findViewById(R.id.linrestore);
        gridView = findViewById(R.id.gridView1);
        // Sets two columns from the width stored in DMain_ActivityUnivideo.screenWidth, minus 10
        // pixels per column.
        gridView.setColumnWidth(DMain_ActivityUnivideo.screenWidth / 2 - 10);

        backButton.setOnClickListener(new BackClickListener(this));

        restoreLayout.setOnClickListener(new RestoreClickListener(this));

        gridView.setOnItemClickListener(new ItemSelectListener(this));

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                folderPosition = -1;
            } else {
                // Bundle.getInt gives 0 when the extras lack a position key.
                folderPosition = extras.getInt("position");
                Log.d("FoderPosition", Integer.toString(folderPosition));
            }
        } else {
            // A recreated activity reads the folder saved in onSaveInstanceState.
            folderPosition = (Integer) savedInstanceState.getSerializable("position");
        }

        gridView.setAdapter(new ImagesviewItemAdaptervideo(this, folderPosition));
        // The dialog is built here, but its views are set up only when RestoreClickListener first
        // shows it.
        dCheckRestoreDialogUnivideo = new DCheckRestoreDialogUnivideo(this);

        final Animation zoomOutImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

        llAdView = findViewById(R.id.llAdView);

        imgAd = findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);

        // Each animation's end starts the other, so zoom in and zoom out alternate for as long as
        // the view lives.
        llAdView.startAnimation(zoomInImgAnimation);
        zoomInImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomOutImgAnimation);
            }
        });
        zoomOutImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomInImgAnimation);
            }

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a boxed Integer so the cast in onCreate can read it back after recreation.
        outState.putSerializable("position", folderPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The ad view is hidden when offline, when no ad data has loaded or when the list is
            // empty; any exception here is ignored, leaving the view as it was.
            if (ConnectivityChangeReceiver.isConnected()) {
                if (UpdateUtils.homeAdsData != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                    showBlinkingAds();
                } else {
                    llAdView.setVisibility(View.GONE);
                }
            } else {
                llAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void showBlinkingAds() {
        // The index advances before display, so each resume shows a different ad: with three ads
        // and index 0, the icon of entry 1 is loaded.
        AdsConfig.blinkAdIndex = AdsConfig.blinkAdIndex + 1;
        // An index at or past the end, also after the list shrank, wraps to 0.
        if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
            AdsConfig.blinkAdIndex = 0;
        }
        llAdView.setVisibility(View.VISIBLE);
        String url = "http://ads.example/";
        // The icon field is appended to a fixed base URL, and Glide loads the result into imgAd.
        url = url + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppIcon();
        Glide.with(DImageView_ActivityUnivideo.this).load(url).into(imgAd);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgAd) {
            try {
                // Opens the link of the ad at the current index, then advances the index with the
                // same wrap as showBlinkingAds; an index error or missing ad data only prints the
                // stack trace.
                RequestUtils.selectRateUs(DImageView_ActivityUnivideo.this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppLink());
                AdsConfig.blinkAdIndex = AdsConfig.blinkAdIndex + 1;
                if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
                    AdsConfig.blinkAdIndex = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class BackClickListener implements View.OnClickListener {
        final DImageView_ActivityUnivideo activity;

        BackClickListener(DImageView_ActivityUnivideo activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // Closes this activity.
            activity.finish();
        }
    }

    class RestoreClickListener implements View.OnClickListener {
        final DImageView_ActivityUnivideo activity;

        RestoreClickListener(DImageView_ActivityUnivideo activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // With nothing selected, only a toast appears and the dialog is not shown.
            if (selectedPositions.isEmpty()) {
                Toast.makeText(activity.getBaseContext(), "Please select Videos to restore !", Toast.LENGTH_SHORT).show();
            } else {
                dCheckRestoreDialogUnivideo.show();
                // WRAP_CONTENT is set for both width and height after show(), once the
                // dialog window exists.
                dCheckRestoreDialogUnivideo.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    class ItemSelectListener implements AdapterView.OnItemClickListener {
        final DImageView_ActivityUnivideo activity;

        ItemSelectListener(DImageView_ActivityUnivideo activity) {
            this.activity = activity;
        }

        /**
         * Tapping toggles a position in selectedPositions and swaps the cell background to show
         * its state.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Log.d("position", Integer.toString(position));
            if (selectedPositions.contains(position)) {
                // Boxing the position makes remove(Object) delete by value, whereas remove(int)
                // would delete the element at that index instead.
                selectedPositions.remove(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitem);
            } else {
                selectedPositions.add(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitemselected);
            }
        }
    }


}
