/*
 * Activity that lists the images of one folder in a grid, lets the user toggle images into a
 * selection, and opens DCheckRestoreDialogUni to restore them. The folder index arrives as the
 * "position" extra and is saved across recreation. The folder index and the selection list are
 * kept in static fields because the restore dialog reads them directly. onResume shows a
 * zoom-animated ad icon when connectivity and ad data allow, and the shared AdsConfig.blinkAdIndex
 * moves through the ad list on each resume and each ad click.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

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

public class DImageView_ActivityUni extends AppCompatActivity implements View.OnClickListener {
    GridView imagesGrid;
    public static int folderPosition;
    public static DCheckRestoreDialogUni dCheckRestoreDialogUni;
    public static ArrayList<Integer> selectedPositions;
    ImageView backButton;
    LinearLayout restoreButton;
    private RelativeLayout llAdView;
    private ImageView imgAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_activity_uni);
        // A fresh list on each creation, so a selection from an earlier visit does not carry over;
        // the restore dialog reads this same static list.
        selectedPositions = new ArrayList<Integer>();
        backButton = findViewById(R.id.backbutton);
        restoreButton = findViewById(R.id.linrestore);
        imagesGrid = findViewById(R.id.gridView1);

		int width = DMain_ActivityUni.screenWidth;
        // Two columns of half the screen width less 10, e.g. a width of 1080 gives columns of 530.
        imagesGrid.setColumnWidth(width / 2 - 10);
        backButton.setOnClickListener(new BackClickListener(this));

        restoreButton.setOnClickListener(new RestoreClickListener(this));
        imagesGrid.setOnItemClickListener(new ItemSelectListener(this));

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                // With no extras the folder index is -1, and the adapter receives that value
                // unchanged.
                folderPosition = -1;
            } else {
                folderPosition = extras.getInt("position");
                Log.d("FoderPosition", Integer.toString(folderPosition));
            }
        } else {
            // A recreated activity reads the folder saved in onSaveInstanceState.
            folderPosition = (Integer) savedInstanceState.getSerializable("position");
        }

        imagesGrid.setAdapter(new ImagesviewItemAdapter(this, folderPosition));

        // Stored statically so the dialog's cancel listener can dismiss it; it is built after
        // folderPosition and selectedPositions are set.
        dCheckRestoreDialogUni = new DCheckRestoreDialogUni(this);

        final Animation zoomOutImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);

        llAdView.startAnimation(zoomInImgAnimation);


        // The two listeners chain the animations, zoom in then zoom out then zoom in again, so the
        // ad panel keeps pulsing.
        zoomInImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomOutImgAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomOutImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomInImgAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves folderPosition so a recreated activity reopens the same folder; the selection list
        // is not saved.
        outState.putSerializable("position", folderPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The ad panel shows only when the device is connected and the circle ad list is
            // non-null and non-empty; otherwise it is hidden, and any exception here is ignored.
            if (ConnectivityChangeReceiver.isConnected() && UpdateUtils.homeAdsData != null &&  UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                showBlinkingAds();
            } else {
                llAdView.setVisibility(View.GONE);

            }
        } catch (Exception e) {

        }
    }

    private void showBlinkingAds() {
        // Advances the shared index before use and wraps to 0 at the end of the list. For example,
        // with 3 ads an index of 2 becomes 3 and then 0, so each resume shows the next icon.
        AdsConfig.blinkAdIndex++;
        if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
            AdsConfig.blinkAdIndex = 0;
        }
        llAdView.setVisibility(View.VISIBLE);
        String url = "http://ads.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppIcon();
        Glide.with(this).load(url).into(imgAd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgAd:
                try {
                    // Opens the current ad's link, then advances the index with the same
                    // wraparound used in showBlinkingAds.
                    RequestUtils.selectRateUs(this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppLink());
                    AdsConfig.blinkAdIndex++;
                    if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
                        AdsConfig.blinkAdIndex = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    //Click listeners

    class BackClickListener implements View.OnClickListener {
        final DImageView_ActivityUni activity;

        BackClickListener(DImageView_ActivityUni activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    class RestoreClickListener implements View.OnClickListener {
        final DImageView_ActivityUni activity;

        RestoreClickListener(DImageView_ActivityUni activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Restoring needs at least one selected cell; otherwise only a toast is shown.
            if (selectedPositions.isEmpty()) {
                Toast.makeText(activity.getBaseContext(), "Please select images to restore !", Toast.LENGTH_SHORT).show();
            } else {
                dCheckRestoreDialogUni.show();
                // Sizes the dialog window to its content after showing it.
                dCheckRestoreDialogUni.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    class ItemSelectListener implements AdapterView.OnItemClickListener {
        final DImageView_ActivityUni activity;

        ItemSelectListener(DImageView_ActivityUni activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d("position", Integer.toString(position));
            // Toggles the cell. The Integer cast makes remove delete the matching value rather
            // than the element at that index, and the background shows the new state.
            if (selectedPositions.contains(position)) {
                selectedPositions.remove((Integer) position);
                view.setBackgroundResource(R.drawable.gridviewitem);
            } else {
                selectedPositions.add((Integer) position);
                view.setBackgroundResource(R.drawable.gridviewitemselected);
            }
        }
    }


}
