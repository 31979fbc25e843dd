/*
 * Shows the files of one folder, chosen by an index passed in from the folder list, in a
 * two-column grid. Taps toggle items in and out of a selection. The restore bar opens a
 * confirmation dialog once at least one item is chosen. The folder index, the selection list and
 * the dialog are static, and the dialog reads them when it starts recovery, so onCreate must run
 * before the dialog appears. A round promotional image from UpdateUtils.homeAdsData pulses on
 * screen, and each resume moves to the next entry.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document;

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

public class DImageView_ActivityUnidoc extends AppCompatActivity implements View.OnClickListener {
    GridView gridView;
    ImageView backButton;
    LinearLayout restoreLayout;
    /**
     * Index of the folder being shown, read by the restore dialog. It is -1 when the activity
     * starts with no extras.
     */
    static int folderPosition;
    public static DCheckRestoreDialogUnidoc dCheckRestoreDialogUnidoc;
    /**
     * Grid positions the user has chosen, kept as boxed Integers with no duplicates because taps
     * toggle.
     */
    static ArrayList<Integer> selectedPositions;
    private RelativeLayout llAdView;
    private ImageView imgAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity_uni);

        // A fresh list on every creation, so selections from an earlier visit do not carry into
        // this one.
        selectedPositions = new ArrayList<Integer>();
        backButton = findViewById(R.id.backbutton);
        restoreLayout = findViewById(R.id.linrestore);
        gridView = findViewById(R.id.gridView1);
        // screenWidth is set in DMain_ActivityUnidoc.onCreate; a 1080 px screen gives columns 530
        // px wide.
        gridView.setColumnWidth(DMain_ActivityUnidoc.screenWidth / 2 - 10);
        backButton.setOnClickListener(new FinishClickListener(this));
        restoreLayout.setOnClickListener(new RestoreClickListener(this));
        gridView.setOnItemClickListener(new ItemSelectListener(this));
        final Bundle bundle;
        // A fresh launch reads the index from the intent; a recreated activity reads it from the
        // saved state instead.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
            if (bundle == null) {
                folderPosition = -1;
            } else {
                folderPosition = bundle.getInt("position");
                Log.d("FoderPosition", Integer.toString(folderPosition));
            }
        } else {
            // onSaveInstanceState saves the folder under "position".
            folderPosition = (Integer) savedInstanceState.getSerializable("position");
        }
        final ImagesviewItemAdapterdoc itemAdapterdoc = new ImagesviewItemAdapterdoc(this, folderPosition);
        gridView.setAdapter(itemAdapterdoc);
        // Rebuilt on each creation and stored statically so the dialog's own cancel handler can
        // reach and dismiss it.
        dCheckRestoreDialogUnidoc = new DCheckRestoreDialogUnidoc(DImageView_ActivityUnidoc.this);

        Animation zoomOutImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        Animation zoomInImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);
        // Each animation's end listener starts the other one, so the image keeps zooming in and
        // out for as long as the screen is shown.
        llAdView.startAnimation(zoomInImgAnimation);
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
        // Stored as a boxed Serializable; onCreate reads it back with getSerializable and a cast
        // to Integer.
        outState.putSerializable("position", folderPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The image shows only when online and the ad list is non-empty; any exception leaves
            // the view as it is.
            if (ConnectivityChangeReceiver.isConnected() && UpdateUtils.homeAdsData != null &&
                    UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null &&
                    UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                showBlinkingAds();
            } else {
                llAdView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }

    private void showBlinkingAds() {
        // blinkAdIndex is shared through AdsConfig, so each resume steps to the next ad and wraps
        // around. With 3 ads, index 2 becomes 3 and then resets to 0.
        AdsConfig.blinkAdIndex++;
        if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
            AdsConfig.blinkAdIndex = 0;
        }
        llAdView.setVisibility(View.VISIBLE);
        String bgImageUrl = "http://ads.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppIcon();
        Glide.with(this).load(bgImageUrl).into(imgAd);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgAd) {
            try {
                // Opens the link of the ad currently shown, then advances the shared index with
                // the same wrap rule.
                RequestUtils.selectRateUs(this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdIndex).getAppLink());
                AdsConfig.blinkAdIndex++;
                if (AdsConfig.blinkAdIndex >= UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
                    AdsConfig.blinkAdIndex = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class FinishClickListener implements View.OnClickListener {
        final DImageView_ActivityUnidoc outerActivity;

        FinishClickListener(DImageView_ActivityUnidoc outerActivity) {
            this.outerActivity = outerActivity;
        }

        public void onClick(View view) {
            outerActivity.finish();
        }
    }

    class RestoreClickListener implements View.OnClickListener {
        final DImageView_ActivityUnidoc outerActivity;

        RestoreClickListener(DImageView_ActivityUnidoc outerActivity) {
            this.outerActivity = outerActivity;
        }

        public void onClick(View v) {
            // An empty selection only shows a toast; the dialog opens only with at least one
            // chosen item.
            if (selectedPositions.isEmpty()) {
                Toast.makeText(outerActivity.getBaseContext(), "Please select images to restore !", Toast.LENGTH_SHORT).show();
            } else {
                dCheckRestoreDialogUnidoc.show();
                // The window layout is set after show() so the dialog wraps its content instead of
                // using the default width.
                dCheckRestoreDialogUnidoc.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    class ItemSelectListener implements AdapterView.OnItemClickListener {
        final DImageView_ActivityUnidoc outerActivity;

        ItemSelectListener(DImageView_ActivityUnidoc outerActivity) {
            this.outerActivity = outerActivity;
        }


        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Log.d("position", Integer.toString(position));

            // remove(Integer.valueOf(...)) removes by value; remove(int) would instead drop the
            // element at that index. The background swap marks whether the item is chosen.
            if (selectedPositions.contains(position)) {
                selectedPositions.remove(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitem);
            } else {
                selectedPositions.add(position);
                view.setBackgroundResource(R.drawable.gridviewitemselected);
            }
        }


    }


}
