/*
 * Shows the promoted apps from the shared UpdateUtils.fullAdData list as a vertical list, one row
 * per entry with its icon, name, rating and install count. The adapter reads that static list
 * directly on every count and bind, so what the list holds at bind time decides what appears.
 * Tapping a row passes that entry's package to RequestUtils.selectRateUs.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.rest.model.HomeAdsData;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.RequestUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.utils.UpdateUtils;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.views.MyRecyclerView;

/**
 * Apps hub: lists every promoted app of UpdateUtils.fullAdData; a tap opens that app's store
 * page. The home screen opens it only when fullAdData is loaded.
 */
public class AppsHubActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_hub);
        // The back control only finishes this activity, which returns to whichever screen started
        // it.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppsHubActivity.this.finish();
            }
        });
        MyRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AppsAdapter());
    }

    /**
     * Looks up the four row views once per inflated row, so binding a recycled row does not search
     * the layout again.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        TextView txtAppName;
        TextView txtRating;
        TextView txtInstalls;

        AppViewHolder(View view) {
            super(view);
            imgAppIcon = view.findViewById(R.id.imgAppIcon);
            txtAppName = view.findViewById(R.id.txtAppName);
            txtRating = view.findViewById(R.id.txtRating);
            txtInstalls = view.findViewById(R.id.txtInstalls);
        }
    }

    class AppsAdapter extends RecyclerView.Adapter<AppViewHolder> {

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; passing parent
            // still lets the row's layout params take effect.
            return new AppViewHolder(LayoutInflater.from(AppsHubActivity.this).inflate(R.layout.item_apps_hub, parent, false));
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            // The row position indexes fullAdData directly, so it must agree with the size
            // getItemCount reported; data is final so the click listener below can capture it.
            final HomeAdsData.FullAdsSubData data = UpdateUtils.fullAdData.get(position);
            // The entry's icon name is appended to a fixed base address; Glide is given the
            // application context, so the load is not tied to this activity's lifecycle.
            Glide.with(getApplicationContext()).load("http://ads.example/" + data.getAppIcon()).into(holder.imgAppIcon);
            holder.txtAppName.setText(data.getAppName());
            holder.txtRating.setText(data.getAppRating());
            holder.txtInstalls.setText(data.getAppDownload());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // A fresh listener is set on each bind, so a recycled row opens the package of
                    // the entry now bound to it, not the one it showed before.
                    RequestUtils.selectRateUs(AppsHubActivity.this, data.getAppPackage());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's size on every call rather than keeping a count of its own.
            return UpdateUtils.fullAdData.size();
        }
    }
}
