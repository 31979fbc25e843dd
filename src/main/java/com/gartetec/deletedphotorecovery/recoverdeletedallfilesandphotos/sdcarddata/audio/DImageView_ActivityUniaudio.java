package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Grid of the audio files in one folder; the selection and folder index are kept in static fields
 * so the restore dialog and the restore task can read them.
 */
public class DImageView_ActivityUniaudio extends AppCompatActivity implements View.OnClickListener {

    GridView gridView;
    ImageView backButton;
    LinearLayout restoreLayout;

    /**
     * Positions of the selected files, recreated on every onCreate.
     */
    static ArrayList<Integer> selectedPositions;
    /**
     * Index into DImagesFilesCollecterUniaudio.hashMapKeys, shared with the restore dialog.
     */
    static int folderPosition;
    /**
     * Replaced in every onCreate, so it always belongs to the newest instance of this screen.
     */
    public static DCheckRestoreDialogUniaudio dCheckRestoreDialogUniaudio;
    private ImageView imgAd;
    private RelativeLayout llAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity_uni);
        // A fresh list, so picks from a previously opened folder do not carry over; the adapter
        // and the restore dialog read this same static.
        selectedPositions = new ArrayList<>();
        backButton = findViewById(R.id.backbutton);
        restoreLayout = findViewById(R.id.linrestore);
        gridView = findViewById(R.id.gridView1);
        // Two columns from the width the folder screen measured, minus 10 pixels per column.
        gridView.setColumnWidth(DMain_ActivityUniaudio.screenWidth / 2 - 10);

        // Each listener holds this activity explicitly.
        backButton.setOnClickListener(new BackClickListener(this));
        restoreLayout.setOnClickListener(new RestoreClickListener(this));
        gridView.setOnItemClickListener(new ItemSelectListener(this));

        // The intent survives a recreation, so its extra is read every time; -1 means no folder
        // index was supplied.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            folderPosition = -1;
        } else {
            // Bundle.getInt gives 0 when extras exist but carry no "position", so the first folder
            // opens.
            folderPosition = extras.getInt("position");
            Log.d("FoderPosition", Integer.toString(folderPosition));
        }

        // The adapter reads hashMapKeys at folderPosition, so the scan results must be filled
        // before this screen opens.
        gridView.setAdapter(new ImagesviewItemAdapteraudio(this, folderPosition));
        // Created here so RestoreClickListener can show it on any later tap.
        dCheckRestoreDialogUniaudio = new DCheckRestoreDialogUniaudio(this);

        // Two separate animation objects; each one's end listener starts the other.
        final Animation zoomOutImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);

        // The two listeners restart each other's animation, so the ad view pulses while the
        // activity exists.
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
    protected void onResume() {
        super.onResume();
        // Any exception in the check or the ad load is ignored, and the ad view keeps its previous
        // visibility.
        try {
            // The ad view is shown only when online and the ad list is non-empty.
            if (ConnectivityChangeReceiver.isConnected() && UpdateUtils.homeAdsData != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                showBlinkingAds();
            } else {
                llAdView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * blinkAdIndex lives in AdsConfig, so the rotation carries across screens.
     */
    private void showBlinkingAds() {
        // Moves to the next ad on each resume, wrapping to 0 at the end of the list.
        AdsConfig.blinkAdIndex = AdsConfig.blinkAdIndex + 1;
        // With 3 ads, index 2 becomes 3 and wraps to 0.
        if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
            AdsConfig.blinkAdIndex = 0;
        }
        llAdView.setVisibility(View.VISIBLE);
        // Glide is bound to this activity, so the load ends with it.
        String url = "http://ads.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppIcon();
        Glide.with(DImageView_ActivityUniaudio.this).load(url).into(imgAd);
    }

    @Override
    public void onClick(View v) {
        // Only the ad image uses this activity as its click listener.
        if (v.getId() == R.id.imgAd) {
            try {
                // Opens the link of the ad shown, then moves the shared index on.
                RequestUtils.selectRateUs(DImageView_ActivityUniaudio.this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppLink());
                AdsConfig.blinkAdIndex = AdsConfig.blinkAdIndex + 1;
                if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
                    AdsConfig.blinkAdIndex = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishing leaves selectedPositions as it is until the next onCreate replaces it.
     */
    class BackClickListener implements View.OnClickListener {
        final DImageView_ActivityUniaudio activity;

        BackClickListener(DImageView_ActivityUniaudio activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            activity.finish();
        }
    }

    /**
     * Opens the restore dialog only when something is selected.
     */
    class RestoreClickListener implements View.OnClickListener {
        final DImageView_ActivityUniaudio activity;

        RestoreClickListener(DImageView_ActivityUniaudio activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // The dialog opens only when at least one file is selected.
            if (selectedPositions.isEmpty()) {
                Toast.makeText(activity.getBaseContext(), "Please select Audios to restore !", Toast.LENGTH_SHORT).show();
            } else {
                dCheckRestoreDialogUniaudio.show();
                // WRAP_CONTENT both ways, set after show() once the dialog window exists.
                dCheckRestoreDialogUniaudio.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Positions are grid positions, that is, indexes into this folder's file list. The tapped
     * view's background is set here; the adapter sets it again from selectedPositions on rebind.
     */
    class ItemSelectListener implements AdapterView.OnItemClickListener {
        final DImageView_ActivityUniaudio activity;

        ItemSelectListener(DImageView_ActivityUniaudio activity) {
            this.activity = activity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // A second tap deselects. remove(Integer) removes the value, not the index.
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitem);
            } else {
                selectedPositions.add(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitemselected);
            }
        }
    }
}
